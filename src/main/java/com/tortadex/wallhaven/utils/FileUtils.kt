/*
 * Helpers for downloaded photos and local broadcasts. Files are looked up in the app-specific
 * external Pictures folder that DownloadManagerWrapper downloads into, and are exposed as
 * FileProvider URIs. Completion broadcasts are received through LocalBroadcastManager.
 */
package com.tortadex.wallhaven.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import androidx.core.content.FileProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.io.File

private fun photoFile(context: Context, fileName: String) =
    File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName)

fun fileExists(context: Context, fileName: String): Boolean = photoFile(context, fileName).exists()

/**
 * Returns null when the file is missing; the authority must match the FileProvider declared for
 * the app.
 */
fun getUriForPhoto(context: Context, fileName: String): Uri? = photoFile(context, fileName).takeIf { it.exists() }
    ?.let { FileProvider.getUriForFile(context, context.packageName + ".fileprovider", it) }

fun Context.registerReceiver(filter: IntentFilter, onReceive: (Intent?) -> Unit): BroadcastReceiver {
    val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) = onReceive(intent)
    }
    LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter)
    // The receiver is registered only with LocalBroadcastManager, so it must be unregistered there
    // as well.
    return receiver
}

fun Context.showFileExistsDialog(onConfirm: () -> Unit) {
    MaterialAlertDialogBuilder(this)
        .setTitle("File exists")
        .setMessage("This wallpaper is already downloaded. Download it again?")
        .setPositiveButton("Download") { _, _ -> onConfirm() }
        .setNegativeButton("Cancel", null)
        .show()
}
