package com.tortadex.wallhaven

import android.os.Looper
import com.tortadex.wallhaven.webServices.RetrofitInstance
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import standin.api.WallpaperApiServer

/** The API stand-in on loopback, started once per sandbox, and a wait that keeps the main looper running. */
object TestSupport {
    val server: WallpaperApiServer by lazy {
        WallpaperApiServer().start().also { System.setProperty(RetrofitInstance.BASE_URL_PROPERTY, it.baseUrl) }
    }

    fun waitFor(timeoutMs: Long = 5000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) fail("condition not met in $timeoutMs ms")
            Thread.sleep(20)
        }
    }
}
