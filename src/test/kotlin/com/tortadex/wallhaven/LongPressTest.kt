/*
 * Robolectric tests for the long-press bottom sheet of one wallpaper: adding to and removing from
 * favorites, downloading, setting the wallpaper and sharing. setUp fetches wallpaper kh4fz3 from
 * the local server, grants storage permissions and shows BottomSheetLongPress in a plain activity;
 * each test then clicks the sheet's rows. Downloads are never run by Robolectric's
 * DownloadManager, so complete() plays the system's part: it sets the status of the latest
 * request, writes the file for a success and broadcasts the completion.
 */
package com.tortadex.wallhaven

import android.Manifest
import android.app.DownloadManager
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import com.tortadex.wallhaven.databinding.FragmentFavoriteBinding
import com.tortadex.wallhaven.fragments.BottomSheetLongPress
import com.tortadex.wallhaven.fragments.Favorite
import com.tortadex.wallhaven.models.Data
import com.tortadex.wallhaven.webServices.RetrofitInstance
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class LongPressTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var data: Data
    private lateinit var activity: AppCompatActivity
    private lateinit var sheet: View

    @Before
    fun setUp() {
        val key = TestSupport.server.apiKey
        // Reading apiKey starts the server first, which sets the base URL property before
        // RetrofitInstance.api is used.
        data = RetrofitInstance.api.getWallpaper("kh4fz3", key).execute().body()!!.data
        // FileProvider keeps the roots of the first test's sandbox otherwise
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        // With both storage permissions granted, the download paths run without asking for
        // permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = BottomSheetLongPress.newInstance(data)
        fragment.show(activity.supportFragmentManager, "sheet")
        // show() commits the dialog fragment asynchronously, so the view exists only after the
        // looper has run.
        TestSupport.waitFor { fragment.view != null }
        sheet = fragment.requireView()
    }

    private fun click(id: Int) = sheet.findViewById<TextView>(id).performClick()

    private fun toastTexts(): List<String> {
        val texts = mutableListOf<String>()
        fun walk(v: View) {
            if (v is TextView) texts += v.text.toString()
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        // No toast, or a toast without a view, gives an empty list.
        ShadowToast.getLatestToast()?.view?.let { walk(it) }
        return texts
    }

    private val downloads get() = shadowOf(app.getSystemService(DownloadManager::class.java))

    private fun complete(status: Int) {
        // Robolectric numbers download requests from 0, so the newest one has id requestCount - 1.
        val id = downloads.requestCount - 1L
        val request = shadowOf(downloads.getRequest(id))
        request.status = status
        if (status == DownloadManager.STATUS_SUCCESSFUL)
            // On success the real image bytes are fetched from the server and written to the
            // request's destination, so the app later finds and decodes a real file.
            File(request.destination.path!!).apply { parentFile!!.mkdirs(); writeBytes(URL(data.path).readBytes()) }
        // The broadcast that the system would send, carrying the same id so the app can match it
        // to its request.
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
    }

    @Test
    fun favouriteIsListedOnFavoritePageThenRemoved() {
        val page = Favorite.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val binding = FragmentFavoriteBinding.bind(page.requireView())
        val button = sheet.findViewById<TextView>(R.id.bottomsheet_favorite_wallpaper)
        assertEquals("Add to favorites", button.text)
        button.performClick()
        // The Favorite page reacts to the sheet's button: after the add it lists one row and hides
        // its empty view, and after the removal it shows it again.
        TestSupport.waitFor { binding.favoriteRecyclerview.adapter!!.itemCount == 1 }
        assertEquals(View.GONE, binding.favoriteEmpty.visibility)
        assertEquals("Remove from favorites", button.text)
        TestSupport.waitFor { binding.favoriteRecyclerview.getChildAt(0) != null }
        binding.favoriteRecyclerview.getChildAt(0).performClick()
        // Clicking the row must start an activity with the same wallpaper passed as the
        // serializable extra data; id, path and dimension_x are compared field by field.
        val opened = shadowOf(activity).nextStartedActivity.getSerializableExtra("data") as Data
        assertEquals(listOf(data.id, data.path, data.dimension_x), listOf(opened.id, opened.path, opened.dimension_x))
        button.performClick()
        TestSupport.waitFor { binding.favoriteRecyclerview.adapter!!.itemCount == 0 }
        assertEquals(View.VISIBLE, binding.favoriteEmpty.visibility)
        assertEquals("Add to favorites", button.text)
    }

    @Test
    fun downloadEnqueuesRequestAndToastsResult() {
        click(R.id.bottomsheet_download_wallpaper)
        // The first download enqueues one request for the wallpaper's full-size path, saved as
        // walldo-kh4fz3.jpg.
        assertEquals(1, downloads.requestCount)
        val request = shadowOf(downloads.getRequest(0))
        assertEquals(data.path, request.uri.toString())
        assertEquals("walldo-kh4fz3.jpg", request.destination.lastPathSegment)
        complete(DownloadManager.STATUS_FAILED)
        TestSupport.waitFor { "Download Failed" in toastTexts() }

        click(R.id.bottomsheet_download_wallpaper)
        complete(DownloadManager.STATUS_SUCCESSFUL)
        TestSupport.waitFor { "Download Complete" in toastTexts() }

        click(R.id.bottomsheet_download_wallpaper)
        // The file now exists, so the third click opens a dialog instead of a request, and the
        // count stays at 2 until its positive button is pressed.
        assertEquals(2, downloads.requestCount)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestSupport.waitFor { downloads.requestCount == 3 }
    }

    // Robolectric's legacy ImageDecoder can't read a file descriptor on SDK 35; the native one can
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun setWallpaperDownloadsAndSetsItThenCropsExistingFile() {
        // no crop activity: the downloaded file is decoded and set directly
        click(R.id.bottomsheet_set_wallpaper)
        // With no crop activity available, setting the wallpaper first downloads the file; once it
        // completes, the system wallpaper bitmap gets set.
        assertEquals(1, downloads.requestCount)
        complete(DownloadManager.STATUS_SUCCESSFUL)
        val wallpapers = shadowOf(app.getSystemService(WallpaperManager::class.java))
        TestSupport.waitFor { wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM) != null }

        // Registers a home app that handles ACTION_CROP_AND_SET_WALLPAPER for content URIs, so the
        // app now finds a crop activity.
        val home = ComponentName("home.app", "home.app.Home")
        shadowOf(app.packageManager).apply {
            addActivityIfNotPresent(home)
            addIntentFilterForActivity(home, IntentFilter(Intent.ACTION_MAIN).apply {
                addCategory(Intent.CATEGORY_HOME); addCategory(Intent.CATEGORY_DEFAULT) })
            addIntentFilterForActivity(home, IntentFilter(WallpaperManager.ACTION_CROP_AND_SET_WALLPAPER).apply { addDataScheme("content") })
        }
        click(R.id.bottomsheet_set_wallpaper)
        // The file downloaded above is reused, so no new download is enqueued, and the crop intent
        // points at that same file.
        assertEquals(1, downloads.requestCount)
        val started = shadowOf(app).nextStartedActivity
        assertEquals(WallpaperManager.ACTION_CROP_AND_SET_WALLPAPER, started.action)
        assertEquals("walldo-kh4fz3.jpg", started.data!!.lastPathSegment)
    }

    @Test
    fun shareSendsLinkThroughChooser() {
        click(R.id.bottomsheet_share_wallpaper)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the send intent, whose text must contain the wallpaper's path.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains(data.path))
    }
}
