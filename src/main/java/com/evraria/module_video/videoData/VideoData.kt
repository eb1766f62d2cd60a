/*
 * Declares the video record and the fixed list of three home-screen videos, each pointing at a
 * search page.
 */
package com.evraria.module_video.videoData

import com.evraria.module_main.R

// 视频：标题、封面和播放页面
data class VideoData(val title: String, val coverRid: Int, val url: String)

/**
 * Order is visible: HomeTest expects row 0 of the home list to open entry 0's url.
 */
val basexA0VideoList = listOf(
    VideoData("26个字母的发音", R.drawable.video_cover_01, "https://search.bilibili.com/all?keyword=26个英文字母发音"),
    VideoData("音标入门", R.drawable.video_cover_02, "https://search.bilibili.com/all?keyword=英语音标入门"),
    VideoData("常用单词跟读", R.drawable.video_cover_03, "https://search.bilibili.com/all?keyword=英语常用单词跟读"),
)
