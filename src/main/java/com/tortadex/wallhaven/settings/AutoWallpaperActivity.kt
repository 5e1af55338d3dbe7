/*
 * Screen with a switch that turns the hourly wallpaper job on or off. The switch is restored from
 * preferences, and turning it on is refused unless the view model reports an entitlement. Each
 * accepted change is saved and either schedules or cancels the unique AutoWallpaperWork.
 */
package com.tortadex.wallhaven.settings

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.google.android.material.switchmaterial.SwitchMaterial
import com.tortadex.wallhaven.R
import com.tortadex.wallhaven.service.AutoWallpaperWork
import www.sanju.motiontoast.MotionToast
import java.util.concurrent.TimeUnit

class AutoWallpaperActivity : AppCompatActivity() {
    private var proOwned = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Auto Wallpaper"
        setContentView(R.layout.activity_auto_wallpaper)
        val viewModel = ViewModelProvider(this).get(AutoWallpaperSettingsViewModel::class.java)
        // proOwned stays false until the LiveData delivers a value, so a toggle before then is
        // refused.
        viewModel.walldoProLiveData.observe(this) { proOwned = it.entitled }
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        val switch = findViewById<SwitchMaterial>(R.id.auto_wallpaper_switch)
        switch.isChecked = prefs.getBoolean(AUTO_WALLPAPER, false)
        switch.setOnCheckedChangeListener { _, on ->
            if (on && !proOwned) {
                // Unchecking re-enters this listener with on set to false, which saves false and
                // cancels the work before the toast shows.
                switch.isChecked = false
                MotionToast.darkToast(this, "Walldo Pro", "Auto Wallpaper needs Walldo Pro", "WARNING",
                    MotionToast.GRAVITY_BOTTOM, 2000L, ResourcesCompat.getFont(this, R.font.gordita_bold))
                return@setOnCheckedChangeListener
            }
            prefs.edit().putBoolean(AUTO_WALLPAPER, on).apply()
            val workManager = WorkManager.getInstance(this)
            // KEEP leaves an already scheduled job and its timing untouched; AUTO_WALLPAPER serves
            // as both the preference key and the unique work name.
            if (on) workManager.enqueueUniquePeriodicWork(AUTO_WALLPAPER, ExistingPeriodicWorkPolicy.KEEP,
                PeriodicWorkRequestBuilder<AutoWallpaperWork>(1, TimeUnit.HOURS).build())
            else workManager.cancelUniqueWork(AUTO_WALLPAPER)
        }
    }

    companion object {
        const val AUTO_WALLPAPER = "auto_wallpaper"
    }
}
