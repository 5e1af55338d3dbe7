/*
 * Runs a wallpaper search screen. Filter settings are read once from shared preferences into
 * request parameters. A query typed in the multi-search view fetches page 1 through
 * RetrofitInstance.api.listSearchWallpapers, and load-more fetches later pages into the same list
 * shown by a two-column staggered grid. The search and pagination paths share page, wallpaper,
 * wallpaperList and pageCall. A new search resets page to 1, cancels any pending page request and
 * clears the list. Each later page is checked against the last response's meta.lastPage before it
 * is requested.
 */
package com.tortadex.wallhaven

import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.tortadex.wallhaven.databinding.ActivitySearchBinding
import com.tortadex.wallhaven.itemAdapter.ImageItemAdapter
import com.tortadex.wallhaven.models.Data
import com.tortadex.wallhaven.models.WallpaperList
import com.tortadex.wallhaven.webServices.RetrofitInstance
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.iammert.library.ui.multisearchviewlib.MultiSearchView
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import www.sanju.motiontoast.MotionToast

class Search : AppCompatActivity() {
    private lateinit var binding: ActivitySearchBinding
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: ImageItemAdapter
    /**
     * Holds the latest successful response, from either path; it stays uninitialised until a first
     * search succeeds, which load-more checks before reading it.
     */
    private lateinit var wallpaper: WallpaperList
    /**
     * Stays empty until a non-empty query is submitted; refresh and load-more do nothing but show
     * a toast while it is empty.
     */
    private var query = ""
    private lateinit var preferences: SharedPreferences
    /**
     * Fixed value sent unchanged with every request; nothing in this class changes it.
     */
    private var topRange = "1y"
    private var wallpaperList: MutableList<Data> = mutableListOf()
    /**
     * One-based number of the last page requested; only getSearchWallpapers resets it and only
     * load-more advances it.
     */
    private var page = 1
    private var purity = "100"
    private var general =true
    private var anime = true
    private var people = false
    private var sfw = true
    private var sketchy = false
    private var nsfw = false
    private var ratio = ""
    private var resolution = ""
    private var category ="111"
    private var apiKey = ""
    // The load-more request in flight, cancelled by a new search so its page is not appended
    private var pageCall: Call<WallpaperList>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        preferences = PreferenceManager.getDefaultSharedPreferences(this)
        sfw = preferences.getBoolean("purity_sfw", true)
        sketchy = preferences.getBoolean("purity_sketchy", false)
        nsfw = preferences.getBoolean("purity_nsfw", false)
        // Each flag becomes one digit in sfw, sketchy, nsfw order, so the defaults true, false,
        // false give "100".
        purity = viaString(sfw)+viaString(sketchy)+viaString(nsfw)
        general = preferences.getBoolean("general_category", true)
        anime = preferences.getBoolean("anime_category", true)
        people = preferences.getBoolean("people_category", false)
        // Built the same way in general, anime, people order; the defaults true, true, false give
        // "111".
        category = viaString(general)+viaString(anime)+viaString(people)
        apiKey = preferences.getString("api_key","").toString()
        resolution = preferences.getString("filter_resolution","").toString()
        // With no stored set the empty default is used, so ratio stays empty.
        val ratios = preferences.getStringSet("filter_ratio", HashSet<String>())
        if (ratios != null) {
            for (rat in ratios) {
                // Each ratio is followed by a comma, so a set holding "16x9" and "21x9" yields
                // "16x9,21x9," in the set's iteration order.
                ratio += "$rat,"
            }
        }
        // Both listeners and the adapter are in place before the search view opens, since every
        // response callback calls adapter.notifyDataSetChanged on the lateinit adapter.
        initSearchListener()
        initRecyclerView()
        binding.multiSearchView.openSearchView()
    }

    private fun initSearchListener() {
        binding.multiSearchView.setSearchViewListener(object : MultiSearchView.MultiSearchViewListener{
            override fun onItemSelected(index: Int, s: CharSequence) {
                // Blank input leaves the previous query in place and only shows a toast.
                if (s.toString().isNotEmpty()) {
                    query = s.toString()
                    binding.searchRefreshLayout.startRefresh()
                    getSearchWallpapers()
                } else {
                    MotionToast.darkToast(
                        this@Search,
                        "Search",
                        "Enter Search Query",
                        "INFO",
                        MotionToast.GRAVITY_BOTTOM,
                        2000L,
                        ResourcesCompat.getFont(this@Search, R.font.gordita_bold)
                    )

                }
            }

            // Does the same as onItemSelected, so either selecting or completing a search starts a
            // page-1 request.
            override fun onSearchComplete(index: Int, s: CharSequence) {
                if (s.toString().isNotEmpty()) {
                    query = s.toString()
                    binding.searchRefreshLayout.startRefresh()
                    getSearchWallpapers()
                } else {
                    MotionToast.darkToast(
                        this@Search,
                        "Search",
                        "Enter Search Query",
                        "INFO",
                        MotionToast.GRAVITY_BOTTOM,
                        2000L,
                        ResourcesCompat.getFont(this@Search, R.font.gordita_bold)
                    )

                }
            }

            override fun onTextChanged(index: Int, s: CharSequence) {

            }

            override fun onSearchItemRemoved(index: Int) {

            }

        })

        // Shows a static help dialog listing the query syntax; it does not touch the search state.
        binding.searchInfo.setOnClickListener {
            MaterialAlertDialogBuilder(this@Search)
                .setTitle("Ways of finding what you're looking for")
                .setMessage(
                    "• tagname (Search fuzzily for a tag) \n" +
                            "• -tagname (exludes a tag/keyword)\n" +
                            "• +tag1+tag2 (must have tag1 and tag2)\n" +
                            "• @username (useruploads)\n" +
                            "• id:123 (Exact tag search(not ImageID))\n" +
                            "• like:wallpaper ID (Find wallpapers with similar tags)"
                )
                .setPositiveButton("Ok") { _, _ ->
                }
                .show()
        }
    }

    private fun initRecyclerView() {
        recyclerView = binding.searchRecyclerview
        recyclerView.layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // The grid is drawn from wallpaperList, so each change to that list must be followed by a
        // notifyDataSetChanged call for it to appear.
        adapter = ImageItemAdapter(wallpaperList, this)
        recyclerView.adapter = adapter

        val refreshHeader = ProgressLayout(this)
        binding.searchRefreshLayout.setHeaderView(refreshHeader)
        // Auto load-more is switched off once the last page is passed and back on for each new
        // query.
        binding.searchRefreshLayout.setAutoLoadMore(true)
        binding.searchRefreshLayout.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onRefresh(refreshLayout: TwinklingRefreshLayout) {
                super.onRefresh(refreshLayout)
                // A pull-to-refresh reloads page 1 of the current query through the same path as a
                // new search.
                if (query.isNotEmpty()) {
                    getSearchWallpapers()
                } else {
                    MotionToast.darkToast(
                        this@Search,
                        "Search",
                        "Enter Search Query",
                        "INFO",
                        MotionToast.GRAVITY_BOTTOM,
                        2000L,
                        ResourcesCompat.getFont(this@Search, R.font.gordita_bold)
                    )
                }
            }

            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {
                super.onLoadMore(refreshLayout)
                if (query.isNotEmpty()) {
                    // performPagination reads wallpaper.meta.lastPage, so until a search has
                    // succeeded the loader is closed without sending any request.
                    if (!::wallpaper.isInitialized) return binding.searchRefreshLayout.finishLoadmore()
                    // The page counter is advanced before the request and rolled back if that
                    // request fails, so a failed page is asked for again next time.
                    page++
                    performPagination(page)
                } else {
                    MotionToast.darkToast(
                        this@Search,
                        "Search",
                        "Enter Search Query",
                        "INFO",
                        MotionToast.GRAVITY_BOTTOM,
                        2000L,
                        ResourcesCompat.getFont(this@Search, R.font.gordita_bold)
                    )
                }
            }
        })
    }

    private fun getSearchWallpapers() {
        page = 1
        // Cancelling makes that call's onFailure see isCanceled and skip its page rollback, so
        // page stays at the 1 just set.
        pageCall?.cancel()
        binding.searchRefreshLayout.setAutoLoadMore(true)
        RetrofitInstance.api.listSearchWallpapers(
            apiKey,
            query,
            purity,
            category,
            topRange,
            ratio,
            resolution,
            page
        ).enqueue(object : Callback<WallpaperList> {
            override fun onResponse(
                call: Call<WallpaperList>,
                response: Response<WallpaperList?>
            ) {
                // A failed status leaves the list and wallpaper unchanged; only the log records
                // it.
                if (response.isSuccessful) {
                    wallpaper = response.body()!!
                    // The list is cleared before the total is checked and the adapter is told in
                    // both cases, so a search with no results empties the grid instead of leaving
                    // the old results.
                    wallpaperList.clear()
                    if (wallpaper.meta.total > 0) {
                        Log.d("apiResponse", response.body().toString())
                        // The emptied list is handed to parseResponse, and the adapter is
                        // refreshed from it just after.
                        wallpaper.parseResponse(wallpaperList)
                    } else {
                        MotionToast.darkToast(
                            this@Search,
                            "Results",
                            "No results found",
                            "FAILED",
                            MotionToast.GRAVITY_BOTTOM,
                            2000L,
                            ResourcesCompat.getFont(this@Search, R.font.gordita_bold)
                        )
                    }
                    adapter.notifyDataSetChanged()
                } else {
                    Log.d("fail ", response.message())

                }
                // Called on every response path, so the refresh header closes even after an error
                // status.
                binding.searchRefreshLayout.finishRefreshing()
            }

            override fun onFailure(call: Call<WallpaperList>, t: Throwable) {
                Log.d("fail ", t.localizedMessage.toString())
                binding.searchRefreshLayout.finishRefreshing()
            }
        })
    }

    private fun performPagination(page: Int) {
        // With lastPage 3, the load-more after page 3 raises page to 4, which fails this check.
        // Page is not rolled back here, so further load-more calls keep landing past the end.
        if (page > wallpaper.meta.lastPage) {
            MotionToast.darkToast(
                this,
                "Info",
                "No more results",
                "NO INTERNET",
                MotionToast.GRAVITY_BOTTOM,
                2000L,
                ResourcesCompat.getFont(this, R.font.gordita_bold)
            )
            // Past lastPage the loader is closed and auto-load disabled; no request is sent.
            binding.searchRefreshLayout.finishLoadmore()
            binding.searchRefreshLayout.setAutoLoadMore(false)
            return
        }
        RetrofitInstance.api.listSearchWallpapers(
            apiKey,
            query,
            purity,
            category,
            topRange,
            ratio,
            resolution,
            page
        ).also { pageCall = it }.enqueue(object : Callback<WallpaperList> {
            override fun onResponse(
                call: Call<WallpaperList>,
                response: Response<WallpaperList?>
            ) {
                if (response.isSuccessful) {
                    // Replacing wallpaper with the newest page keeps lastPage current for the next
                    // check.
                    wallpaper = response.body()!!
                    Log.d("apiResponse", response.body().toString())
                    wallpaper.parseResponse(wallpaperList)
                    adapter.notifyDataSetChanged()
                } else {
                    Log.d("fail ", response.message())
                    // The counter rolls back so the same page is asked for on the next load-more.
                    this@Search.page--
                }
                // The loader is closed on every response path, success or error status.
                binding.searchRefreshLayout.finishLoadmore()
            }

            override fun onFailure(call: Call<WallpaperList>, t: Throwable) {
                Log.d("fail ", t.localizedMessage.toString())
                // A cancelled call belongs to a superseded query whose page was already reset to
                // 1, so only real failures roll the counter back.
                if (!call.isCanceled) this@Search.page--
                binding.searchRefreshLayout.finishLoadmore()
            }
        })
    }

    /**
     * Maps a flag to the "1" or "0" digit used in the purity and category strings.
     */
    private fun viaString(value: Boolean) = if (value) "1" else "0"
}
