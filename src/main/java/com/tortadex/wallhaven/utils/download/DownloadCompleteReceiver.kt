/*
 * Handles a finished download. It looks up the action recorded for the download id, forgets it,
 * and asks DownloadManager for the status and file. It then rebroadcasts the result locally with
 * the action, a status and, on success, a content URI.
 */
package com.tortadex.wallhaven.utils.download

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.tortadex.wallhaven.utils.getUriForPhoto

class DownloadCompleteReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
        val prefs = DownloadManagerWrapper.actions(context)
        // Downloads not started through DownloadManagerWrapper have no entry and are ignored;
        // removing the entry makes a repeated broadcast do nothing.
        val action = prefs.getString(id.toString(), null) ?: return
        prefs.edit().remove(id.toString()).apply()
        val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        var success = false
        var fileName: String? = null
        manager.query(DownloadManager.Query().setFilterById(id)).use {
            if (it.moveToFirst()) {
                success = it.getInt(it.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL
                // The file name is the last segment of the local URI, so ".../Pictures/abc.jpg"
                // gives "abc.jpg".
                fileName = it.getString(it.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI))?.let { u -> Uri.parse(u).lastPathSegment }
            }
        }
        // The status is 1 on success and 2 otherwise, including when no row is found for the id.
        val result = Intent("com.sample_dev.resplash.ACTION_DOWNLOAD_COMPLETE")
            .putExtra("com.sample_dev.resplash.DATA_ACTION", DownloadAction.valueOf(action))
            .putExtra("com.sample_dev.resplash.DOWNLOAD_STATUS", if (success) 1 else 2)
        // The URI is null if the file is gone by this point.
        if (success) result.putExtra("com.sample_dev.resplash.DATA_URI", fileName?.let { getUriForPhoto(context, it) })
        LocalBroadcastManager.getInstance(context).sendBroadcast(result)
    }
}
