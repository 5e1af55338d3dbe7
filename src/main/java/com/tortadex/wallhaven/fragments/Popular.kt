/*
 * Shows a two-column staggered grid of wallpapers fetched through
 * RetrofitInstance.api.listWallpaperBySort with the sort fixed to "toplist", refreshed by pulling
 * down and extended page by page through automatic load-more. onCreateView reads the filter
 * settings from the default shared preferences into fields, builds the grid and sends the first
 * request, and a preference listener re-reads the same settings and fetches page 1 again whenever
 * a filter key changes. wallpaperList is the list the adapter shows: a refresh clears and refills
 * it, pagination appends to it, and each callback then calls notifyDataSetChanged. The fields page
 * and wallpaper carry the paging state from one request to the next, and wallpaper supplies
 * meta.lastPage.
 */
package com.tortadex.wallhaven.fragments

import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.tortadex.wallhaven.R
import com.tortadex.wallhaven.databinding.FragmentPopularBinding
import com.tortadex.wallhaven.itemAdapter.ImageItemAdapter
import com.tortadex.wallhaven.models.Data
import com.tortadex.wallhaven.models.WallpaperList
import com.tortadex.wallhaven.webServices.RetrofitInstance
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import www.sanju.motiontoast.MotionToast

class Popular : Fragment() {

    internal lateinit var binding: FragmentPopularBinding

    internal lateinit var adapter: ImageItemAdapter
    internal lateinit var fragmentActivity: FragmentActivity
    internal lateinit var preferences: SharedPreferences
    /**
     * Handed to ImageItemAdapter in initRecyclerView, so it is changed in place and never
     * reassigned; a new list would not reach the adapter.
     */
    internal var wallpaperList: MutableList<Data> = arrayListOf()
    /**
     * Last successful response. It stays uninitialized until the first success, which onLoadMore
     * checks before paging.
     */
    internal lateinit var wallpaper: WallpaperList
    private var sort = "toplist"
    /**
     * The first page is 1. A refresh resets it to 1, each load-more adds one before its request,
     * and a failed load-more takes that one back.
     */
    private var page = 1
    /**
     * One digit each for general, anime and people, in that order. onCreateView overwrites this
     * default from preferences.
     */
    internal var category = "111"
    private var general = true
    private var anime = true
    private var people = false
    /**
     * One digit each for sfw, sketchy and nsfw. With sfw and sketchy on and nsfw off this gives
     * "110".
     */
    internal var purity = "100"
    private var sfw = true
    internal var apiKey = ""
    private var ratio = ""
    internal var resolution = ""
    private lateinit var recyclerView: RecyclerView
    private lateinit var staggeredGridLayoutManager: StaggeredGridLayoutManager

    /**
     * Range code sent with each request; setIndexOfSelectedItem maps it to a position in items.
     */
    internal var topRange = "1y"
    /**
     * Index into items. The default 6 is "1 Year", matching the "1y" default of topRange.
     */
    var selectedItemIndex = 6

    /**
     * Labels in the same order as the codes in setIndexOfSelectedItem, so an index stands for the
     * same range in both.
     */
    val items = arrayOf(
        "1 Day",
        "3 Day",
        "1 Week",
        "1 Month",
        "3 Month",
        "6 Month",
        "1 Year"
    )

