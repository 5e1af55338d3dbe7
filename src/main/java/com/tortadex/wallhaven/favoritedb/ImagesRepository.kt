/*
 * Passes calls straight through to FavoriteImagesDao: each suspend method forwards unchanged, and
 * readAllData is the DAO's LiveData, fetched once when the repository is built.
 */
package com.tortadex.wallhaven.favoritedb

import androidx.lifecycle.LiveData

class ImagesRepository(private val favoriteImagesDao: FavoriteImagesDao) {

    val readAllData: LiveData<List<FavoriteImages>> = favoriteImagesDao.readAllData()

    suspend fun addImage(favoriteImages: FavoriteImages){
        favoriteImagesDao.addImage(favoriteImages)
    }

    suspend fun deleteImage(favoriteImage: FavoriteImages){
        favoriteImagesDao.deleteImage(favoriteImage)
    }

    suspend fun deleteAll(){
        favoriteImagesDao.deleteAll()
    }



}
