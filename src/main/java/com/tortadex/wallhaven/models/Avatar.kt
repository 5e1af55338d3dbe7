/*
 * Holds three avatar strings that Gson maps from the JSON fields 200px, 128px and 32px.
 */
package com.tortadex.wallhaven.models

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class Avatar(
    @SerializedName("200px")
    val maxRes: String,

    @SerializedName("128px")
    val midRes: String,

    @SerializedName("32px")
    val lowRes: String
) : java.io.Serializable
