/*
 * Covers the 阅读 tab and the article details screen. It checks the list row's title, read count and
 * click, and the date-seeded count from getRandomNumber. It also checks word highlighting and
 * translation inside an article, and the error path for an unknown article id. position_key is a
 * shared top-level value that the details adapter writes on each accepted tap, so the test reads
 * it directly.
 */
package com.evraria.module_main

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.widget.TextView
import com.evraria.module_main.activity.BasexB1ArticleDetailsActivity
import com.evraria.module_main.activity.MainActivity
import com.evraria.module_main.adapter.BasexB1WordReadAdapter
import com.evraria.module_main.data.chengciB0Articles
import com.evraria.module_main.data.position_key
import com.evraria.module_main.fragment.BasexB0ReadFragment
import com.evraria.module_main.utils.getRandomNumber
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ReadTest {

    @Test
    fun articleListShowsReadCountAndOpensDetails() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val read = activity.openTab<BasexB0ReadFragment>("阅读")
        val row = read.binding.rvList.item(0)
        assertEquals(chengciB0Articles[0].title_zh, row.findViewById<TextView>(R.id.tv_title).text.toString())
        // The count text must be exactly 昨日, then a number, then 人阅读. matchEntire fails on any
        // extra text.
        val count = Regex("昨日(\\d+)人阅读").matchEntire(row.findViewById<TextView>(R.id.tv_read_count).text)!!
        // getRandomNumber takes an inclusive range, so both 100 and 1000 are allowed.
        assertTrue(count.groupValues[1].toInt() in 100..1000)
        row.performClick()
        assertEquals(chengciB0Articles[0].article_id, shadowOf(activity).nextStartedActivity.getIntExtra("article_id", -1))
    }

    @Test
    fun readCountIsTheSameForTheSameInputsAndInRange() {
        // Uses the same date and key with ids 1 to 200. Every value must be in range, the values
        // must not all be equal, and a second run must give the same list.
        val counts = (1..200).map { getRandomNumber(2026, 12, 18, "昨日阅读人数", it, 100, 1000) }
        assertTrue(counts.all { it in 100..1000 })
        assertTrue(counts.toSet().size > 1)
        assertEquals(counts, (1..200).map { getRandomNumber(2026, 12, 18, "昨日阅读人数", it, 100, 1000) })
    }

    @Test
    fun tappedWordIsTheOnlyOneHighlightedAndIsTranslated() {
        val intent = Intent().putExtra("article_id", 1)
        val details = Robolectric.buildActivity(BasexB1ArticleDetailsActivity::class.java, intent).setup().get()
        val list = details.binding.rvList
        // Taps the word at position 1 of article 1.
        list.item(1).performClick()
        assertEquals(1, position_key)
        fun color(position: Int) = (list.item(position).findViewById<TextView>(R.id.tv_word).background as ColorDrawable).color
        // Only the tapped cell gets the highlight color, while its neighbours stay white.
        assertEquals(0xFFFFE4DB.toInt(), color(1))
        assertEquals(0xFFFFFFFF.toInt(), color(0))
        assertEquals(0xFFFFFFFF.toInt(), color(2))
        // The translate url ends in the tapped word, here morning.
        assertEquals("https://fanyi.baidu.com/#en/zh/morning", shadowOf(details).nextStartedActivity.getStringExtra("url"))

        // A cell without letters ignores taps.
        (list.adapter as BasexB1WordReadAdapter).refreshData(mutableListOf("—", "rain"))
        // Cell 0 now holds a dash, and tapping it leaves position_key at 1.
        list.item(0).performClick()
        assertEquals(1, position_key)
        // The earlier intent was taken off the queue by the url check, so null here means the dash
        // tap started nothing.
        assertNull(shadowOf(details).nextStartedActivity)
    }

    @Test
    fun missingArticleClosesTheScreen() {
        // Id 99 has no article, so during setup the screen shows a toast and finishes.
        val details = Robolectric.buildActivity(BasexB1ArticleDetailsActivity::class.java, Intent().putExtra("article_id", 99)).setup().get()
        assertEquals("文章不存在", ShadowToast.getTextOfLatestToast())
        assertTrue(details.isFinishing)
    }
}
