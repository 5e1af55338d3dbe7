/*
 * Thumbnail URL of a wallpaper, left empty when a reply omits it.
 */
package com.tortadex.wallhaven.models

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class Thumbs(
    @SerializedName("original")
    val original: String = ""
) : java.io.Serializable
