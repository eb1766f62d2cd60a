/*
 * Binds calendar-style cells for a check-in grid, where each BasexA1DateItem's type picks a look:
 * a title-only header (1), an in-month day (2), a highlighted day with white text (3), or a greyed
 * day for any other type. Type 2 days are looked up in dakaDataList by a formatted date string and
 * show a stamp drawable on a match, and every cell forwards taps to the base adapter's item click
 * listener.
 */
package com.evraria.module_main.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.evraria.lib_base.model.BaseRvAdapter
import com.evraria.module_main.R
import com.evraria.module_main.data.BasexA1DateItem
import com.evraria.module_main.data.dakaDataList
import com.evraria.module_main.databinding.ItemBasexA1DakaElementBinding

import java.util.Locale

class BasexA1DakaAdapter : BaseRvAdapter<BasexA1DateItem, ItemBasexA1DakaElementBinding>() {

    override fun getViewBinding(viewType: Int, from: LayoutInflater, parent: ViewGroup): ItemBasexA1DakaElementBinding {
        return ItemBasexA1DakaElementBinding.inflate(from, parent, false)
    }

    override fun bindView(holder: ItemBasexA1DakaElementBinding, item: BasexA1DateItem, position: Int) {
        if (item.type == 1) {
            // 表示是 "年份和月份"
            holder.llData.visibility = View.GONE
            holder.tvTitle.visibility = View.VISIBLE
            // Every branch sets background, texts, colours and visibility itself, so a holder
            // bound again for a different type keeps nothing from its previous item.
            holder.sivBackground.setBackgroundColor(Color.TRANSPARENT)
            holder.tvTitle.text = item.title
            holder.tvDay.text = ""
            holder.tvMessage.text = ""
        } else {
            // 表示是 "日期"
            holder.llData.visibility = View.VISIBLE
            holder.tvTitle.visibility = View.GONE
            holder.tvTitle.text = ""
            holder.tvDay.text = item.day.toString()
            holder.tvMessage.text = item.message
            if (item.type == 2) {
                holder.sivBackground.setBackgroundColor(Color.TRANSPARENT)
                holder.tvDay.setTextColor(Color.BLACK)
                holder.tvMessage.setTextColor(Color.parseColor("#A19E9E"))
                // %02d zero-pads month and day, so month 3 becomes 03, while a four-digit year
                // prints in full; the result must equal mapValue exactly for the stamp to appear.
                val dakaDate = String.format(Locale.getDefault(), "%02d-%02d-%02d", item.year, item.month, item.day)
                // Throws if dakaDataList is still null when a type 2 cell binds, so the list has
                // to be set before these cells are shown.
                val daka = dakaDataList!!.firstOrNull { it.mapValue == dakaDate }
                if (daka != null) {
                    holder.sivBackground.setBackgroundResource(R.drawable.basex_a0_icon_yidaka)
                }
            } else if (item.type == 3) {
                holder.sivBackground.setBackgroundColor(Color.parseColor("#d81e06"))
                holder.tvDay.setTextColor(Color.WHITE)
                holder.tvMessage.setTextColor(Color.WHITE)
            } else {
                holder.sivBackground.setBackgroundColor(Color.TRANSPARENT)
                holder.tvDay.setTextColor(Color.parseColor("#D6D4D4"))
                holder.tvMessage.setTextColor(Color.parseColor("#D6D4D4"))
            }
        }
        holder.llItem.setOnClickListener { v -> mItemClickListener.itemClick(v, position, item) }
    }

}
