/*
 * Shows a two-column grid of wallpapers for the tag passed in the launching intent, searched with
 * the filters held in default shared preferences. onCreate reads the tag and filters, then
 * initRecyclerView wires the grid and the pull-to-refresh layout, and getImages loads page 1. A
 * refresh calls getImages, which replaces the list. Scrolling to the end calls performPagination,
 * which appends the next page until the last page reported by the latest response is passed. The
 * adapter keeps the same collectionList instance, so every load changes that list in place and
 * then notifies the adapter.
 */
package com.tortadex.wallhaven

import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.tortadex.wallhaven.databinding.ActivityTagsSearchBinding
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

class TagsSearch : AppCompatActivity() {
    private lateinit var binding: ActivityTagsSearchBinding
    /**
     * Holds the last page asked for; getImages resets it to 1, onLoadMore raises it, and a failed
     * page request lowers it again.
     */
    private var page = 1
    private lateinit var tag: String
    /**
     * Holds the latest response; it stays uninitialized until the first successful load, and
     * onLoadMore checks this before paging.
     */
    private lateinit var collection: WallpaperList
    private lateinit var preferences: SharedPreferences
    private var purity: String = "100"
    private var general = true
    private var anime = true
    private var people = false
    private var category: String = "111"
    private var apiKey: String = ""
    private var ratio : String = ""
    private var resolution: String = ""
    private var nsfw = false
    private lateinit var recyclerView: RecyclerView
    private lateinit var staggeredGridLayoutManager: StaggeredGridLayoutManager
    private lateinit var adapter: ImageItemAdapter
    /**
     * The adapter gets this exact list in initRecyclerView, so it is cleared and filled in place
     * and never reassigned.
     */
    private var collectionList: MutableList<Data> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding= ActivityTagsSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tagsRefreshLayout.startRefresh()
        // A missing extra becomes the text "null" through toString, so tag is never null here.
        tag = intent.getStringExtra("tag").toString()
        binding.tagName.text = tag
        tag = "+$tag"

        preferences = PreferenceManager.getDefaultSharedPreferences(this)
        //UserSettings
        //Sharepreference
        purity = preferences.getString("purity", "100").toString()
        general = preferences.getBoolean("general_category", true)
        anime = preferences.getBoolean("anime_category", true)
        people = preferences.getBoolean("people_category", false)
        // Builds one digit per flag in the order general, anime, people, e.g. true, true, false
        // gives "110".
        category = viaString(general) + viaString(anime) + viaString(people)
        apiKey = preferences.getString("api_key", "").toString()
        nsfw = preferences.getBoolean("purity_nsfw", false)
        // Overwrites the purity read above with digits for sfw, sketchy and nsfw, e.g. true,
        // false, false gives "100".
        purity = viaString(preferences.getBoolean("purity_sfw", true)) + viaString(preferences.getBoolean("purity_sketchy", false)) + viaString(nsfw)
        resolution = preferences.getString("filter_resolution", "").toString()

