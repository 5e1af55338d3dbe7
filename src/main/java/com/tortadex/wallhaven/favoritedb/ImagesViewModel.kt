/*
 * Gives the UI access to favorites: init gets the DAO from FavoriteImagesDatabase, wraps it in
 * ImagesRepository and exposes its LiveData, and each write is launched in viewModelScope on
 * Dispatchers.IO, so callers return at once and unfinished writes are cancelled when the ViewModel
 * is cleared.
 */
package com.tortadex.wallhaven.favoritedb

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ImagesViewModel(application: Application): AndroidViewModel(application) {

    private val repository: ImagesRepository
    val readAllData: LiveData<List<FavoriteImages>>

    init{
        val favoriteImagesDao = FavoriteImagesDatabase.getDatabase(application).favoriteImagesDao()
        repository = ImagesRepository(favoriteImagesDao)
        readAllData = repository.readAllData
    }

    fun addImage(favoriteImage: FavoriteImages){
        // No result comes back to the caller, and the change shows up only through readAllData.
        viewModelScope.launch(Dispatchers.IO) {
            repository.addImage(favoriteImage)
        }
    }

    fun deleteImage(favoriteImage: FavoriteImages){
        viewModelScope.launch(Dispatchers.IO) {
            repository.deleteImage(favoriteImage)
        }
    }

    fun deleteAll(){
        viewModelScope.launch(Dispatchers.IO) {
            repository.deleteAll()
        }
    }


}
