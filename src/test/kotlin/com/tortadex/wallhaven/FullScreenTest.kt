/*
 * Robolectric tests of FullScreenImage: each opens the screen with a Data extra and waits for it
 * to show the uploader. One test covers a reply that carries no wallpaper. Another opens the info
 * sheet to check its tag chips, its first color and a chip's tag search.
 */
package com.tortadex.wallhaven

import android.content.Intent
import android.widget.TextView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.tortadex.wallhaven.models.Data
import com.tortadex.wallhaven.models.Uploader
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FullScreenTest {
    @Before
    fun setUp() {
        TestSupport.server
    }

    /**
     * setup drives the activity through create, start and resume.
     */
    private fun open(data: Data) = Robolectric.buildActivity(
        FullScreenImage::class.java,
        Intent(RuntimeEnvironment.getApplication(), FullScreenImage::class.java).putExtra("data", data)
    ).setup().get()

    @Test
    fun openingAWallpaperShowsItsUploader() {
        val screen = open(Data(id = "kh4fz3"))
        TestSupport.waitFor { screen.binding.uploaderName.text == "kumo" }
    }

    @Test
    fun replyWithoutBodyKeepsTheOpenedWallpaperAndLoadsItsImage() {
        val path = TestSupport.server.baseUrl.replace("api/v1/", "full/9yc3uv.png")
        val screen = open(Data(id = "unknown", path = path, uploader = Uploader("opener")))
        TestSupport.waitFor { screen.binding.uploaderName.text == "opener" }
        // Confirms the image was requested from the path of the Data the screen was opened with.
        TestSupport.waitFor { "/full/9yc3uv.png" in TestSupport.server.requests() }
    }

    @Test
    fun infoSheetShowsTheTagsAndAChipSearchesItsTag() {
        val screen = open(Data(id = "kh4fz3"))
        TestSupport.waitFor { screen.binding.uploaderName.text == "kumo" }
        screen.binding.tapBarMenu.performClick()
        screen.binding.fullscreenInfo.performClick()
        // The sheet is added asynchronously, so the test waits for its view to exist.
        TestSupport.waitFor { screen.supportFragmentManager.findFragmentByTag("info")?.view != null }
        val sheet = screen.supportFragmentManager.findFragmentByTag("info")!!.requireView()
        val chips = sheet.findViewById<ChipGroup>(R.id.tags_group)
        assertEquals(listOf("abstract", "minimalism"), (0 until chips.childCount).map { (chips.getChildAt(it) as Chip).text.toString() })
        // The swatch text is the color string exactly as given in the reply.
        assertEquals("#cc0000", sheet.findViewById<TextView>(R.id.color1_text).text.toString())
        chips.getChildAt(1).performClick()
        val started = shadowOf(screen).nextStartedActivity
        assertEquals(TagsSearch::class.java.name, started.component?.className)
        assertEquals("minimalism", started.getStringExtra("tag"))
    }
}
