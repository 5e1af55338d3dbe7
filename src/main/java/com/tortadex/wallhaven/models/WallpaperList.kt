/*
 * Holds one decoded page of wallpaper entries with its meta, and appends those entries to a
 * caller's list.
 */
package com.tortadex.wallhaven.models

import com.google.gson.annotations.SerializedName

import kotlinx.serialization.Serializable

@Serializable
data class WallpaperList(
    @SerializedName("data")
    val `data`: MutableList<Data>,
    @SerializedName("meta")
    val meta: Meta,
) {
    fun parseResponse(list: MutableList<Data>) {
        // Appends after existing items, so repeated calls build up results across pages.
        list.addAll(this.data)
    }

}
