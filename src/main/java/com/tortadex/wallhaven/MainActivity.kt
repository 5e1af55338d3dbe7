/*
 * Sets up the main screen. A sliding drawer menu wraps the content, and a three-page ViewPager2
 * holds the Popular, Recent and Favorite fragments, kept in step with a bottom navigation bar. The
 * activity also registers a low-importance notification channel and opens Search when the search
 * view is tapped. Back presses close the drawer before leaving the activity.
 */
package com.tortadex.wallhaven

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.tortadex.wallhaven.databinding.ActivityMainBinding
import com.tortadex.wallhaven.fragments.Favorite
import com.tortadex.wallhaven.fragments.Popular
import com.tortadex.wallhaven.fragments.Recent
import com.tortadex.wallhaven.itemAdapter.NavItemAdapter
import com.tortadex.wallhaven.itemAdapter.ViewPagerFragmentAdapter
import com.tortadex.wallhaven.models.NavItem
import com.yarolegovich.slidingrootnav.SlidingRootNav
import com.yarolegovich.slidingrootnav.SlidingRootNavBuilder

class MainActivity : AppCompatActivity() {

    private lateinit var slidingRootNav: SlidingRootNav
    private var navItem: MutableList<NavItem> = ArrayList()
    private lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Stores the application context in MyApplication's companion, where getAppContext returns
        // it.
        MyApplication.setContext(applicationContext)
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.title = ""
        // inject adds the menu_left_drawer layout to this activity and lets the toolbar toggle
        // open it. initRecyclerview runs after this call because it finds nav_recyclerview through
        // the activity's findViewById.
        slidingRootNav = SlidingRootNavBuilder(this)
            .withMenuLayout(R.layout.menu_left_drawer)
            .withToolbarMenuToggle(binding.toolbar)
            .inject()
        initRecyclerview()
        createNotificationChannel()
        // A limit of 2 keeps two pages on each side of the current one. With three pages, all
        // three fragments stay created while the user switches between them.
        binding.fragmentContainer.offscreenPageLimit = 2
        val adapter = ViewPagerFragmentAdapter(this)
        // The order of addFragment calls sets the page indices: Popular is 0, Recent is 1 and
        // Favorite is 2. These match the positions the bottom navigation reports.
        adapter.addFragment(Popular(), "Popular")
        adapter.addFragment(Recent(), "Recent")
        adapter.addFragment(Favorite(), "Favorite")
        binding.fragmentContainer.adapter = adapter
        // Maps a tapped bottom-bar position to the same page index. Any other position, such as 3,
        // falls back to page 0.
        binding.bottomNavigation.setNavigationChangeListener { _, position ->
            when (position) {
                0 -> binding.fragmentContainer.currentItem = 0
                1 -> binding.fragmentContainer.currentItem = 1
                2 -> binding.fragmentContainer.currentItem = 2
                else -> binding.fragmentContainer.currentItem = 0
            }
        }
        // Syncs the other direction, so swiping to a page also marks the matching bottom-bar item
        // as active.
        binding.fragmentContainer.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                binding.bottomNavigation.setCurrentActiveItem(position)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }
        })


        binding.searchView.setOnClickListener {
            startActivity(Intent(this, Search::class.java))
        }

    }

    private fun initRecyclerview() {
        // Entries appear in the drawer in the order they are added, from Settings at the top to
        // About Us at the bottom.
        navItem.add(NavItem("Settings", R.drawable.ic_settings))
        navItem.add(NavItem("Auto Wallpaper", R.drawable.ic_auto_wallpaper))
        navItem.add(NavItem("Upgrade", R.drawable.ic_upgrade))
        navItem.add(NavItem("About Us", R.drawable.ic_about_me))
        val recyclerView: RecyclerView = findViewById(R.id.nav_recyclerview)
        val adapter = NavItemAdapter(navItem, this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
    }

    private fun createNotificationChannel() {
        // Notification channels exist only from API 26. On older versions this step is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notifications must be posted with the id "channelId" to use this channel.
            // IMPORTANCE_LOW posts them without sound.
            val notificationChannel =
                NotificationChannel("channelId", "Walldo", NotificationManager.IMPORTANCE_LOW).apply {
                    enableVibration(false)
                    description = "changing wallpaper"
                }
            val manager =
                getSystemService(NotificationManager::class.java)
            // Calling this again with an existing id does not create a duplicate channel, so
            // repeating it on every onCreate is harmless.
            manager.createNotificationChannel(notificationChannel)
        }
    }

    /**
     * While the drawer is open, back only closes it. The activity handles back normally only when
     * the drawer is closed.
     */
    override fun onBackPressed() {
        if (slidingRootNav.isMenuOpened) {
            slidingRootNav.closeMenu()
        } else {
            super.onBackPressed()
        }
    }
}
