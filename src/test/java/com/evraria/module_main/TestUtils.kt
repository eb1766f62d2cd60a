package com.evraria.module_main

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evraria.module_main.room.ActiveDataBase
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper (and its clock) until check holds: Room answers on other threads. */
fun waitUntil(check: () -> Boolean) {
    repeat(400) {
        if (check()) return
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(20)
    }
    throw AssertionError("timed out")
}

/** Every view under root, depth first. */
fun View.allViews(): List<View> =
    listOf(this) + if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).allViews() } else emptyList()

fun Activity.findText(text: String): TextView? =
    window.decorView.allViews().filterIsInstance<TextView>().firstOrNull { it.text.toString() == text && it.isShown }

fun clearDatabase() = io { ActiveDataBase.getDataBase().clearAllTables() }

private val ioThread = java.util.concurrent.Executors.newSingleThreadExecutor()

/** Runs a database call off the main thread, as Room asks. */
fun <T> io(block: suspend () -> T): T = ioThread.submit<T> { kotlinx.coroutines.runBlocking { block() } }.get()

/** Lets the clock pass, so a fast-click listener takes the next click. */
fun idle(millis: Long = 600) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** The item view at position of a list that is on screen. */
fun androidx.recyclerview.widget.RecyclerView.item(position: Int): View {
    waitUntil { findViewHolderForAdapterPosition(position) != null }
    return findViewHolderForAdapterPosition(position)!!.itemView
}

/** Taps the tab with this title and waits until its screen shows. */
inline fun <reified F : androidx.fragment.app.Fragment> androidx.fragment.app.FragmentActivity.openTab(title: String): F {
    findText(title)!!.performClick()
    waitUntil { supportFragmentManager.findFragmentById(R.id.fl_container) is F }
    return supportFragmentManager.findFragmentById(R.id.fl_container) as F
}
