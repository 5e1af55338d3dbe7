/*
 * Holds whether the Pro purchase has been found.
 */
package com.tortadex.wallhaven.billing.models

data class WalldoPro(val entitled: Boolean)
