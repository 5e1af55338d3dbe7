/*
 * Room data access for the favoriteImages table, with suspend insert, delete and clear, and a
 * LiveData list ordered by id that Room re-emits whenever the table changes.
 */
package com.tortadex.wallhaven.favoritedb

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

@Dao
interface FavoriteImagesDao {

    @Insert
    suspend fun addImage(favoriteImages: FavoriteImages)

    @Delete
    suspend fun deleteImage(favoriteImages: FavoriteImages)

    @Query("SELECT * FROM favoriteImages ORDER BY id ASC")
    fun readAllData(): LiveData<List<FavoriteImages>>

    /**
     * This is neither suspend nor LiveData, so it runs blocking and callers must keep it off the
     * main thread.
     */
    @Query("SELECT imageUrl FROM favoriteImages")
    fun getOnlyUrls(): List<ImageUrl>

    @Query("DELETE FROM favoriteImages")
    suspend fun deleteAll()
}
