package com.evraria.lib_base.model

import android.os.SystemClock
import android.view.View

// 两次点击的最短间隔，毫秒
private const val FAST_CLICK_INTERVAL = 500L

/**
 * Sets a click listener that ignores a second click coming sooner than FAST_CLICK_INTERVAL.
 */
fun View.setOnFastClickListener(onClick: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (lastClick == 0L || now - lastClick >= FAST_CLICK_INTERVAL) {
            lastClick = now
            onClick(it)
        }
    }
}