        // Each chosen ratio is followed by a comma, e.g. {"16x9","21x9"} gives "16x9,21x9," in the
        // set's iteration order; an empty or null set leaves ratio empty.
        val ratios: MutableSet<String>? = preferences.getStringSet("filter_ratio", HashSet())
        ratios?.forEach {
            ratio = "$ratio$it,"
        }
        initRecyclerView()
        getImages()
    }
    private fun initRecyclerView() {
        recyclerView = binding.tagsRecyclerView
        staggeredGridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recyclerView.layoutManager = staggeredGridLayoutManager
        adapter = ImageItemAdapter(collectionList,this)
        recyclerView.adapter = adapter

        val layout = ProgressLayout(this)
        binding.tagsRefreshLayout.setHeaderView(layout)
        binding.tagsRefreshLayout.setAutoLoadMore(true)
        binding.tagsRefreshLayout.setOnRefreshListener(object :  RefreshListenerAdapter(){
            override fun onRefresh(refreshLayout: TwinklingRefreshLayout?) {
                super.onRefresh(refreshLayout)
                getImages()
            }
            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {
                super.onLoadMore(refreshLayout)
                // performPagination reads collection.meta.lastPage, so before any successful load
                // the load-more spinner is just closed and no request is made.
                if (!::collection.isInitialized) return binding.tagsRefreshLayout.finishLoadmore()
                // page is incremented before the request and rolled back on failure, so a failed
                // page is asked for again on the next scroll.
                page+=1
                performPagination(page)
            }
        })
    }

    private fun getImages() {
        //if the layout is empty, text is shown
        page = 1
        // performPagination turns auto load-more off at the last page, so a fresh search turns it
        // back on.
        binding.tagsRefreshLayout.setAutoLoadMore(true)
        RetrofitInstance.api.listSearchWallpapers(apiKey, tag, purity, category, "", ratio, resolution, 1).enqueue(object : Callback<WallpaperList> {
            override fun onResponse(
                call: Call<WallpaperList>,
                response: Response<WallpaperList>
            ) {
                if (response.isSuccessful) {
                    binding.tagsEmpty.visibility = View.GONE
                    // Throws if a successful response has no body.
                    collection = response.body()!!
                    Log.d("apiResponse", response.body().toString())
                    // parseResponse fills the given list, so it is cleared first to make a refresh
                    // replace the results instead of adding to them.
                    collectionList.clear()
                    collection.parseResponse(collectionList)
                    if(collectionList.size > 0){
                        adapter.notifyDataSetChanged()
                    }
                    else{
                        // The adapter is notified in this branch too, so a refresh that returns
                        // nothing also clears the old grid before the empty view appears.
                        adapter.notifyDataSetChanged()
                        binding.tagsEmpty.visibility = View.VISIBLE
                    }

                } else {
                    Log.d("fail ", response.message())
                }
                // Runs on success and on HTTP error alike, so the refresh header always closes.
                binding.tagsRefreshLayout.finishRefreshing()
            }

            override fun onFailure(call: Call<WallpaperList>, t: Throwable) {
                Log.d("fail ", t.localizedMessage.toString())
                // A network failure shows the empty view but leaves the current items in the list.
                binding.tagsEmpty.visibility = View.VISIBLE
                binding.tagsRefreshLayout.finishRefreshing()
            }
        })
    }
        private fun performPagination(page: Int){
            // Compares against lastPage from the most recent response.
            if(page> collection.meta.lastPage){
                MotionToast.darkToast(this,"Info", "No more results","WARNING",MotionToast.GRAVITY_BOTTOM, 2000L,
                    ResourcesCompat.getFont(this,R.font.gordita_bold))
                binding.tagsRefreshLayout.finishLoadmore()
                binding.tagsRefreshLayout.setAutoLoadMore(false)
                return
            }
            RetrofitInstance.api.listSearchWallpapers(apiKey, tag, purity, category, "", ratio, resolution, page).enqueue(object : Callback<WallpaperList> {
                override fun onResponse(
                    call: Call<WallpaperList>,
                    response: Response<WallpaperList>
                ) {
                    if (response.isSuccessful) {
                            // Replacing collection updates lastPage for the next bounds check.
                            collection = response.body()!!
                            Log.d("apiResponse", response.body().toString())
                            // The list is not cleared here, so the new page is added after the
                            // existing items.
                            collection.parseResponse(collectionList)
                            adapter.notifyDataSetChanged()
                    } else {
                        Log.d("fail ", response.message())
                        // The parameter page hides the field, so the field is named through
                        // this@TagsSearch.
                        this@TagsSearch.page--
                    }
                    binding.tagsRefreshLayout.finishLoadmore()
                }

                override fun onFailure(call: Call<WallpaperList>, t: Throwable) {
                    Log.d("fail ", t.localizedMessage.toString())
                    this@TagsSearch.page--
                    binding.tagsRefreshLayout.finishLoadmore()
                }
            })
        }
    /**
     * Turns a flag into the "1" or "0" digit used in the category and purity strings.
     */
    private fun viaString(value: Boolean) : String{
        return if(value) "1" else "0"
    }
    }
