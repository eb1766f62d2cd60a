/*
 * Shows wordbooks as image-and-name tiles; a tile named "新建" is handed to the item click listener,
 * and any other opens BasexC1WordbookDetailsActivity with the book's id, name and image resource
 * as extras.
 */
package com.evraria.module_main.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup

import com.evraria.lib_base.model.BaseRvAdapter
import com.evraria.lib_base.model.setOnFastClickListener
import com.evraria.module_main.activity.BasexC1WordbookDetailsActivity
import com.evraria.module_main.databinding.ItemBasexC1WordbookElementBinding
import com.evraria.module_main.room.WordBook

class BasexC0WordbookAdapter : BaseRvAdapter<WordBook, ItemBasexC1WordbookElementBinding>() {

    override fun getViewBinding(viewType: Int, from: LayoutInflater, parent: ViewGroup): ItemBasexC1WordbookElementBinding {
        return ItemBasexC1WordbookElementBinding.inflate(from, parent, false)
    }

    /**
     * A new listener is set on each bind, capturing this item and its position.
     */
    override fun bindView(holder: ItemBasexC1WordbookElementBinding, item: WordBook, position: Int) {
        holder.ivImage.setImageResource(item.imageRid)
        holder.tvName.text = item.name
        holder.llItem.setOnFastClickListener {
            // The match is on the exact name string, so any wordbook whose name equals "新建" takes
            // this branch instead of opening its details.
            if (item.name == "新建") {
                mItemClickListener.itemClick(it, position, item)
            } else {
                context.startActivity(
                    Intent(context, BasexC1WordbookDetailsActivity::class.java)
                        .putExtra("wordbookId", item.id)
                        .putExtra("wordbookName", item.name)
                        .putExtra("wordbookImageRid", item.imageRid)
                )
            }
        }
    }

}
