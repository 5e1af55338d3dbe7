/*
 * Binds one AugmentedSkuDetails to a donation row: it fills the title, description and price text
 * views and sends row clicks to the adapter's callback.
 */
package com.tortadex.wallhaven.donation

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tortadex.wallhaven.R
import com.tortadex.wallhaven.billing.models.AugmentedSkuDetails

class DonationViewHolder(parent: View) : RecyclerView.ViewHolder(parent) {
    fun bind(skuDetails: AugmentedSkuDetails, callback: DonationAdapter.ItemEventCallback) {
        //Refine the name by removing the trailing part in brackets.
        val name = skuDetails.title?.dropLastWhile { it != '(' }?.dropLast(1)
        itemView.findViewById<TextView>(R.id.sku_title_text_view).text = name
        itemView.findViewById<TextView>(R.id.sku_description_text_view).text =
            skuDetails.description
        itemView.findViewById<TextView>(R.id.sku_price_text_view).text =
            skuDetails.price

        itemView.setOnClickListener { callback.onSkuDetailsClick(skuDetails) }
    }
}
