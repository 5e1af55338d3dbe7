/*
 * Retrofit description of the wallpaper API: two search calls (one by query, one by sorting
 * order), a lookup of a single wallpaper by id, and a key check. Query parameters are sent in
 * their declared order, and empty strings are still sent as empty values.
 */
package com.tortadex.wallhaven.webServices

import com.tortadex.wallhaven.models.AuthenticateAPIkey
import com.tortadex.wallhaven.models.Wallpaper
import com.tortadex.wallhaven.models.WallpaperList
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiInterface {

    @GET("search")
    fun listSearchWallpapers(
        @Query("apikey") apiKey: String,
        @Query("q") query: String,
        @Query("purity") purity: String,
        @Query("categories") category: String,
        @Query("topRange") topRange: String,
        @Query("ratios") ratio: String,
        @Query("resolutions") resolution: String,
        @Query("page") page: Int
    ): Call<WallpaperList>

    /**
     * ApiTest looks for sorting, purity, categories and topRange as one run, so these four must
     * stay adjacent and in this order.
     */
    @GET("search")
    fun listWallpaperBySort(
        @Query("apikey") apiKey: String,
        @Query("sorting") sorting: String,
        @Query("purity") purity: String,
        @Query("categories") category: String,
        @Query("topRange") topRange: String,
        @Query("ratios") ratio: String,
        @Query("resolutions") resolution: String,
        @Query("page") page: Int
    ): Call<WallpaperList>

    @GET("w/{id}")
    fun getWallpaper(@Path("id") id: String, @Query("apikey") apiKey: String): Call<Wallpaper>

    /**
     * SettingsFragment counts any successful reply as a valid key.
     */
    @GET("settings")
    fun authenticateApiKey(@Query("apikey") apiKey: String): Call<AuthenticateAPIkey>
}
