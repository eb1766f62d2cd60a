/*
 * Lists words by their English text; tapping the text passes the Chinese text to toastShort, and
 * tapping the details icon forwards the word to the item click listener.
 */
package com.evraria.module_main.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.evraria.lib_base.model.BaseRvAdapter
import com.evraria.module_main.databinding.ItemBasexC1WordElementBinding
import com.evraria.module_main.room.Word

class BasexC1WordAdapter : BaseRvAdapter<Word, ItemBasexC1WordElementBinding>() {

    override fun getViewBinding(viewType: Int, from: LayoutInflater, parent: ViewGroup): ItemBasexC1WordElementBinding {
        return ItemBasexC1WordElementBinding.inflate(from, parent, false)
    }

    override fun bindView(holder: ItemBasexC1WordElementBinding, item: Word, position: Int) {
        holder.tvContent.text = item.content_en
        holder.tvContent.setOnClickListener { toastShort(item.content_zh) }
        // The position given to the listener is the one captured when this row was bound.
        holder.ivDetails.setOnClickListener { v -> mItemClickListener.itemClick(v, position, item) }
    }

}
