package com.tortadex.wallhaven.webServices

import android.os.Handler
import android.os.Looper
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The wallpaper API client. The system property "wallhaven.api.url" overrides the base URL,
 * which points runs and tests at the loopback stand-in server.
 */
object RetrofitInstance {
    const val BASE_URL_PROPERTY = "wallhaven.api.url"
    private const val BASE_URL = "https://wallhaven.cc/api/v1/"

    val api: ApiInterface by lazy {
        val mainThread = Handler(Looper.getMainLooper())
        Retrofit.Builder()
            .baseUrl(System.getProperty(BASE_URL_PROPERTY, BASE_URL))
            .addConverterFactory(GsonConverterFactory.create())
            // Callbacks on the main thread, as Retrofit does on a device
            .callbackExecutor { mainThread.post(it) }
            .build()
            .create(ApiInterface::class.java)
    }
}
