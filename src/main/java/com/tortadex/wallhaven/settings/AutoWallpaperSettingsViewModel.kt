/*
 * Ties the billing repository's connections to this view model's lifetime. Init fetches the shared
 * repository instance and opens its data source connections before reading the Pro LiveData that
 * the settings screen observes. onCleared closes those connections again.
 */
package com.tortadex.wallhaven.settings

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import com.tortadex.wallhaven.billing.BillingRepository
import com.tortadex.wallhaven.billing.models.WalldoPro

class AutoWallpaperSettingsViewModel(application: Application) : AndroidViewModel(application) {

    private val billingRepository: BillingRepository

    val walldoProLiveData: LiveData<WalldoPro>

    init {
        billingRepository = BillingRepository.getInstance(application)
        billingRepository.startDataSourceConnections()

        walldoProLiveData = billingRepository.getWalldoProLiveData()

    }

    override fun onCleared() {
        super.onCleared()

        billingRepository.endDataSourceConnections()
    }
}
