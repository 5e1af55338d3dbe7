/*
 * Room database holding the favorite images table, opened once per process through getDatabase.
 */
package com.tortadex.wallhaven.favoritedb

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [FavoriteImages::class], version = 1, exportSchema = false)
abstract class FavoriteImagesDatabase : RoomDatabase() {

    abstract fun favoriteImagesDao(): FavoriteImagesDao

    companion object {
        @Volatile
        private var INSTANCE: FavoriteImagesDatabase? = null

        /**
         * Uses the application context, so the shared instance keeps no activity. The locked
         * second check stops two threads from building two databases.
         */
        fun getDatabase(context: Context): FavoriteImagesDatabase =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(context.applicationContext,
                    FavoriteImagesDatabase::class.java, "favorite_images_database").build().also { INSTANCE = it }
            }
    }
}
