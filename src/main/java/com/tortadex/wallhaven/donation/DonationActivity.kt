/*
 * Upgrade screen. It lists the billing products in a plain RecyclerView and starts a purchase when
 * one is tapped. Once the repository reports a finished purchase, it shows a thank-you dialog. All
 * data comes from DonationViewModel's LiveData.
 */
package com.tortadex.wallhaven.donation

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tortadex.wallhaven.billing.models.AugmentedSkuDetails
import com.tortadex.wallhaven.databinding.DialogThanksBinding

class DonationActivity : AppCompatActivity(), DonationAdapter.ItemEventCallback {
    private lateinit var viewModel: DonationViewModel
    /**
     * Created at construction with this activity as the click callback; its list arrives later
     * through the observer.
     */
    private val adapter = DonationAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Upgrade"
        setContentView(RecyclerView(this).also {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        })
        viewModel = ViewModelProvider(this).get(DonationViewModel::class.java)
        // Each new product list replaces the adapter's list and redraws the rows.
        viewModel.skuDetailsLiveData.observe(this) { adapter.skuDetailsList = it }
        // The event hands out its content once, so a recreated activity that re-observes the last
        // value shows no second dialog.
        viewModel.purchaseCompleteLiveData.observe(this) { event ->
            event.getContentIfNotHandled()?.let { showThanksDialog() }
        }
    }

    /**
     * Passes this activity so the view model can start the Play purchase flow from it.
     */
    override fun onSkuDetailsClick(skuDetails: AugmentedSkuDetails) =
        viewModel.makePurchase(this, skuDetails)

    private fun showThanksDialog() {
        val binding = DialogThanksBinding.inflate(layoutInflater)
        AlertDialog.Builder(this).setView(binding.root).show()
    }
}
