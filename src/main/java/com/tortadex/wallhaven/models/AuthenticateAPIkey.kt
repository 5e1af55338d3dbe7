/*
 * Wraps the APIkeyData object that Gson reads from the JSON field data.
 */
package com.tortadex.wallhaven.models

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class AuthenticateAPIkey(
    @SerializedName("data")
    val data: APIkeyData
) : java.io.Serializable
