package com.evraria.module_main.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.evraria.lib_base.model.BaseRvAdapter
import com.evraria.module_main.data.WordbookImage
import com.evraria.module_main.databinding.ItemDialogBasexWordbookBinding

/**
 * Image picker rows for a wordbook; selected controls the check mark.
 */
class BasexWorkbookDialogAdapter : BaseRvAdapter<WordbookImage, ItemDialogBasexWordbookBinding>() {

    override fun getViewBinding(viewType: Int, from: LayoutInflater, parent: ViewGroup): ItemDialogBasexWordbookBinding {
        return ItemDialogBasexWordbookBinding.inflate(from, parent, false)
    }

    override fun bindView(holder: ItemDialogBasexWordbookBinding, item: WordbookImage, position: Int) {
        holder.ivImage.setImageResource(item.imageRid)
        // Both branches set visibility so recycled rows never keep a stale check mark.
        if (item.selected) {
            holder.ivSelected.visibility = View.VISIBLE
        } else {
            holder.ivSelected.visibility = View.GONE
        }
        // This adapter never changes selected itself; the listener must update items and
        // refresh.
        holder.ivImage.setOnClickListener { v -> mItemClickListener.itemClick(v, position, item) }
    }

}
