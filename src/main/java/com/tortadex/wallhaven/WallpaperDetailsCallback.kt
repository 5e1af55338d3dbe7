/*
 * Retrofit callback for the wallpaper details request started by FullScreenImage. On a response it
 * stores the returned wallpaper in the activity, wires the click listeners, sets the uploader
 * name, and starts two Glide loads: the avatar and the full image. The image load's listener
 * switches the loading, animation and failure views. A network failure only shows the failure
 * text.
 */
package com.tortadex.wallhaven

import android.graphics.Bitmap
import android.util.Log
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.tortadex.wallhaven.models.Wallpaper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WallpaperDetailsCallback(internal val fullScreen: FullScreenImage) : Callback<Wallpaper> {
    override fun onResponse(call: Call<Wallpaper>, response: Response<Wallpaper>) {
        // Retrofit gives a null body for error responses. In that case the wallpaper built from
        // the intent data stays in place, and everything below runs with it.
        if (response.body() != null) {
            fullScreen.wallpaper = response.body()!!
        }
        // Listeners are wired only here, after the response, so download and info act on the
        // wallpaper chosen above.
        fullScreen.initOnclickListeners()
        fullScreen.binding.uploaderName.text = fullScreen.wallpaper.data.uploader.username
        try {
            // Loads the avatar at its source size. The try catches only exceptions thrown while
            // building the request; load failures go to AvatarLoadListener instead.
            Glide.with(fullScreen)
                .load(fullScreen.wallpaper.data.uploader.avatar.midRes)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .listener(AvatarLoadListener(this))
                .into(fullScreen.binding.fullscreenUserAvatar)
        } catch (e: Exception) {
            Log.d("GlideException", e.localizedMessage)
        }

        try {
            // Loads the wallpaper as a Bitmap. Success hides the loading and failure text and
            // pauses the animation; failure shows the failure text.
            Glide.with(fullScreen)
                .asBitmap()
                .load(fullScreen.wallpaper.data.path)
                .listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        fullScreen.binding.imageFailedToLoad.visibility = View.VISIBLE
                        if (e != null) {
                            Log.d("GlideException", e.localizedMessage)
                        }
                        // Returning false lets Glide still put its error handling on the image
                        // view.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap?,
                        model: Any?,
                        target: Target<Bitmap>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        fullScreen.binding.imageFailedToLoad.visibility = View.GONE
                        fullScreen.binding.fullscreenImageLoading.visibility = View.GONE
                        fullScreen.binding.lottieAnimationView.pauseAnimation()
                        // Returning false lets Glide set the bitmap on fullScreenImage itself.
                        return false
                    }

                })
                .into(fullScreen.binding.fullScreenImage)
        } catch (e: Exception) {
            Log.d("GlideException", e.localizedMessage)
        }
    }

    /**
     * The views stay as onCreate left them, apart from the failure text.
     */
    override fun onFailure(call: Call<Wallpaper>, t: Throwable) {
        fullScreen.binding.imageFailedToLoad.visibility = View.VISIBLE
    }

}
