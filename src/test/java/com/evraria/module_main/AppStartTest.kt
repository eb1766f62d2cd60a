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
        waitUntil { activity.findText(LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd"))) != null }
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fl_container) is BasexA0HomeFragment)

        val tabs = mapOf("阅读" to BasexB0ReadFragment::class.java, "单词" to BasexC0WordsFragment::class.java,
            "我的" to BasexD0MineFragment::class.java, "首页" to BasexA0HomeFragment::class.java)
        for ((title, fragment) in tabs) {
            activity.findText(title)!!.performClick()
            waitUntil { fragment.isInstance(activity.supportFragmentManager.findFragmentById(R.id.fl_container)) }
        }
    }
}
