/*
 * Articles bundled with the app, each with an id, a cover drawable, a Chinese title and English
 * text. position_key is mutable top-level state that the article details screen shares with its
 * word list. The details screen picks the first article whose article_id matches, so ids should
 * stay unique; the three here are 1 to 3.
 */
package com.evraria.module_main.data

import com.evraria.module_main.R

// 阅读文章
data class Article(val article_id: Int, val image_rid: Int, val title_zh: String, val content_en: String)

val chengciB0Articles = listOf(
    Article(
        1, R.drawable.basex_b0_article_01, "清晨的公园",
        "Every morning the park wakes up early. Old people practise tai chi under the trees, children run after " +
            "their kites, and a man sells hot tea at the gate. When the sun is high, the park is quiet again."
    ),
    Article(
        2, R.drawable.basex_b0_article_02, "学习一门新语言",
        "Learning a new language takes time. Read a short text every day, write down the new words, and say " +
            "them out loud. Small steps, taken often, will carry you further than one long night of study."
    ),
    Article(
        3, R.drawable.basex_b0_article_03, "雨天的图书馆",
        "On rainy days the library is full. People come in with wet umbrellas and find a seat by the window. " +
            "The only sounds are the rain outside and the turning of pages."
    ),
)

// 文章详情中被选中的单词位置，-1 表示没有
var position_key = -1
