/*
 * Activity that shows one wallpaper full screen. onCreate builds a first Wallpaper from the Data
 * passed in the intent, then asks the web API for full details with the stored API key.
 * WallpaperDetailsCallback swaps in the returned wallpaper, fills the views and only then wires
 * the click listeners through initOnclickListeners.
 */
package com.tortadex.wallhaven

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import com.tortadex.wallhaven.databinding.ActivityFullScreenImageBinding
import com.tortadex.wallhaven.fragments.BottomSheetFragment
import com.tortadex.wallhaven.models.Data
import com.tortadex.wallhaven.models.Wallpaper
import com.tortadex.wallhaven.utils.download.DownloadManagerWrapper
import com.tortadex.wallhaven.webServices.RetrofitInstance

class FullScreenImage : AppCompatActivity() {
    lateinit var binding: ActivityFullScreenImageBinding
    lateinit var wallpaper: Wallpaper
    /**
     * Derived on each read from the current wallpaper, so it follows the swap made by the
     * callback. For example, id 94x38z gives walldo-94x38z.jpg.
     */
    val fileName get() = "walldo-${wallpaper.data.id}.jpg"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFullScreenImageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The intent must carry a Data extra under "data"; if it is missing, this cast throws.
        val data = intent.getSerializableExtra("data") as Data
        wallpaper = Wallpaper(data)
        // toString turns the nullable result of getString into a non-null String for the request.
        val apiKey = PreferenceManager.getDefaultSharedPreferences(this).getString("api_key", "").toString()
        RetrofitInstance.api.getWallpaper(data.id, apiKey).enqueue(WallpaperDetailsCallback(this))
    }

    fun initOnclickListeners() {
        binding.tapBarMenu.setOnClickListener { binding.tapBarMenu.toggle() }
        // The download listener reads wallpaper and fileName only when tapped, so it sees
        // whichever wallpaper is current at that moment.
        binding.fullscreenDownload.setOnClickListener(DownloadClickListener(this))
        binding.fullscreenInfo.setOnClickListener {
            BottomSheetFragment.newInstance(wallpaper.data).show(supportFragmentManager, "info")
        }
    }

    fun downloadFile() {
        DownloadManagerWrapper(this).downloadPhoto(wallpaper.data.path, fileName)
    }
}
