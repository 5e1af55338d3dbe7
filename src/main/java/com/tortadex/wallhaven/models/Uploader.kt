/*
 * Uploader of a wallpaper; both fields have defaults, so a reply without an uploader still parses
 * into Data.
 */
package com.tortadex.wallhaven.models

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class Uploader(
    @SerializedName("username")
    val username: String = "",
    @SerializedName("avatar")
    val avatar: Avatar = Avatar("", "", "")
) : java.io.Serializable
