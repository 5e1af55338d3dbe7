/*
 * Robolectric tests that drive the splash, intro and main screens, the drawer, the Popular and
 * Recent lists, search and tag search against the local WallpaperApiServer from TestSupport. Each
 * test builds a real activity, acts on it through clicks, touch events or preference writes, and
 * then checks the outcome through started activities, adapter item counts, toast texts, stored
 * preferences or the URLs the server recorded. Because loading is asynchronous, most checks go
 * through TestSupport.waitFor, which keeps idling the main looper until the condition holds or
 * five seconds pass.
 */
package com.tortadex.wallhaven

import android.app.Activity
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper.getMainLooper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.gauravk.bubblenavigation.BubbleNavigationLinearView
import com.iammert.library.ui.multisearchviewlib.MultiSearchView
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.tortadex.wallhaven.fragments.Popular
import com.tortadex.wallhaven.fragments.Recent
import com.tortadex.wallhaven.settings.AutoWallpaperActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ListsTest {
    /**
     * A getter, not a stored value, so each access reads the default preferences of the current
     * sandbox's application; tests write with commit() so the change is on disk before the next
     * step.
     */
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

    @Before
    fun setUp() {
        // Reading the lazy server starts it on first use and sets
        // RetrofitInstance.BASE_URL_PROPERTY to its base URL, so this must happen before any
        // activity issues a request.
        TestSupport.server
    }

    /**
     * Depth-first walk that collects every TextView under v; Buttons are TextViews too, so button
     * labels are included, and null or any other view gives an empty list.
     */
    private fun texts(v: View?): List<TextView> = when (v) {
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        is TextView -> listOf(v)
        else -> emptyList()
    }

    /**
     * Texts of the most recent toast, or an empty list when no toast has been shown or it has no
     * custom view.
     */
    private fun toast() = texts(ShadowToast.getLatestToast()?.view).map { it.text.toString() }

    /**
     * Robolectric removes the intent it returns here, so a second call sees the next started
     * activity or null.
     */
    private fun started(a: Activity) = shadowOf(a).nextStartedActivity?.component?.className

    /**
     * Gives -1 when the list or its adapter is missing, so a waitFor condition stays false instead
     * of throwing before the view exists.
     */
    private fun count(a: Activity, id: Int) = a.findViewById<RecyclerView>(id)?.adapter?.itemCount ?: -1

    private fun main() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun search(a: Search, query: String) {
        val view = a.findViewById<MultiSearchView>(R.id.multiSearchView)
        // The first child of MultiSearchView is clicked to open its input field, and the last
        // child is then taken to be that EditText.
        view.getChildAt(0).performClick()
        (view.getChildAt(view.childCount - 1) as EditText).run {
            setText(query)
            // Fires the keyboard's search action, which is the event the search screen handles,
            // not the text change.
            onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
    }

    /**
     * Builds a synthetic drag straight down from y 0 through 100 to 400 at x 10 and releases it;
     * every event shares one timestamp. The 400 px pull is what makes the layout start a refresh.
     */
    private fun pull(layout: TwinklingRefreshLayout) {
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 100f, MotionEvent.ACTION_MOVE to 400f, MotionEvent.ACTION_UP to 400f)
            .forEach { (action, y) -> layout.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10f, y, 0)) }
    }

    @Test
    fun splashRoutesToIntroOnFirstRunThenToMain() {
        fun route(): String? {
            val a = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            // Splash routes on a delay, so half a second of looper time is run before checking
            // that it finished and what it started.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500))
            assertTrue(a.isFinishing)
            return started(a)
        }
        // With no intro_done flag the first launch goes to the intro; after the flag is committed
        // the same route leads to MainActivity.
        assertEquals(IntroActivity::class.java.name, route())
        prefs.edit().putBoolean("intro_done", true).commit()
        assertEquals(MainActivity::class.java.name, route())
    }

    @Test
    fun introDoneMarksIntroDoneAndOpensMain() {
        val a = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        // texts() also finds the intro's buttons, so a label picks the button; first throws if no
        // view shows that exact text.
        fun click(label: String) = texts(a.window.decorView).first { it.text == label }.performClick()
        // Each NEXT moves the pager one slide, and idling lets the page callback update the
        // buttons; after three presses DONE is the visible button.
        repeat(3) { click("NEXT"); shadowOf(getMainLooper()).idle() }
        click("DONE")
        assertTrue(prefs.getBoolean("intro_done", false))
        assertEquals(MainActivity::class.java.name, started(a))
    }

    @Test
    fun bottomNavigationAndPagesStayInStep() {
        val a = main()
        val pager = a.findViewById<ViewPager2>(R.id.fragment_container)
        val nav = a.findViewById<BubbleNavigationLinearView>(R.id.bottom_navigation)
        // The pager holds three pages. Clicking the third bubble must move the pager, and setting
        // the pager must move the bubble; the second direction goes through a callback, hence the
        // wait.
        assertEquals(3, pager.adapter!!.itemCount)
        nav.getChildAt(2).performClick()
        assertEquals(2, pager.currentItem)
        pager.currentItem = 1
        TestSupport.waitFor { nav.currentActiveItemPosition == 1 }
        a.findViewById<View>(R.id.search_view).performClick()
        assertEquals(Search::class.java.name, started(a))
        val manager = a.getSystemService(NotificationManager::class.java)
        // MainActivity creates the notification channel "channelId" and gives it the name Walldo.
        assertEquals("Walldo", manager.getNotificationChannel("channelId").name)
    }

    @Test
    fun drawerOpensFromTheToolbarAndBackClosesIt() {
        val a = main()
        val menu = a.findViewById<View>(R.id.nav_recyclerview)
        // Toolbar child 1 is taken to be the navigation button that toggles the drawer.
        a.findViewById<Toolbar>(R.id.toolbar).getChildAt(1).performClick()
        assertTrue(menu.isShown)
        // Back with the drawer open only closes the drawer, so the activity must not finish.
        a.onBackPressed()
        assertFalse(menu.isShown)
        assertFalse(a.isFinishing)
    }

    @Test
    fun drawerItemOpensItsScreen() {
        val a = main()
        val list = a.findViewById<RecyclerView>(R.id.nav_recyclerview)
        // The drawer menu fills in four rows; row 1 opens AutoWallpaperActivity.
        TestSupport.waitFor { list.childCount == 4 }
        list.getChildAt(1).performClick()
        assertEquals(AutoWallpaperActivity::class.java.name, started(a))
    }

    @Test
    fun popularRangeChoiceReloadsWithTheNewRange() {
        val a = main()
        // The server answers the first Popular page with 24 wallpapers.
        TestSupport.waitFor { count(a, R.id.popular_recyclerview) == 24 }
        a.findViewById<View>(R.id.popular_top_range_button).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Picks the third entry of the range list; the OK button then applies it, and the server
        // answers the new range with 2 wallpapers.
        dialog.listView.performItemClick(null, 2, 2)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestSupport.waitFor { count(a, R.id.popular_recyclerview) == 2 }
        assertTrue(TestSupport.server.requests().any { "sorting=toplist" in it && "topRange=1w" in it })
        assertEquals("1w", prefs.getString("topRange", null))
        // a filter changed while Popular is shown reloads it
        prefs.edit().putBoolean("purity_sketchy", true).commit()
        // Turning on purity_sketchy while Popular is shown must send a new request with purity 110
        // that still keeps the chosen week range.
        TestSupport.waitFor { TestSupport.server.requests().any { "purity=110" in it && "topRange=1w" in it } }
    }

    @Test
    fun recentListShowsTheNewestAndLoadsTheNextPage() {
        val a = main()
        val layout = a.findViewById<TwinklingRefreshLayout>(R.id.recent_twinkling_layout)
        // The first Recent page holds 24 items; load-more adds a second page of 8, giving 32, and
        // must ask for page=2.
        TestSupport.waitFor { count(a, R.id.recent_recyclerView) == 24 }
        layout.startLoadMore()
        TestSupport.waitFor { count(a, R.id.recent_recyclerView) == 32 }
        assertTrue(TestSupport.server.requests().any { "sorting=date_added" in it && "page=2" in it })
        // a pull to refresh starts again from the first page
        pull(layout)
        // After the pull the list is back to the 24 items of page 1, and load-more again gives 32,
        // so paging restarted from the first page.
        TestSupport.waitFor { count(a, R.id.recent_recyclerView) == 24 }
        layout.startLoadMore()
        TestSupport.waitFor { count(a, R.id.recent_recyclerView) == 32 }
        // a filter changed while Recent was never shown reloads it
        prefs.edit().putBoolean("people_category", true).commit()
        TestSupport.waitFor { count(a, R.id.recent_recyclerView) == 24 }
        // With people_category on, the request carries categories 111 with purity still 100, in
        // exactly this parameter order.
        assertTrue(TestSupport.server.requests().any { "sorting=date_added&purity=100&categories=111" in it })
        // and so does one changed while it is shown
        a.findViewById<ViewPager2>(R.id.fragment_container).setCurrentItem(1, false)
        assertTrue(a.supportFragmentManager.fragments.first { it is Recent }.isResumed)
        prefs.edit().putBoolean("purity_sketchy", true).commit()
        TestSupport.waitFor { TestSupport.server.requests().any { "sorting=date_added&purity=110&categories=111" in it } }
    }

    /**
     * No assertion: the test passes as long as none of these load-more calls throws before any
     * page has arrived.
     */
    @Test
    fun loadMoreBeforeTheFirstPageIsIgnoredOnEachList() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        for ((page, id) in listOf(Popular() to R.id.popular_twinkling_layout, Recent() to R.id.recent_twinkling_layout)) {
            // commitNow attaches each list fragment synchronously to a plain host activity, so its
            // view exists on the next line.
            host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
            page.requireView().findViewById<TwinklingRefreshLayout>(id).startLoadMore()
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), TagsSearch::class.java).putExtra("tag", "city")
        // TagsSearch is only created, not started or resumed, so load-more is called before any
        // result has been shown.
        val tags = Robolectric.buildActivity(TagsSearch::class.java, intent).create().get()
        tags.findViewById<TwinklingRefreshLayout>(R.id.tags_refresh_layout).startLoadMore()
    }

    @Test
    fun searchShowsResultsAndAsksForABlankQuery() {
        val a = Robolectric.buildActivity(Search::class.java).setup().get()
        // An empty query is rejected with a toast instead of a request.
        search(a, "")
        assertTrue("Enter Search Query" in toast())
        search(a, "sunset")
        TestSupport.waitFor { count(a, R.id.search_recyclerview) == 10 }
        // a search with no results tells the grid to drop the old rows
        var emptied = false
        // The observer records whether the adapter was empty when it reported a full data change.
        a.findViewById<RecyclerView>(R.id.search_recyclerview).adapter!!.registerAdapterDataObserver(
            object : RecyclerView.AdapterDataObserver() { override fun onChanged() { emptied = count(a, R.id.search_recyclerview) == 0 } })
        // The server has no matches for this query, so the screen must both toast and clear the
        // ten old rows.
        search(a, "qwertyuiop")
        TestSupport.waitFor { "No results found" in toast() }
        assertTrue(emptied)
    }

    @Test
    fun loadMoreSendsNothingBeforeTheFirstPageOrPastTheLast() {
        val a = Robolectric.buildActivity(Search::class.java).setup().get()
        val layout = a.findViewById<TwinklingRefreshLayout>(R.id.search_refresh_layout)
        search(a, "night")
        // This load-more comes before the first page has arrived and must send no request.
        layout.startLoadMore()
        TestSupport.waitFor { count(a, R.id.search_recyclerview) == 10 }
        // Ten results form the only page, so load-more toasts No more results and turns auto
        // load-more off.
        layout.startLoadMore()
        assertTrue("No more results" in toast())
        assertFalse(layout.isAutoLoadMore)
        // A new search turns auto load-more back on.
        search(a, "night")
        assertTrue(layout.isAutoLoadMore)
        // Exactly two requests for this query were sent, one per search, and all of them ask for
        // page 1; the trailing ampersand keeps longer queries that start with night from matching.
        TestSupport.waitFor { TestSupport.server.requests().count { "q=night&" in it } == 2 }
        assertTrue(TestSupport.server.requests().none { "q=night&" in it && "page=1" !in it })
    }

    @Test
    fun tagSearchShowsTheTagWithThePurityFilter() {
        prefs.edit().putBoolean("purity_sketchy", true).commit()
        val intent = Intent(RuntimeEnvironment.getApplication(), TagsSearch::class.java).putExtra("tag", "city")
        val a = Robolectric.buildActivity(TagsSearch::class.java, intent).setup().get()
        assertEquals("city", a.findViewById<TextView>(R.id.tag_name).text.toString())
        TestSupport.waitFor { count(a, R.id.tags_recyclerView) == 7 }
        // %2B is the URL encoding of a plus sign, so the tag is sent as +city, together with
        // purity 110 from the preference set above.
        assertTrue(TestSupport.server.requests().any { "q=%2Bcity&purity=110" in it })
        assertEquals(View.GONE, a.findViewById<View>(R.id.tags_empty).visibility)
        // past the last page load-more stops, and a pull to refresh turns it back on
        val layout = a.findViewById<TwinklingRefreshLayout>(R.id.tags_refresh_layout)
        // The 7 results form the last page, so load-more stops, and only the pull re-enables it.
        layout.startLoadMore()
        assertTrue("No more results" in toast())
        assertFalse(layout.isAutoLoadMore)
        pull(layout)
        assertTrue(layout.isAutoLoadMore)
    }
}
