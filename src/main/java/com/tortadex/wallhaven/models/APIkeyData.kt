/*
 * Holds one string that Gson reads from the JSON field thumb_size.
 */
package com.tortadex.wallhaven.models

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class APIkeyData(
    @SerializedName("thumb_size")
    val size: String
) : java.io.Serializable
