/*
 * Picasso callback that sets the bitmap as the system wallpaper once an image has loaded into
 * imageView; a failed load is only logged.
 */
package com.tortadex.wallhaven.service

import android.app.WallpaperManager
import android.graphics.drawable.BitmapDrawable
import android.util.Log
import android.widget.ImageView
import com.squareup.picasso.Callback

class PicassoLoadCallback(callback: LoadSourcePhotoCallback, private val imageView: ImageView) : Callback {
    override fun onSuccess() {
        WallpaperManager.getInstance(imageView.context)
            .setBitmap((imageView.drawable as BitmapDrawable).bitmap)
    }

    override fun onError(e: Exception) {
        Log.e("PicassoLoadCallback", "wallpaper not loaded", e)
    }
}
