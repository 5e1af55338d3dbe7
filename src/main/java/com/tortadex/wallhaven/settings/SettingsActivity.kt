/*
 * Hosts the preference screen from R.xml.preferences and checks a newly entered API key against
 * the settings endpoint, reporting the result in a toast. The check runs asynchronously after the
 * value is accepted, so an invalid key is still stored.
 */
package com.tortadex.wallhaven.settings

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.preference.EditTextPreference
import androidx.preference.PreferenceFragmentCompat
import com.tortadex.wallhaven.R
import com.tortadex.wallhaven.models.AuthenticateAPIkey
import com.tortadex.wallhaven.webServices.RetrofitInstance
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import www.sanju.motiontoast.MotionToast

class SettingsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Settings"
        // On recreation the fragment manager restores the fragment itself, and adding it again
        // would stack a second copy.
        if (savedInstanceState == null)
            supportFragmentManager.beginTransaction().replace(android.R.id.content, SettingsFragment()).commit()
    }

    class SettingsFragment : PreferenceFragmentCompat() {
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.preferences, rootKey)
            findPreference<EditTextPreference>("api_key")!!.setOnPreferenceChangeListener { _, key ->
                checkApiKey(key.toString())
                // Returning true lets the new value be saved, whatever the check later reports.
                true
            }
        }

        private fun checkApiKey(key: String) {
            RetrofitInstance.api.authenticateApiKey(key).enqueue(object : Callback<AuthenticateAPIkey> {
                override fun onResponse(call: Call<AuthenticateAPIkey>, response: Response<AuthenticateAPIkey>) {
                    // isSuccessful means a 2xx status; any other code is reported as an invalid
                    // key.
                    if (response.isSuccessful) toast("Success", "API key is valid", "SUCCESS")
                    else toast("Error", "Invalid API key", "FAILED")
                }

                override fun onFailure(call: Call<AuthenticateAPIkey>, t: Throwable) =
                    toast("No internet", "Could not check the API key", "NO INTERNET")
            })
        }

        private fun toast(title: String, message: String, style: String) {
            // The reply can arrive after the fragment has left its activity, and in that case no
            // toast is shown.
            val activity = activity ?: return
            MotionToast.darkToast(activity, title, message, style, MotionToast.GRAVITY_BOTTOM, 2000L,
                ResourcesCompat.getFont(activity, R.font.gordita_bold))
        }
    }
}
