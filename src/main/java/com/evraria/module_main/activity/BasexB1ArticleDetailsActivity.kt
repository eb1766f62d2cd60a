/*
 * Screen showing one bundled article, chosen by the article_id extra, as a grid of its words. In
 * the 20-column grid, each word's width grows with its length. Tapping a word stores its position
 * in the shared position_key, redraws the list and opens BrowserActivity on a translation page for
 * that word.
 */
package com.evraria.module_main.activity

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.evraria.lib_base.model.BaseRvAdapter
import com.evraria.lib_base.model.BaseViewModel
import com.evraria.lib_base.model.BaseViewModelActivity
import com.evraria.lib_base.ui.BrowserActivity
import com.evraria.module_main.adapter.BasexB1WordReadAdapter
import com.evraria.module_main.data.chengciB0Articles
import com.evraria.module_main.data.position_key
import com.evraria.module_main.databinding.ActivityBasexB1ArticleDetailsBinding

/**
 * 文章详情: the article's words side by side; a tapped word is highlighted and translated.
 */
class BasexB1ArticleDetailsActivity : BaseViewModelActivity<ActivityBasexB1ArticleDetailsBinding, BaseViewModel>() {

    private val wordAdapter by lazy { BasexB1WordReadAdapter() }

    override fun createViewModel(): BaseViewModel {
        return BaseViewModel()
    }

    override fun createViewBinding(): ActivityBasexB1ArticleDetailsBinding {
        return ActivityBasexB1ArticleDetailsBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // With no extra the id is -1, which no article has, so the screen shows 文章不存在 and closes.
        val article = chengciB0Articles.firstOrNull { it.article_id == getInt("article_id", -1) }
        if (article == null) {
            toastShort("文章不存在")
            finish()
            return
        }
        binding.tvTitle.text = article.title_zh
        // Cleared so that a word chosen in an article opened earlier is not still marked.
        position_key = -1
        val words = article.content_en.split(" ")
        // 20 columns; a word takes room by its length, so the words flow like a line of text.
        val layoutManager = GridLayoutManager(this, 20)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // For example, morning (7 letters) takes 7/2+2 = 5 columns, so four such words fit in
            // a row; a word of 36 letters or more is held to the full 20.
            override fun getSpanSize(position: Int) = minOf(20, words[position].length / 2 + 2)
        }
        binding.rvList.layoutManager = layoutManager
        binding.rvList.adapter = wordAdapter
        wordAdapter.refreshData(words)
        wordAdapter.onListClickListener = object : BaseRvAdapter.OnListClickListener<String> {
            override fun itemClick(view: View?, position: Int, data: String?) {
                position_key = position
                wordAdapter.notifyDataSetChanged()
                // Non-letters at either end are trimmed, so early. gives early.
                val word = data.orEmpty().trim { !it.isLetter() }
                BrowserActivity.start(this@BasexB1ArticleDetailsActivity, "https://fanyi.baidu.com/#en/zh/$word", true, "百度翻译")
            }
        }
    }
}
