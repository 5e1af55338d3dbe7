/*
 * Background job that requests one page of randomly sorted wallpapers, using the filters saved in
 * the default preferences, and hands the reply to LoadSourcePhotoCallback. insertData posts a
 * notification that names a wallpaper's id.
 */
package com.tortadex.wallhaven.service

import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.preference.PreferenceManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.tortadex.wallhaven.R
import com.tortadex.wallhaven.models.Data
import com.tortadex.wallhaven.models.WallpaperList
import com.tortadex.wallhaven.webServices.RetrofitInstance

/** Sets a random wallpaper matching the list filters; AutoWallpaperActivity schedules it. */
class AutoWallpaperWork(context: Context, params: WorkerParameters) : Worker(context, params) {
    lateinit var wallpaper: WallpaperList
    var wallpaperList: MutableList<Data> = arrayListOf()

    override fun doWork(): Result {
        val prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        fun flag(key: String, default: Boolean) = if (prefs.getBoolean(key, default)) "1" else "0"
        // Each flag adds one character, in the order sfw, sketchy, nsfw; with sfw and nsfw on,
        // this gives "101".
        val purity = flag("purity_sfw", true) + flag("purity_sketchy", false) + flag("purity_nsfw", false)
        val category = flag("general_category", true) + flag("anime_category", true) + flag("people_category", false)
        // Each ratio gets a trailing comma, so {"16x9"} gives "16x9,"; the order of a HashSet is
        // not fixed.
        val ratio = prefs.getStringSet("filter_ratio", HashSet())!!.joinToString("") { "$it," }
        val resolution = prefs.getString("filter_resolution", "").toString()
        // This is the same preference key that SettingsFragment validates when it changes.
        val apiKey = prefs.getString("api_key", "").toString()
        RetrofitInstance.api.listWallpaperBySort(apiKey, "random", purity, category, "", ratio, resolution, 1)
            .enqueue(LoadSourcePhotoCallback(this))
        // Returns as soon as the call is enqueued; the reply arrives later through
        // LoadSourcePhotoCallback.
        return Result.success()
    }

    fun insertData(data: Data) {
        val notification = NotificationCompat.Builder(applicationContext, "channelId")
            .setSmallIcon(R.drawable.ic_auto_wallpaper)
            .setContentTitle("Changing wallpaper")
            .setContentText("Wallpaper ${data.id}")
            .build()
        // Because the id is fixed, each new notification replaces the previous one instead of
        // stacking.
        NotificationManagerCompat.from(applicationContext).notify(NOTIFICATION_ID, notification)
    }

    companion object {
        private const val NOTIFICATION_ID = 1
    }
}
