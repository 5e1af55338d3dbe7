/*
 * Paging info of a list reply: the total number of matches and the number of the last page.
 */
package com.tortadex.wallhaven.models

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class Meta(
    @SerializedName("total")
    val total: Int,
    @SerializedName("last_page")
    val lastPage: Int
)
