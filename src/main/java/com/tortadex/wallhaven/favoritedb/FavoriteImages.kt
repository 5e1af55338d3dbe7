/*
 * Room table favoriteImages, with one row per saved wallpaper.
 */
package com.tortadex.wallhaven.favoritedb

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "favoriteImages")
data class FavoriteImages(
    @PrimaryKey(autoGenerate = true)
    val id: Int,
    val imageId: String,
    val imageURLThumb: String,
    @ColumnInfo(name = "imageUrl")
    val imageURL: String,
    val rating: String,
    val imageHeight: Int,
    val loadingProgress: Int
)
