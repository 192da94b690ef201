/*
 * Pushes the compose clock 3 s past launch so timed screens settle. It then draws the decor view
 * into a bitmap of the same size and saves it as PNG. Last, it prints every text found by a
 * recursive walk of the unmerged semantics tree.
 */
package com.ng.pikop

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README), not a test: starts the backend replacement, launches MainActivity by the
 * launcher intent, writes what shows to app/target/start.png and prints the visible texts.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        println("backend replacement at " + startBackend().url())
        val scenario = launchApp()
        // The compose main clock is advanced instead of waited on, so a 3 s delay passes at once.
        compose.mainClock.advanceTimeBy(3000)
        compose.waitForIdle()
        val file = File("target/start.png")
        scenario.onActivity { activity ->
            val view = activity.window.decorView
            // ARGB_8888 and PNG keep every pixel; PNG is lossless and ignores the quality value of
            // 100.
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        println("screenshot: " + file.absolutePath)
        fun texts(node: SemanticsNode): List<String> =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)
        texts(compose.onRoot(useUnmergedTree = true).fetchSemanticsNode()).forEach { println("visible: $it") }
    }
}