    private var sketchy = false
    private var nsfw = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_popular, container, false)
        fragmentActivity = requireActivity()

        binding = FragmentPopularBinding.bind(view)
        preferences = PreferenceManager.getDefaultSharedPreferences(fragmentActivity)
        // Unregistered in onDestroyView, so filter changes refetch only while this view exists.
        preferences.registerOnSharedPreferenceChangeListener(mPrefsListener)
        // Puts the layout into its refreshing state before the first request; getSearchWallpapers
        // ends it with finishRefreshing in either callback.
        binding.popularTwinklingLayout.startRefresh()

        topRange = preferences.getString("topRange", "1y").toString()
        setIndexOfSelectedItem()

        // Each chosen ratio is followed by a comma, so {"16x9", "21x9"} gives "16x9,21x9," with a
        // trailing comma, and an empty set gives "". The order follows the set's iteration.
        val ratiosString = preferences.getStringSet("filter_ratio", HashSet())
        ratio = ""
        if (ratiosString != null) {
            for (s in ratiosString) {
                ratio += ("$s,")
            }
        }
        Log.d("ratiosString", ratio)
        resolution = preferences.getString("filter_resolution", "").toString()

        general = preferences.getBoolean("general_category", true)
        anime = preferences.getBoolean("anime_category", true)
        people = preferences.getBoolean("people_category", false)

        sfw = preferences.getBoolean("purity_sfw", true)
        sketchy = preferences.getBoolean("purity_sketchy", false)
        nsfw = preferences.getBoolean("purity_nsfw", false)

        purity = sfw.viaString() + sketchy.viaString() + nsfw.viaString()
        category = general.viaString() + anime.viaString() + people.viaString()

        apiKey = preferences.getString("api_key", "").toString()


        initRecyclerView()
        getSearchWallpapers()
        initClickListener()
        return view
    }

    private fun setIndexOfSelectedItem() {
        // A code not listed here leaves selectedItemIndex at its current value.
        when (topRange) {
            "1d" -> selectedItemIndex = 0
            "3d" -> selectedItemIndex = 1
            "1w" -> selectedItemIndex = 2
            "1M" -> selectedItemIndex = 3
            "3M" -> selectedItemIndex = 4
            "6M" -> selectedItemIndex = 5
            "1y" -> selectedItemIndex = 6
        }
    }

    private fun initClickListener() {
        binding.popularTopRangeButton.setOnClickListener(TopRangeClickListener(this))
    }

    /**
     * Saves and stores the range but sends no request. "topRange" is not among the keys
     * mPrefsListener reacts to, so the caller has to start the refresh itself.
     */
    fun setTopRange(range: String) {
        preferences.edit().putString("topRange", range).apply()
        topRange = range
    }

    private fun initRecyclerView() {
        recyclerView = binding.popularRecyclerview
        staggeredGridLayoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
        recyclerView.layoutManager = staggeredGridLayoutManager
        adapter = ImageItemAdapter(wallpaperList, fragmentActivity)
        recyclerView.adapter = adapter
        val progressLayout = ProgressLayout(context)
        binding.popularTwinklingLayout.setHeaderView(progressLayout)
        // With auto load-more on, the layout calls onLoadMore by itself, which leads to
        // performPagination.
        binding.popularTwinklingLayout.setAutoLoadMore(true)
    }

    /**
     * Reloads from page 1 and replaces the list contents. Both pull-to-refresh and preference
     * changes use it.
     */
    fun getSearchWallpapers() {
        page = 1
        // Turned back on because performPagination switches it off after the last page.
        binding.popularTwinklingLayout.setAutoLoadMore(true)
        val call =
            RetrofitInstance.api.listWallpaperBySort(apiKey, sort, purity, category, topRange, ratio, resolution, page)
        call.enqueue(object : Callback<WallpaperList?> {
            override fun onResponse(
                call: Call<WallpaperList?>,
                response: Response<WallpaperList?>
            ) {
                if (response.isSuccessful) {
                    binding.popularFailedToLoad.visibility = View.GONE
                    // The !! throws if a successful response has no body.
                    wallpaper = response.body()!!
                    // Cleared before parsing, so a refresh replaces the grid instead of appending
                    // to it.
                    wallpaperList.clear()
                    Log.d("apiResponse", response.body().toString())
                    wallpaper.parseResponse(wallpaperList)
                    adapter.notifyDataSetChanged()
                } else {
                    Log.d("fail ", response.message())


                }
                binding.popularTwinklingLayout.finishRefreshing()
            }

            override fun onFailure(call: Call<WallpaperList?>, t: Throwable) {
                Log.d("fail ", t.localizedMessage.toString())
                binding.popularTwinklingLayout.finishRefreshing()
                // The failure view appears only when the request itself fails; an unsuccessful
                // HTTP status only logs. A later success hides it again.
                binding.popularFailedToLoad.visibility = View.VISIBLE


            }
        })
        // Runs on every call, so the refresh and load-more listener is set again on each refresh.
        initRefreshLayout()
    }

    private fun initRefreshLayout() {
        binding.popularTwinklingLayout.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onRefresh(refreshLayout: TwinklingRefreshLayout?) {
                super.onRefresh(refreshLayout)
                getSearchWallpapers()
            }

            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {
                super.onLoadMore(refreshLayout)
                // Before any successful response there is no lastPage to check, so load-more ends
                // at once without a request.
                if (!::wallpaper.isInitialized) return binding.popularTwinklingLayout.finishLoadmore()
                // Raised before the request; both failure paths in performPagination lower it
                // again, so a retry asks for the same page.
                page++
                performPagination(page)
            }
        })
    }

    private fun performPagination(page: Int) {
        // With lastPage 3, a request for page 4 shows the toast and turns off auto load-more until
        // the next getSearchWallpapers call turns it back on.
        if (page > wallpaper.meta.lastPage) {
            MotionToast.darkToast(
                requireActivity(),
                "Info",
                "No more results",
                "WARNING",
                80,
                2000L,
                ResourcesCompat.getFont(
                    requireActivity(),
                    R.font.gordita_bold
                )
            )
            binding.popularTwinklingLayout.finishLoadmore()
            binding.popularTwinklingLayout.setAutoLoadMore(false)
            return
        }
        val call =
            RetrofitInstance.api.listWallpaperBySort(apiKey, sort, purity, category, topRange, ratio, resolution, page)
        call.enqueue(object : Callback<WallpaperList?> {
            override fun onResponse(
                call: Call<WallpaperList?>,
                response: Response<WallpaperList?>
            ) {
                if (response.isSuccessful) {
                    wallpaper = response.body()!!
                    Log.d("apiResponse", response.body().toString())
                    // No clear here, so the new page is appended after the items already shown.
                    wallpaper.parseResponse(wallpaperList)
                    adapter.notifyDataSetChanged()

                } else {
                    Log.d("fail ", response.message())
                    // The page parameter hides the field, so the field is named through
                    // this@Popular to undo the increment from onLoadMore.
                    this@Popular.page--

                }
                binding.popularTwinklingLayout.finishLoadmore()
            }

            override fun onFailure(call: Call<WallpaperList?>, t: Throwable) {
                Log.d("fail ", t.localizedMessage.toString())
                this@Popular.page--
                binding.popularTwinklingLayout.finishLoadmore()
            }
        })
    }

    /**
     * Reacts only to the filter keys listed below. It rebuilds ratio, resolution, category, purity
     * and apiKey the same way onCreateView does, then reloads from page 1.
     */
    private val mPrefsListener =
        SharedPreferences.OnSharedPreferenceChangeListener { preferences, key ->
            if (key == "purity_sfw" || key == "purity_sketchy" || key == "purity_nsfw" || key == "general_category" || key == "anime_category" || key == "people_category"
                || key == "api_key" || key == "filter_ratio" || key == "filter_resolution"
            ) {
                // Reads through the fragment's preferences field, not the lambda parameter of the
                // same name.
                val ratiosString = this.preferences.getStringSet("filter_ratio", HashSet())
                ratio = ""
                if (ratiosString != null) {
                    for (s in ratiosString) {
                        ratio += ("$s,")
                    }
                }

                Log.d("ratiosString", ratio)
                resolution = this.preferences.getString("filter_resolution", "").toString()
                general = this.preferences.getBoolean("general_category", true)
                anime = this.preferences.getBoolean("anime_category", true)
                people = this.preferences.getBoolean("people_category", false)
                category = general.viaString() + anime.viaString() + people.viaString()
                sfw = this.preferences.getBoolean("purity_sfw", true)
                sketchy = this.preferences.getBoolean("purity_sketchy", false)
                nsfw = this.preferences.getBoolean("purity_nsfw", false)
                purity = sfw.viaString() + sketchy.viaString() + nsfw.viaString()
                apiKey = this.preferences.getString("api_key", "").toString()
                // The request is sent first and startRefresh only shows the refreshing state; the
                // request's callback ends it.
                getSearchWallpapers()
                binding.popularTwinklingLayout.startRefresh()
                Log.d("topRange", topRange)
            }


        }

    // Encodes a flag as the "1"/"0" digit used in the purity and category query strings
    private fun Boolean.viaString() = if (this) "1" else "0"


    override fun onPause() {
        super.onPause()
        // Pauses the animation while the fragment is not in the foreground; onResume resumes it.
        binding.lottieAnimationView.pauseAnimation()
    }

    override fun onResume() {
        super.onResume()
        binding.lottieAnimationView.resumeAnimation()
    }

    // The listener touches the view, so it is heard from onCreateView until the view goes
    override fun onDestroyView() {
        super.onDestroyView()
        preferences.unregisterOnSharedPreferenceChangeListener(mPrefsListener)
    }


}
