/*
 * Robolectric test that hosts Popular in a bare activity and waits for its first page to load. It
 * then checks the item count, the filter parameters of the search request and the wallpaper that a
 * tap on the first item opens.
 */
package com.tortadex.wallhaven

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.tortadex.wallhaven.fragments.Popular
import com.tortadex.wallhaven.models.Data
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ApiTest {
    @Before
    fun setUp() {
        // Touched before each test so the server exists ahead of any request.
        TestSupport.server
    }

    @Test
    fun popularListsTheFirstPageOfTheDefaultFilters() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val popular = Popular()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, popular).commitNow()
        val list = popular.requireView().findViewById<RecyclerView>(R.id.popular_recyclerview)
        TestSupport.waitFor { (list.adapter?.itemCount ?: 0) > 0 }

        // Defaults: sfw only, general and anime, toplist of the last year; 30 match, 24 to a page
        assertEquals(24, list.adapter!!.itemCount)
        // Takes the latest search request; last throws if none was made.
        val search = TestSupport.server.requests().last { "/search?" in it }
        assertTrue(search, "sorting=toplist&purity=100&categories=110&topRange=1y" in search)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Robolectric records the started activity instead of launching it, so the Data extra can
        // be read back.
        val first = shadowOf(activity).nextStartedActivity.getSerializableExtra("data") as Data
        // The most favourited of them
        assertEquals("pbgcgr" to "sfw", first.id to first.purity)
    }
}
