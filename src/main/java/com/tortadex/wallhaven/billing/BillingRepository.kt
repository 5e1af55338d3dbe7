/*
 * Owns the single Play billing client for the app. startDataSourceConnections connects it;
 * onBillingSetupFinished then loads product details for the donation and Pro ids and replays
 * purchases already owned. onPurchasesUpdated feeds new purchases into the same processPurchases
 * path. Results reach the UI only through LiveData posted from billing callbacks: the product
 * list, a one-shot event after an acknowledge or consume succeeds, and the Pro flag. getInstance
 * hands out one repository per process.
 */
package com.tortadex.wallhaven.billing

import android.app.Activity
import android.app.Application
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.SkuType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.tortadex.wallhaven.billing.models.AugmentedSkuDetails
import com.tortadex.wallhaven.billing.models.WalldoPro
import com.tortadex.wallhaven.utils.livedata.Event

/** Play billing: donations are consumed after purchase; Walldo Pro is a one-time entitlement. */
class BillingRepository private constructor(private val application: Application) :
    PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * Null until the first startDataSourceConnections call; replaced whenever the current client
     * is CLOSED.
     */
    private var playStoreBillingClient: BillingClient? = null
    /**
     * Starts empty, so observers get an empty list until the details arrive.
     */
    private val skuDetailsList = MutableLiveData<List<AugmentedSkuDetails>>(emptyList())
    private val purchaseComplete = MutableLiveData<Event<Purchase>>()
    /**
     * Starts as not entitled; the code here only ever posts true.
     */
    private val walldoPro = MutableLiveData(WalldoPro(false))

    val consumableSkuDetailsListLiveData: LiveData<List<AugmentedSkuDetails>> = skuDetailsList
    val purchaseCompleteLiveData: LiveData<Event<Purchase>> = purchaseComplete

    fun getWalldoProLiveData(): LiveData<WalldoPro> = walldoPro

    /**
     * A closed client cannot connect again, so a new one is built for a missing or CLOSED client.
     * Only a DISCONNECTED client starts connecting, so calls made while CONNECTING or CONNECTED do
     * nothing.
     */
    fun startDataSourceConnections() {
        var client = playStoreBillingClient
        if (client == null || client.connectionState == BillingClient.ConnectionState.CLOSED)
            client = BillingClient.newBuilder(application).enablePendingPurchases().setListener(this)
                .build().also { playStoreBillingClient = it }
        if (client.connectionState == BillingClient.ConnectionState.DISCONNECTED) client.startConnection(this)
    }

    /**
     * After this the client is CLOSED, so the next startDataSourceConnections builds a fresh one.
     */
    fun endDataSourceConnections() {
        playStoreBillingClient?.endConnection()
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode != BillingResponseCode.OK) {
            Log.d(TAG, "billing unavailable: ${billingResult.debugMessage}")
            return
        }
        // Both queries run only after a successful setup.
        val client = playStoreBillingClient ?: return
        // Asks for four in-app ids: the three donation ids plus walldo_pro. The posted list
        // therefore holds the Pro product too.
        val params = SkuDetailsParams.newBuilder().setType(SkuType.INAPP)
            .setSkusList(DONATION_SKUS + WALLDO_PRO).build()
        client.querySkuDetailsAsync(params) { result, details ->
            if (result.responseCode == BillingResponseCode.OK && details != null)
                skuDetailsList.postValue(details.map { AugmentedSkuDetails(it) })
        }
        // Replays owned purchases on each connect. This restores the Pro flag and consumes any
        // donation left unconsumed.
        client.queryPurchasesAsync(SkuType.INAPP) { result, purchases ->
            if (result.responseCode == BillingResponseCode.OK) processPurchases(purchases)
        }
    }

    override fun onBillingServiceDisconnected() {
        Log.d(TAG, "billing service disconnected")
    }

    /**
     * User cancellations and billing errors land in the else branch and are only logged.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        if (billingResult.responseCode == BillingResponseCode.OK && purchases != null)
            processPurchases(purchases)
        else Log.d(TAG, "purchase not made: ${billingResult.debugMessage}")
    }

    private fun processPurchases(purchases: List<Purchase>) {
        for (purchase in purchases) {
            // Only completed purchases count; pending ones change nothing here.
            if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) continue
            // Pro is checked first, so a purchase that lists Pro alongside a donation id is
            // acknowledged, not consumed. The flag is posted even when the purchase was already
            // acknowledged, which is how a replay restores it.
            if (WALLDO_PRO in purchase.skus) {
                walldoPro.postValue(WalldoPro(true))
                if (!purchase.isAcknowledged) acknowledge(purchase)
            } else if (purchase.skus.any { it in DONATION_SKUS }) consume(purchase)
        }
    }

    /**
     * The event is posted only when acknowledgement succeeds, so the thanks dialog waits for it.
     * postValue may be called off the main thread.
     */
    private fun acknowledge(purchase: Purchase) {
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        playStoreBillingClient?.acknowledgePurchase(params) { result ->
            if (result.responseCode == BillingResponseCode.OK) purchaseComplete.postValue(Event(purchase))
        }
    }

    /**
     * Consuming lets the same donation id be bought again. As with acknowledge, the event fires
     * only on success.
     */
    private fun consume(purchase: Purchase) {
        val params = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        playStoreBillingClient?.consumeAsync(params) { result, _ ->
            if (result.responseCode == BillingResponseCode.OK) purchaseComplete.postValue(Event(purchase))
        }
    }

    /**
     * Rebuilds SkuDetails from the stored JSON; the SkuDetails constructor throws JSONException
     * for malformed JSON. With no client, nothing happens.
     */
    fun launchBillingFlow(activity: Activity, augmentedSkuDetails: AugmentedSkuDetails) {
        val params = BillingFlowParams.newBuilder()
            .setSkuDetails(SkuDetails(augmentedSkuDetails.originalJson)).build()
        playStoreBillingClient?.launchBillingFlow(activity, params)
    }

    companion object {
        private const val TAG = "BillingRepository"
        const val WALLDO_PRO = "walldo_pro"
        val DONATION_SKUS = listOf("donate_small", "donate_medium", "donate_large")

        @Volatile
        private var INSTANCE: BillingRepository? = null

        /**
         * Double-checked locking. The volatile read skips the lock once an instance is set, and
         * the second check inside the lock stops two threads from building two repositories.
         */
        fun getInstance(application: Application): BillingRepository =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: BillingRepository(application).also { INSTANCE = it }
            }
    }
}
