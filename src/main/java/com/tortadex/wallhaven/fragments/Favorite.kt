/*
 * Shows the saved favorite wallpapers in a two-column vertical staggered grid, kept current by
 * observing the view model's readAllData live data. onCreateView registers the observer before
 * initRecyclerView creates the adapter. Observed data is delivered only once the view lifecycle is
 * started, which comes after onCreateView, so the lateinit adapter is set by the time the callback
 * runs. The Lottie animation is paused and resumed with the fragment's pause and resume callbacks.
 */
package com.tortadex.wallhaven.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.tortadex.wallhaven.R
import com.tortadex.wallhaven.databinding.FragmentFavoriteBinding
import com.tortadex.wallhaven.favoritedb.FavoriteImages
import com.tortadex.wallhaven.favoritedb.ImagesViewModel
import com.tortadex.wallhaven.itemAdapter.FavoriteItemAdapter
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout

class Favorite : Fragment() {

    private lateinit var binding: FragmentFavoriteBinding
    private lateinit var adapter: FavoriteItemAdapter
    private lateinit var staggeredGridLayoutManager: StaggeredGridLayoutManager
    private lateinit var recyclerView: RecyclerView
    private lateinit var imagesViewModel : ImagesViewModel
    /**
     * Starting contents for the adapter; rows from the database arrive later through setData.
     */
    private var wallpaperList: List<FavoriteImages> = ArrayList()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_favorite, container, false)
        binding = FragmentFavoriteBinding.bind(view)

        imagesViewModel = ViewModelProvider(this).get(ImagesViewModel::class.java)
        imagesViewModel.readAllData.observe(viewLifecycleOwner, object : Observer<List<FavoriteImages>> {
            override fun onChanged(list: List<FavoriteImages>) {
                adapter.setData(list)
                // An empty list shows the favoriteEmpty view and hides it again once at least one
                // favorite exists.
                if (list.size>0){
                    binding.favoriteEmpty.visibility = View.GONE
                } else {
                    binding.favoriteEmpty.visibility = View.VISIBLE
                }
            }
        })


        initRecyclerView()

        return view
    }

    private fun initRecyclerView() {
        recyclerView = binding.favoriteRecyclerview
        staggeredGridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recyclerView.layoutManager = staggeredGridLayoutManager
        // requireContext throws if the fragment is not attached, which holds while onCreateView
        // runs.
        adapter = FavoriteItemAdapter(wallpaperList, requireContext())
        recyclerView.adapter = adapter
        val simpleRefreshHeader = ProgressLayout(context)
        binding.favoriteTwinklingLayout.setHeaderView(simpleRefreshHeader)
        // Only pull-to-refresh is enabled, with no load-more at the bottom.
        binding.favoriteTwinklingLayout.setEnableLoadmore(false)
        binding.favoriteTwinklingLayout.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onRefresh(refreshLayout: TwinklingRefreshLayout) {
                super.onRefresh(refreshLayout)
                // Refresh only rebinds the rows the adapter already holds and reads nothing new
                // from the database, so the spinner is closed right away.
                adapter.notifyDataSetChanged()
                binding.favoriteTwinklingLayout.finishRefreshing()
            }
        })
    }

    /**
     * Pausing stops the animation running while the fragment is not in the foreground.
     */
    override fun onPause() {
        super.onPause()
        binding.lottieAnimationView.pauseAnimation()
    }

    override fun onResume() {
        super.onResume()
        binding.lottieAnimationView.resumeAnimation()
    }

    companion object {
        @JvmStatic
        fun newInstance(): Favorite {
            // Returns a fragment with an empty arguments bundle, since it reads no arguments.
            return Favorite().apply {
                arguments = Bundle().apply {

                }
            }
        }
    }
}
