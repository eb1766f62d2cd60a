/*
 * Fixed pairs of an English sentence and its Chinese translation, held in a top-level list.
 */
package com.evraria.module_main.data

// 每日英文
data class DailyEnglish(val content_en: String, val content_zh: String)

/**
 * Seven entries in this order, so an index into the list must stay within 0 to 6.
 */
val basexA0Sentences = listOf(
    DailyEnglish("Every day is a new beginning.", "每一天都是新的开始。"),
    DailyEnglish("Practice makes perfect.", "熟能生巧。"),
    DailyEnglish("A journey of a thousand miles begins with a single step.", "千里之行，始于足下。"),
    DailyEnglish("Where there is a will, there is a way.", "有志者，事竟成。"),
    DailyEnglish("Knowledge is power.", "知识就是力量。"),
    DailyEnglish("Time and tide wait for no man.", "岁月不等人。"),
    DailyEnglish("Learn a little every day, and you will go far.", "每天学一点，你会走得很远。"),
)
