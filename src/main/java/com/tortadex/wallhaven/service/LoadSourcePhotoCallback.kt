/*
 * Handles the reply to a wallpaper-list request. On success it stores the body on the work object,
 * has that body fill the work's wallpaperList, and picks one random entry. It then passes that
 * entry to insertData and has Picasso load it into an ImageView made here, sized to the full
 * screen and center-cropped, reporting to PicassoLoadCallback. Errors and failures are only
 * logged.
 */
package com.tortadex.wallhaven.service

import android.content.res.Resources
import android.util.Log
import android.widget.ImageView

import com.tortadex.wallhaven.models.WallpaperList
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoadSourcePhotoCallback(private val work: AutoWallpaperWork) : Callback<WallpaperList> {
    override fun onResponse(call: Call<WallpaperList>, response: Response<WallpaperList>) {
        if (response.isSuccessful) {
            // Throws NullPointerException if a successful response carries no body.
            work.wallpaper = response.body()!!
            Log.d("WorkApiResponse", response.body().toString())
            work.wallpaper.parseResponse(work.wallpaperList)
            Log.d("ApiWallpaper", "Chaleya")
            val imageView = ImageView(work.applicationContext)
            // With an empty list, nothing is inserted or loaded.
            if (work.wallpaperList.size > 0) {
                // The index is drawn from 0 to size-1, so 24 entries give 0 to 23.
                val data = work.wallpaperList[(0 until work.wallpaperList.size).random()]
                Log.d("WorkResponseWallpaper", data.path)
                work.insertData(data)
                Picasso.get().load(data.path)
                    .resize(
                        Resources.getSystem().displayMetrics.widthPixels,
                        Resources.getSystem().displayMetrics.heightPixels
                    ).centerCrop()
                    .memoryPolicy(MemoryPolicy.NO_CACHE).into(imageView, PicassoLoadCallback(
                        this,
                        imageView
                    )
                )

            }
        } else {
            Log.d("fail ", response.message())
        }
    }

    override fun onFailure(call: Call<WallpaperList>, t: Throwable) {
        Log.d("fail ", t.localizedMessage.toString())
    }

}
