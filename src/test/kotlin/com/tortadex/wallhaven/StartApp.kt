package com.tortadex.wallhaven

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The README's start command: runs the app in Robolectric against the API stand-in, from
 * SplashActivity through the intro to the main screen, and prints what each screen shows.
 * `mvn test` leaves it out, as its name does not end in Test.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        println("API stand-in: " + TestSupport.server.baseUrl)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val intro = Robolectric.buildActivity(IntroActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        show("IntroActivity", intro)
        all(intro.window.decorView).filterIsInstance<Button>().first { it.text == "SKIP" }.performClick()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(intro).nextStartedActivity).setup().get()
        TestSupport.waitFor(10000) {
            all(main.window.decorView).filterIsInstance<RecyclerView>().any { (it.adapter?.itemCount ?: 0) > 0 }
        }
        show("MainActivity", main)
    }

    private fun all(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()

    private fun show(title: String, activity: Activity) {
        println("== $title ==")
        print(activity.window.decorView, 0)
    }

    private fun print(v: View, depth: Int) {
        if (v.visibility != View.VISIBLE) return
        val id = if (v.id ushr 24 == 0x7f) v.resources.getResourceEntryName(v.id) else null
        val what = when (v) {
            is TextView -> "\"${v.text}\""
            is RecyclerView -> "${v.adapter?.itemCount ?: 0} items"
            else -> ""
        }
        println("  ".repeat(depth) + v.javaClass.simpleName + (id?.let { " #$it" } ?: "") + " " + what)
        // a list shows its first two rows
        if (v is ViewGroup) for (i in 0 until if (v is RecyclerView) minOf(2, v.childCount) else v.childCount) print(v.getChildAt(i), depth + 1)
    }
}
