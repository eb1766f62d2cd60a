/*
 * Exercises the home fragment of a freshly built MainActivity. It covers the date-seeded daily
 * sentence and its language toggle, the check-in screen and its calendar, and the rows that open
 * the test, translate and video pages. JUnit makes a new instance per test, so each test gets its
 * own activity, and that activity is built before @Before clears the database. Started activities
 * are read from the shadow's queue, and nextStartedActivity takes each intent off it in turn.
 */
package com.evraria.module_main

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evraria.lib_base.ui.BrowserActivity
import com.evraria.module_main.activity.BasexA1DakaActivity
import com.evraria.module_main.activity.MainActivity
import com.evraria.module_main.adapter.BasexA1DakaAdapter
import com.evraria.module_main.data.BasexA1DateItem
import com.evraria.module_main.data.basexA0Sentences
import com.evraria.module_main.data.dakaDataList
import com.evraria.module_main.fragment.BasexA0HomeFragment
import com.evraria.module_main.room.MapData
import com.evraria.module_main.room.MapDataRepo
import com.evraria.module_video.videoData.basexA0VideoList
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate
import kotlin.random.Random

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val home = activity.supportFragmentManager.findFragmentById(R.id.fl_container) as BasexA0HomeFragment

    @Before
    fun setUp() = clearDatabase()

    @Test
    fun dailySentenceIsPickedByDateAndSwitchesLanguage() {
        val today = LocalDate.now()
        // The seed packs the date into one number, so 2026-01-05 gives 20260105. The index is
        // therefore fixed for a whole day, and the fragment must pick the same sentence.
        val index = Random(today.year * 10000 + today.monthValue * 100 + today.dayOfMonth).nextInt(basexA0Sentences.size)
        val sentence = basexA0Sentences[index]
        assertEquals(sentence.content_en, home.binding.tvMessage.text.toString())
        assertEquals("Daily English", home.binding.tvCardTitle.text.toString())
        // Each tap flips both the sentence and the card title, and the second tap must bring back
        // the English.
        home.binding.ivChangeLanguage.performClick()
        assertEquals(sentence.content_zh, home.binding.tvMessage.text.toString())
        assertEquals("每日英文", home.binding.tvCardTitle.text.toString())
        home.binding.ivChangeLanguage.performClick()
        assertEquals(sentence.content_en, home.binding.tvMessage.text.toString())
    }

    @Test
    fun checkInStoresOneRowADay() {
        home.binding.llItem01.performClick()
        // The check-in row's intent is replayed into a real BasexA1DakaActivity so that its screen
        // can be driven.
        val intent = shadowOf(activity).nextStartedActivity
        val daka = Robolectric.buildActivity(BasexA1DakaActivity::class.java, intent).setup().get()
        val today = LocalDate.now()
        // The list holds one more item than the month has days, because of the header row: a
        // 31-day month gives 32 items.
        waitUntil { daka.binding.rvList.adapter!!.itemCount == today.lengthOfMonth() + 1 }

        daka.binding.btnDaka.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "打卡成功" }
        // A second try, by today's cell, stores nothing.
        daka.binding.rvList.item(today.dayOfMonth).performClick()
        // The refusal toast shows that a tap on today's cell reaches the same once-a-day check as
        // the button.
        waitUntil { ShadowToast.getTextOfLatestToast() == "今天已经打过卡了" }
        // Exactly one daka row must exist, and its value is today's date padded as yyyy-MM-dd, for
        // example 2026-01-05.
        val rows = io { MapDataRepo.getInstance().selectByNote("daka").first() }
        assertEquals(listOf(String.format("%04d-%02d-%02d", today.year, today.monthValue, today.dayOfMonth)), rows.map { it.mapValue })
    }

    @Test
    fun calendarMarksCheckedInPastDaysOnly() {
        // The adapter reads dakaDataList when it binds, so the list is set before any row binds.
        // The value 2026-01-05 marks day 5 as checked in.
        dakaDataList = listOf(MapData("2026-01-05", "打卡", "daka"))
        val adapter = BasexA1DakaAdapter()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(FrameLayout(activity).apply { addView(list) })
        // The rows are a month header, days 5 and 6, day 7 labelled 今天, and day 8 after it.
        adapter.refreshData(listOf(BasexA1DateItem(1, "2026年1月", 2026, 1, 0, ""), BasexA1DateItem(2, "", 2026, 1, 5, ""),
            BasexA1DateItem(2, "", 2026, 1, 6, ""), BasexA1DateItem(3, "", 2026, 1, 7, "今天"), BasexA1DateItem(4, "", 2026, 1, 8, "")))
        fun background(position: Int) = list.item(position).findViewById<android.view.View>(R.id.siv_background).background
        assertEquals("2026年1月", list.item(0).findViewById<TextView>(R.id.tv_title).text.toString())
        // Day 5 is in dakaDataList and gets an image background. Day 6 is not, and its background
        // stays at color 0.
        assertTrue(background(1) is BitmapDrawable)
        assertEquals(0, (background(2) as ColorDrawable).color)
        // The 今天 cell gets a solid background of exactly this value, and the later day 8 gets this
        // exact text color.
        assertEquals(0xFFD81E06.toInt(), (background(3) as ColorDrawable).color)
        assertEquals(0xFFD6D4D4.toInt(), list.item(4).findViewById<TextView>(R.id.tv_day).currentTextColor)
    }

    @Test
    fun testTranslateAndVideosOpenTheirPages() {
        home.binding.llItem02.performClick()
        val test = shadowOf(activity).nextStartedActivity
        // Title and url travel as extras. The browser screen is built from the same intent to show
        // that both are used.
        assertEquals("词汇量测试", test.getStringExtra("title"))
        val browser = Robolectric.buildActivity(BrowserActivity::class.java, test).setup().get()
        assertEquals(test.getStringExtra("url"), shadowOf(browser.binding.webView).lastLoadedUrl)
        assertEquals("词汇量测试", browser.binding.tvTitle.text.toString())

        home.binding.llItem03.performClick()
        assertEquals("https://fanyi.baidu.com/#en/zh/translate", shadowOf(activity).nextStartedActivity.getStringExtra("url"))

        // The home list holds one row per entry of basexA0VideoList, and each row carries the same
        // label.
        assertEquals(basexA0VideoList.size, home.binding.rvList.adapter!!.itemCount)
        val row = home.binding.rvList.item(0)
        assertEquals("单词发音", row.findViewById<TextView>(R.id.tv_label).text.toString())
        row.performClick()
        // Tapping a row starts the browser with that video's url.
        assertEquals(basexA0VideoList[0].url, shadowOf(activity).nextStartedActivity.getStringExtra("url"))
    }
}
