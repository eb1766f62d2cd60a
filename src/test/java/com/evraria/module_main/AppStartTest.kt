/*
 * Launches MainActivity under Robolectric and checks the start flow. The home fragment must show
 * first. Then each bottom tab, found by its visible title text, must swap the fragment held in
 * fl_container. openTab and waitUntil run the main looper until each switch lands.
 */
package com.evraria.module_main

import com.evraria.module_main.activity.MainActivity
import com.evraria.module_main.fragment.BasexA0HomeFragment
import com.evraria.module_main.fragment.BasexB0ReadFragment
import com.evraria.module_main.fragment.BasexC0WordsFragment
import com.evraria.module_main.fragment.BasexD0MineFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate
import java.time.format.DateTimeFormatter

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun startShowsHomeAndEachTabSwitches() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Today's date in yyyy/MM/dd form being on screen marks home as loaded, for example
        // 2026/01/05. findText only matches views that are shown.
        waitUntil { activity.findText(LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd"))) != null }
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fl_container) is BasexA0HomeFragment)

        activity.openTab<BasexB0ReadFragment>("阅读")
        activity.openTab<BasexC0WordsFragment>("单词")
        activity.openTab<BasexD0MineFragment>("我的")
        // Ending on 首页 also checks switching back to a tab that was opened before.
        activity.openTab<BasexA0HomeFragment>("首页")
    }
}
