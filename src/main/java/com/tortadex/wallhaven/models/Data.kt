package com.tortadex.wallhaven.models

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * One wallpaper. Every field has a default, so Gson keeps them for what a reply leaves out
 * (list replies carry no uploader and no tags).
 */
@Serializable
data class Data(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("path")
    val path: String = "",
    @SerializedName("thumbs")
    val thumbs: Thumbs = Thumbs(),
    @SerializedName("purity")
    val purity: String = "",
    @SerializedName("dimension_x")
    val dimension_x: Int = 0,
    @SerializedName("dimension_y")
    val dimension_y: Int = 0,
    @SerializedName("resolution")
    val resolution: String = "",
    @SerializedName("file_size")
    val file_size: Long = 0,
    @SerializedName("favorites")
    val favorites: Int = 0,
    @SerializedName("created_at")
    val created_at: String = "",
    @SerializedName("colors")
    val colors: List<String> = emptyList(),
    @SerializedName("tags")
    val tags: List<Tag> = emptyList(),
    @SerializedName("uploader")
    val uploader: Uploader = Uploader()
) : java.io.Serializable
