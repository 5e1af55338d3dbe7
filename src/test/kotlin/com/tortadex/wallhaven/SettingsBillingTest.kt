/*
 * Robolectric tests for settings, the donation and Pro purchase flows, auto wallpaper, push
 * messages and memory trimming. Requests go to the local server that setUp starts. Purchases are
 * made by hand, either from JSON or by pushing values into the billing repository's LiveData,
 * since no store is present. The auto-wallpaper test runs WorkManager in test mode and waits on
 * the real worker, then resets the Pro entitlement in a finally block.
 */
package com.tortadex.wallhaven

import android.app.NotificationManager
import android.app.WallpaperManager
import android.content.ComponentCallbacks2
import android.content.Context
import android.graphics.Bitmap
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.preference.EditTextPreference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.TwoStatePreference
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.bumptech.glide.Glide
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.firebase.messaging.RemoteMessage
import com.squareup.picasso.PicassoProvider
import com.tortadex.wallhaven.billing.BillingRepository
import com.tortadex.wallhaven.billing.models.WalldoPro
import com.tortadex.wallhaven.cloudMessaging.MyFirebaseMessagingService
import com.tortadex.wallhaven.donation.DonationActivity
import com.tortadex.wallhaven.settings.AutoWallpaperActivity
import com.tortadex.wallhaven.settings.SettingsActivity
import com.tortadex.wallhaven.utils.livedata.Event
import com.tortadex.wallhaven.webServices.RetrofitInstance
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream

@RunWith(RobolectricTestRunner::class)
class SettingsBillingTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        TestSupport.server
    }

    private fun texts(v: View?): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * False when no toast has been shown yet.
     */
    private fun toastShows(text: String) = ShadowToast.getLatestToast()?.let { text in texts(it.view) } == true

    /**
     * A Purchase built from raw JSON with purchaseState 0, a token derived from the sku and an
     * empty signature.
     */
    private fun purchase(sku: String) =
        Purchase("""{"productId":"$sku","purchaseToken":"token-$sku","purchaseState":0}""", "")

    @Test
    fun settingsChangeReloadsListAndApiKeyIsChecked() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The toplist request shows that the Popular list has loaded before MainActivity is
        // paused.
        TestSupport.waitFor { TestSupport.server.requests().any { "sorting=toplist" in it } }
        main.pause()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // Idling lets the settings activity attach its preference fragment, which is then taken as
        // fragment 0.
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = settings.supportFragmentManager.fragments[0] as PreferenceFragmentCompat
        // The change is made while MainActivity is paused, and the list must still reload with
        // purity 110.
        fragment.findPreference<TwoStatePreference>("purity_sketchy")!!.performClick()
        TestSupport.waitFor {
            TestSupport.server.requests().any { "sorting=toplist" in it && "purity=110" in it }
        }

        val apiKey = fragment.findPreference<EditTextPreference>("api_key")!!
        // callChangeListener runs the preference's change listener with this value without saving
        // it; the server's own key must be reported valid and any other string invalid.
        apiKey.callChangeListener(TestSupport.server.apiKey)
        TestSupport.waitFor { toastShows("API key is valid") }
        apiKey.callChangeListener("not-a-key")
        TestSupport.waitFor { toastShows("Invalid API key") }
        // the check's reply can be kept as a serializable extra
        ObjectOutputStream(ByteArrayOutputStream()).writeObject(RetrofitInstance.api.authenticateApiKey(TestSupport.server.apiKey).execute().body())
    }

    @Test
    fun upgradeWithoutStoreListsNothingAndThanksAfterPurchase() {
        val activity = Robolectric.buildActivity(DonationActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView
        // With no store to query, the upgrade list stays empty; the list is the first child of the
        // content view.
        assertEquals(0, list.adapter!!.itemCount)

        val repo = BillingRepository.getInstance(app)
        (repo.purchaseCompleteLiveData as MutableLiveData).value = Event(purchase("donate_small"))
        TestSupport.waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.thanks_text_view)?.isShown == true }
    }

    @Test
    fun autoWallpaperLockedUntilProThenWorkerSetsWallpaper() {
        // Test mode for WorkManager; the Picasso provider supplies the context Picasso needs
        // inside the worker.
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val activity = Robolectric.buildActivity(AutoWallpaperActivity::class.java).setup().get()
        val switch = activity.findViewById<SwitchMaterial>(R.id.auto_wallpaper_switch)
        val workManager = WorkManager.getInstance(app)
        switch.isChecked = true
        // Without Pro, checking the switch is undone at once, a toast explains why and no unique
        // work is queued.
        assertFalse(switch.isChecked)
        assertTrue(toastShows("Auto Wallpaper needs Walldo Pro"))
        assertTrue(workManager.getWorkInfosForUniqueWork("auto_wallpaper").get().isEmpty())

        val repo = BillingRepository.getInstance(app)
        try {
            val ok = BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build()
            // A successful purchase update for WALLDO_PRO must make the repository report the
            // entitlement.
            repo.onPurchasesUpdated(ok, mutableListOf(purchase(BillingRepository.WALLDO_PRO)))
            TestSupport.waitFor { repo.getWalldoProLiveData().value?.entitled == true }
            switch.isChecked = true
            assertTrue(switch.isChecked)
            // With Pro the switch stays on and queues exactly one unique work named
            // auto_wallpaper.
            assertEquals(1, workManager.getWorkInfosForUniqueWork("auto_wallpaper").get().size)

            val wallpaper = shadowOf(WallpaperManager.getInstance(app))
            // Picasso's dispatcher batches on a delay: let the paused clock move on
            TestSupport.waitFor(15000) { SystemClock.sleep(250); wallpaper.getBitmap(WallpaperManager.FLAG_SYSTEM) != null }
            val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            // The worker must also post a notification whose text contains Wallpaper followed by a
            // space.
            assertTrue(notifications.allNotifications.any { "Wallpaper " in it.extras.getString("android.text")!! })

            switch.isChecked = false
            // Turning the switch off cancels the work, and a cancelled state counts as finished.
            TestSupport.waitFor { workManager.getWorkInfosForUniqueWork("auto_wallpaper").get().all { it.state.isFinished } }
        } finally {
            (repo.getWalldoProLiveData() as MutableLiveData).value = WalldoPro(false)
        }
    }

    @Test
    fun pushMessageIsLogged() {
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        // The gcm.n.e flag marks a notification message and gcm.n.body carries its body, which the
        // service must log under notiMessage.
        service.onMessageReceived(RemoteMessage(bundleOf("gcm.n.e" to "1", "gcm.n.body" to "New wallpapers")))
        assertTrue(ShadowLog.getLogsForTag("notiMessage").any { "New wallpapers" in it.msg })
    }

    @Test
    fun memoryTrimIsHandedToGlide() {
        val pool = Glide.get(app).bitmapPool
        // Checks both onLowMemory and onTrimMemory with TRIM_MEMORY_COMPLETE in turn, each with a
        // fresh bitmap.
        for (trim in listOf({ (app as MyApplication).onLowMemory() }, { (app as MyApplication).onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE) })) {
            val bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
            pool.put(bitmap)
            assertFalse(bitmap.isRecycled)
            trim()
            // Glide's bitmap pool recycles bitmaps it drops, so a recycled bitmap shows that the
            // trim emptied the pool.
            assertTrue(bitmap.isRecycled)
        }
    }
}
