package com.evraria.module_main

import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.TextView
import com.evraria.module_main.activity.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start, as an example and not a test (surefire leaves it out; the README runs it):
 * launches the launcher activity under Robolectric, writes a picture of its window to
 * target/start.png and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(500)
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        root.allViews().filterIsInstance<TextView>().filter { it.isShown && it.text.isNotEmpty() }.forEach { println(it.text) }
        println("picture: target/start.png")
    }
}
