/*
 * Queues downloads into the app-specific Pictures folder, with a notification that stays after
 * completion. Each download's purpose is recorded under its id in the "download_actions"
 * preferences, which both this class and DownloadCompleteReceiver open through actions.
 */
package com.tortadex.wallhaven.utils.download

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment

class DownloadManagerWrapper(private val context: Context) {

    fun downloadPhoto(url: String, fileName: String): Long = enqueue(url, fileName, DownloadAction.DOWNLOAD)

    fun downloadWallpaper(fileDownloadUrl: String, fileName: String): Long =
        enqueue(fileDownloadUrl, fileName, DownloadAction.WALLPAPER)

    private fun enqueue(url: String, fileName: String, action: DownloadAction): Long {
        val request = DownloadManager.Request(Uri.parse(url))
            .setTitle(fileName)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_PICTURES, fileName)
        val id = (context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
        // Stored before the id is returned; DownloadCompleteReceiver reads the entry and removes
        // it when the download finishes.
        actions(context).edit().putString(id.toString(), action.name).apply()
        return id
    }

    companion object {
        fun actions(context: Context) = context.getSharedPreferences("download_actions", Context.MODE_PRIVATE)
    }
}
