/*
 * Binds each VideoData to one inflated row: its cover image, its title, and the single label fixed
 * when the adapter is built, so every row shows the same label.
 */
package com.evraria.module_video.videoAdapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.evraria.lib_base.model.BaseRvAdapter
import com.evraria.lib_base.model.setOnFastClickListener
import com.evraria.lib_base.ui.BrowserActivity
import com.evraria.module_main.databinding.ItemActiveVideo10Binding
import com.evraria.module_video.videoData.VideoData

/**
 * Video rows with the given label; tapping a row opens the video's page.
 */
class ActiveVideoAdapter10(private val label: String) : BaseRvAdapter<VideoData, ItemActiveVideo10Binding>() {

    /**
     * attachToParent is false because the RecyclerView adds the row itself.
     */
    override fun getViewBinding(viewType: Int, from: LayoutInflater, parent: ViewGroup): ItemActiveVideo10Binding {
        return ItemActiveVideo10Binding.inflate(from, parent, false)
    }

    override fun bindView(holder: ItemActiveVideo10Binding, item: VideoData, position: Int) {
        holder.ivCover.setImageResource(item.coverRid)
        holder.tvTitle.text = item.title
        holder.tvLabel.text = label
        // A tap opens the video's url in BrowserActivity, with the video title passed as the page
        // title.
        holder.llItem.setOnFastClickListener { BrowserActivity.start(context, item.url, true, item.title) }
    }
}
