/*
 * Glide listener for the uploader avatar request. A failed load is logged with the wallpaper id,
 * read through the callback's activity. Both methods return false, so Glide still applies its own
 * result or error handling to the target view.
 */
package com.tortadex.wallhaven

import android.graphics.drawable.Drawable
import android.util.Log
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

internal class AvatarLoadListener(private val callback: WallpaperDetailsCallback) :
    RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        Log.d("GlideException", "avatar of ${callback.fullScreen.wallpaper.data.id}: $e")
        return false
    }

    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean) = false
}
