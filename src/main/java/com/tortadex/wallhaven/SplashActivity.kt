/*
 * Shows a launch screen for half a second, then opens IntroActivity, or MainActivity once the
 * "intro_done" preference is true, and finishes itself.
 */
package com.tortadex.wallhaven

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager

class SplashActivity : AppCompatActivity() {
    private lateinit var preferences: SharedPreferences
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        preferences = PreferenceManager.getDefaultSharedPreferences(this)
        var intent = Intent(this@SplashActivity, IntroActivity::class.java)
        // Without a stored value the intro is shown, so a fresh install starts there.
        if (preferences.getBoolean("intro_done", false)) {
            intent = Intent(this@SplashActivity, MainActivity::class.java)
        }
        Handler(Looper.getMainLooper()).postDelayed({
            startActivity(intent)
            // Finishing removes this screen from the back stack, so back does not return to it.
            finish()
        }, 500)
    }
}
