/*
 * Shows the words of a text as tappable rows, marking the one whose position equals the shared
 * position_key and passing taps on words that contain letters to the item click listener.
 */
package com.evraria.module_main.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import com.evraria.lib_base.model.BaseRvAdapter
import com.evraria.module_main.data.position_key
import com.evraria.module_main.databinding.ItemBasexB1WordReadElementBinding

class BasexB1WordReadAdapter : BaseRvAdapter<String, ItemBasexB1WordReadElementBinding>() {

    override fun getViewBinding(viewType: Int, from: LayoutInflater, parent: ViewGroup): ItemBasexB1WordReadElementBinding {
        return ItemBasexB1WordReadElementBinding.inflate(from, parent, false)
    }

    /**
     * Tap filtering uses a regex that needs at least one ASCII letter, so "word," gets through
     * while "123" or a lone punctuation mark is ignored.
     */
    override fun bindView(holder: ItemBasexB1WordReadElementBinding, item: String, position: Int) {
        holder.tvWord.text = "$item "
        // position_key is read only while binding, so a change to it shows only after the affected
        // rows are bound again.
        if (position_key != position) {
            holder.tvWord.setBackgroundColor(Color.WHITE)
        } else {
            holder.tvWord.setBackgroundColor(Color.parseColor("#FFE4DB"))
        }
        // 只有包含字母的词才响应点击
        holder.llItem.setOnClickListener { v -> if (".*[a-zA-Z].*".toRegex().matches(item)) mItemClickListener.itemClick(v, position, item) }
    }

}
