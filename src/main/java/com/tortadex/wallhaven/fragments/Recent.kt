/*
 * Shows a two-column staggered grid of wallpapers sorted by date added, fetched page by page
 * through RetrofitInstance.api with filters read from the default shared preferences. onCreateView
 * loads those filters into fields, builds the grid and asks for page 1, and the refresh layout's
 * callbacks then drive further requests: pull-to-refresh starts again from page 1 while load-more
 * asks for the next page. All requests read the same filter fields and feed the one list,
 * wallpaperList, that the adapter displays. A preference listener rebuilds the filters and reloads
 * from page 1 when a filter key changes.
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
import com.tortadex.wallhaven.databinding.FragmentRecentBinding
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

class Recent : Fragment() {

    private lateinit var binding: FragmentRecentBinding
    private lateinit var adapter: ImageItemAdapter
    /**
     * Holds the most recent successful response; its meta.lastPage is the bound that
     * performPagination checks before asking for another page.
     */
    private lateinit var wallpaper: WallpaperList
    /**
     * Number of the last page requested; it is raised before a load-more request and lowered again
     * if that request fails, so the next load-more asks for the same page.
     */
    private var page = 1
    private var general = true
    private var anime = true
    /**
     * Three flag characters in the order general, anime, people, built with viaString; for example
     * true, true, false gives "110".
     */
    private var category = "111"
    /**
     * Three flag characters in the order sfw, sketchy, nsfw; the defaults true, false, false give
     * "100".
     */
    private var purity = "100"
    private var sfw = true
    private var sketchy = false
    private var nsfw = false
    private var apiKey = ""
    private var ratio = ""
    private var resolution = ""
    private var people = false
    private lateinit var preferences: SharedPreferences
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_recent, container, false)
        binding = FragmentRecentBinding.bind(view)
        fragmentActivity = requireActivity()
        binding.recentTwinklingLayout.startRefresh()
        preferences = PreferenceManager.getDefaultSharedPreferences(fragmentActivity)
        // Heard until onDestroyView, so a page that was never shown hears filter changes too.
        preferences.registerOnSharedPreferenceChangeListener(mPrefsListener)
        // Each selected ratio is followed by a comma, so a set holding "16x9" and "21x9" gives
        // "16x9,21x9," in the set's iteration order; an empty set leaves ratio empty.
        val ratios = preferences.getStringSet("filter_ratio", mutableSetOf())
        if (ratios != null) {
            for (aspectRatio in ratios) {
                ratio += "$aspectRatio,"
            }
        }
        Log.d("ratiosString", ratio)
        resolution = preferences.getString("filter_resolution", "").toString()
        // This value is replaced at the purity line below, which rebuilds purity from the three
        // purity_ flags.
        purity = preferences.getString("purity", "100").toString()
        general = preferences.getBoolean("general_category", true)
        anime = preferences.getBoolean("anime_category",true)
        people = preferences.getBoolean("people_category",false)
        category = viaString(general) + viaString(anime) + viaString(people)
        sfw = preferences.getBoolean("purity_sfw", true)
        sketchy = preferences.getBoolean("purity_sketchy", false)
        nsfw = preferences.getBoolean("purity_nsfw", false)
        purity = viaString(sfw) + viaString(sketchy) + viaString(nsfw)
        apiKey = preferences.getString("api_key", "").toString()
        // The adapter must exist before the request is sent, because the response callback calls
        // notifyDataSetChanged on it.
        initRecyclerView()
        getSearchWallpapers()
        return view
    }
    /**
     * Turns one filter flag into the "1" or "0" character that the category and purity strings are
     * built from.
     */
    private fun viaString(flag: Boolean): String {
        return if (flag) "1" else "0"
    }

    private lateinit var fragmentActivity: FragmentActivity
    private lateinit var recyclerView: RecyclerView
    /**
     * The one list shared with the adapter; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps showing the current contents.
     */
    private var wallpaperList: MutableList<Data> = ArrayList()
    private lateinit var staggeredGridLayoutManager: StaggeredGridLayoutManager

    private fun initRecyclerView() {
        recyclerView = binding.recentRecyclerView
        staggeredGridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recyclerView.layoutManager = staggeredGridLayoutManager
        adapter = ImageItemAdapter(wallpaperList, fragmentActivity)
        recyclerView.adapter = adapter

        val progressLayout = ProgressLayout(getContext())
        binding.recentTwinklingLayout.setHeaderView(progressLayout)
        binding.recentTwinklingLayout.setAutoLoadMore(true)
    }

    private fun initRefreshLayout() {
        binding.recentTwinklingLayout.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onRefresh(refreshLayout: TwinklingRefreshLayout) {
                super.onRefresh(refreshLayout)
                getSearchWallpapers()
            }

            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout) {
                super.onLoadMore(refreshLayout)
                // No first page has arrived yet, so wallpaper holds no lastPage to check; the
                // load-more spinner is stopped and no page is requested.
                if (!::wallpaper.isInitialized) return binding.recentTwinklingLayout.finishLoadmore()
                page += 1
                performPagination(page)
            }
        })
    }

    private fun getSearchWallpapers() {
        // Resets paging and turns auto load-more back on, because performPagination turns it off
        // once the last page has been passed.
        page = 1
        binding.recentTwinklingLayout.setAutoLoadMore(true)
        val call = RetrofitInstance.api.listWallpaperBySort(apiKey, "date_added", purity, category,"",ratio,resolution, 1)
        call.enqueue(object : Callback<WallpaperList> {
            override fun onResponse(call: Call<WallpaperList>, response: Response<WallpaperList>) {
                if (response.isSuccessful) {
                    binding.recentFailedToLoad.visibility = View.GONE
                    wallpaper = response.body()!!
                    // Clearing before parsing makes a refresh replace the grid rather than add to
                    // it.
                    wallpaperList.clear()
                    Log.d("apiResponse", response.body().toString())
                    wallpaper.parseResponse(wallpaperList)
                    adapter.notifyDataSetChanged()
                } else {
                    // On an HTTP error the grid and the failure view are left as they were, but
                    // the spinner below is still stopped.
                    Log.d("fail ", response.message())
                }
                binding.recentTwinklingLayout.finishRefreshing()
            }
            override fun onFailure(call: Call<WallpaperList>, t: Throwable) {
                Log.d("fail ", t.localizedMessage.toString())
                binding.recentTwinklingLayout.finishRefreshing()
                binding.recentFailedToLoad.visibility = View.VISIBLE
            }
        })
        // The refresh callbacks are attached here, after the first request has been queued, and
        // again on every later call.
        initRefreshLayout()
    }

    private fun performPagination(page: Int) {
        // Stops once the requested page is past the last one, for example page 4 when lastPage is
        // 3; auto load-more is turned off until getSearchWallpapers turns it back on.
        if (page > wallpaper.meta.lastPage) {
            MotionToast.darkToast(
                requireActivity(), "Info",
                "No more results",
                "NO INTERNET",
                MotionToast.GRAVITY_BOTTOM,
                2000L,
                ResourcesCompat.getFont(requireActivity(), R.font.gordita_bold)
            )
            binding.recentTwinklingLayout.finishLoadmore()
            binding.recentTwinklingLayout.setAutoLoadMore(false)
            return
        }
        val call =
            RetrofitInstance.api.listWallpaperBySort(apiKey,"date_added", purity, category, "",ratio,resolution, page)
        call.enqueue(object : Callback<WallpaperList> {
            override fun onResponse(call: Call<WallpaperList>, response: Response<WallpaperList>) {
                if (response.isSuccessful) {
                    wallpaper = response.body()!!
                    Log.d("apiResponse", response.body().toString())
                    // The list is not cleared here, so the items already shown stay and
                    // parseResponse gets the same list.
                    wallpaper.parseResponse(wallpaperList)
                    adapter.notifyDataSetChanged()
                } else {
                    Log.d("fail ", response.message())
                    // Undoes the increment made in onLoadMore, so the next load-more retries this
                    // page.
                    this@Recent.page--
                }
                binding.recentTwinklingLayout.finishLoadmore()
            }
            override fun onFailure(call: Call<WallpaperList>, t: Throwable) {
                Log.d("fail ", t.localizedMessage.toString())
                this@Recent.page--
                binding.recentTwinklingLayout.finishLoadmore()
            }
        })
    }

    // Reloads the filters from the fragment's preferences whenever a filter setting changes
    private val mPrefsListener: SharedPreferences.OnSharedPreferenceChangeListener =
        object : SharedPreferences.OnSharedPreferenceChangeListener {
            override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
                // Only filter keys start a reload; any other preference change is ignored.
                if (key == "purity_sfw" || key == "purity_sketchy" || key == "purity_nsfw" ||
                    key == "general_category" ||
                    key == "anime_category" ||
                    key == "people_category" ||
                    key == "api_key" ||
                    key == "filter_ratio" ||
                    key == "filter_resolution"
                ) {
                    val ratios = preferences.getStringSet("filter_ratio", mutableSetOf())
                    // Cleared before rebuilding; otherwise the old ratios would stay at the front
                    // of the string.
                    ratio = ""
                    if (ratios != null) {
                        for (aspectRatio in ratios) {
                            ratio += "$aspectRatio,"
                        }
                    }
                    Log.d("ratiosString", ratio)
                    resolution = preferences.getString("filter_resolution", "").toString()
                    general = preferences.getBoolean("general_category",true)
                    anime = preferences.getBoolean("anime_category",true)
                    people = preferences.getBoolean("people_category",false)
                    category = viaString(general) + viaString(anime) + viaString(people)
                    sfw = preferences.getBoolean("purity_sfw", true)
                    sketchy = preferences.getBoolean("purity_sketchy", false)
                    nsfw = preferences.getBoolean("purity_nsfw", false)
                    purity = viaString(sfw) + viaString(sketchy) + viaString(nsfw)
                    apiKey = preferences.getString("api_key", "").toString()
                    // The reload starts at page 1, so results fetched with the old filters are
                    // cleared when the new first page arrives.
                    getSearchWallpapers()
                    binding.recentTwinklingLayout.startRefresh()
                    Log.d("PurityWall", purity)
                }
            }
        }

    override fun onPause() {
        super.onPause()
        // Pauses the Lottie animation while the fragment is paused, and onResume starts it again.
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

    companion object {
        @JvmStatic
        fun newInstance(): Recent {
            // The fragment is given an empty arguments bundle, since its filters come from
            // preferences instead.
            val args = Bundle()
            val fragment = Recent()
            fragment.arguments = args
            return fragment
        }
    }
}
