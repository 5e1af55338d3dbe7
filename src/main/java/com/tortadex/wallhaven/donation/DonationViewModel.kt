/*
 * Connects the donation screen to BillingRepository. It opens the repository's connections on
 * creation, republishes its consumable SKU list and purchase events, forwards purchase requests,
 * and ends the connections in onCleared.
 */
package com.tortadex.wallhaven.donation

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.android.billingclient.api.Purchase
import com.tortadex.wallhaven.billing.BillingRepository
import com.tortadex.wallhaven.billing.models.AugmentedSkuDetails
import com.tortadex.wallhaven.utils.livedata.Event

class DonationViewModel(application: Application) : AndroidViewModel(application) {
    private val billingRepository = BillingRepository.getInstance(application)

    val skuDetailsLiveData: LiveData<List<AugmentedSkuDetails>>
    val purchaseCompleteLiveData: LiveData<Event<Purchase>>

    /**
     * The connections start before the fields are assigned. Both fields hold the repository's own
     * LiveData objects, so observers see its updates directly.
     */
    init {
        billingRepository.startDataSourceConnections()
        skuDetailsLiveData = billingRepository.consumableSkuDetailsListLiveData
        purchaseCompleteLiveData = billingRepository.purchaseCompleteLiveData
    }

    fun makePurchase(activity: Activity, skuDetails: AugmentedSkuDetails) {
        billingRepository.launchBillingFlow(activity, skuDetails)
    }

    override fun onCleared() {
        super.onCleared()
        billingRepository.endDataSourceConnections()
    }

}
