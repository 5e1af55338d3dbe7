/*
 * RecyclerView adapter over the product list. Each row is bound through DonationViewHolder, which
 * gets the callback so taps reach the activity.
 */
package com.tortadex.wallhaven.donation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tortadex.wallhaven.R
import com.tortadex.wallhaven.billing.models.AugmentedSkuDetails

class DonationAdapter(private val callback: ItemEventCallback) : RecyclerView.Adapter<DonationViewHolder>() {
    /**
     * Each assignment replaces the list and redraws every row; an empty list shows no rows.
     */
    var skuDetailsList: List<AugmentedSkuDetails> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = DonationViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_donation, parent, false)
    )

    override fun onBindViewHolder(holder: DonationViewHolder, position: Int) =
        holder.bind(skuDetailsList[position], callback)

    override fun getItemCount() = skuDetailsList.size

    interface ItemEventCallback {
        fun onSkuDetailsClick(skuDetails: AugmentedSkuDetails)
    }
}
