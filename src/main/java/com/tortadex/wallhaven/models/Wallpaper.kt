/*
 * Envelope of the single-wallpaper reply returned by getWallpaper, which holds the wallpaper under
 * data.
 */
package com.tortadex.wallhaven.models

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class Wallpaper(
    @SerializedName("data")
    val `data`: Data
)
