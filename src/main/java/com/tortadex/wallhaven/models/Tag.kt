/*
 * A wallpaper tag; its name labels a chip and becomes the tag that is searched.
 */
package com.tortadex.wallhaven.models

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class Tag(
    @SerializedName("name")
    val name: String
) : java.io.Serializable
