/*
 * Fills article rows with an image, the Chinese title, the English content and a reader count, and
 * opens BasexB1ArticleDetailsActivity for the tapped article.
 */
package com.evraria.module_main.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup

import com.evraria.lib_base.model.BaseRvAdapter
import com.evraria.lib_base.model.setOnFastClickListener
import com.evraria.module_main.activity.BasexB1ArticleDetailsActivity
import com.evraria.module_main.data.Article
import com.evraria.module_main.databinding.ItemBasexB0ArticleElementBinding
import com.evraria.module_main.utils.getRandomNumber

import java.time.LocalDate

class BasexB0ArticleAdapter : BaseRvAdapter<Article, ItemBasexB0ArticleElementBinding>() {

    override fun getViewBinding(viewType: Int, from: LayoutInflater, parent: ViewGroup): ItemBasexB0ArticleElementBinding {
        return ItemBasexB0ArticleElementBinding.inflate(from, parent, false)
    }

    override fun bindView(holder: ItemBasexB0ArticleElementBinding, item: Article, position: Int) {
        // 按日期和文章生成固定的阅读人数
        val readCount = getRandomNumber(
            LocalDate.now().year,
            LocalDate.now().monthValue,
            LocalDate.now().dayOfMonth,
            "昨日阅读人数",
            item.article_id,
            100,
            1000
        )
        holder.sivImage.setImageResource(item.image_rid)
        holder.tvTitle.text = item.title_zh
        holder.tvContent.text = item.content_en
        holder.tvReadCount.text = "昨日" + readCount.toString() + "人阅读"
        // The Intent carries only the article id, under the key "article_id"; no other field of
        // the article is passed.
        holder.rlItem.setOnFastClickListener { context.startActivity(Intent(context, BasexB1ArticleDetailsActivity::class.java).putExtra("article_id", item.article_id)) }
    }

}
