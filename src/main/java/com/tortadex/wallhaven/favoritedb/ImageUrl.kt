/*
 * Room fills this single-column row from the imageUrl column of getOnlyUrls; imageUrl is null
 * where that column is.
 */
package com.tortadex.wallhaven.favoritedb

import androidx.room.ColumnInfo

data class ImageUrl (
        @ColumnInfo(name = "imageUrl")
        val imageUrl: String?
)
