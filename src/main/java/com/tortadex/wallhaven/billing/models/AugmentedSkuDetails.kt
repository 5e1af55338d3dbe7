/*
 * Copies the display fields of a SkuDetails and keeps its originalJson, so BillingRepository can
 * rebuild the SkuDetails for the purchase flow.
 */
package com.tortadex.wallhaven.billing.models

import com.android.billingclient.api.SkuDetails

data class AugmentedSkuDetails(
    val sku: String,
    val title: String?,
    val description: String?,
    val price: String?,
    val originalJson: String
) {
    constructor(details: SkuDetails) :
            this(details.sku, details.title, details.description, details.price, details.originalJson)
}
