/*
 * Handles the download button. When both storage permissions are granted, it closes the tap bar
 * menu and starts the download. If a file with the same name already exists, it asks through a
 * dialog first. Without the permissions, it requests them instead.
 */
package com.tortadex.wallhaven

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import com.tortadex.wallhaven.utils.fileExists
import com.tortadex.wallhaven.utils.showFileExistsDialog

internal class DownloadClickListener(private val fullScreen: FullScreenImage) : View.OnClickListener {
    override fun onClick(v: View) {
        if (fullScreen.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            == PackageManager.PERMISSION_GRANTED && fullScreen
                .checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
            == PackageManager.PERMISSION_GRANTED
        ) {
            fullScreen.binding.tapBarMenu.toggle()
            // The exists check and downloadFile both use fullScreen.fileName, so the dialog
            // appears exactly when the download would reuse an existing name.
            if (fileExists(fullScreen,fullScreen.fileName)) {
                fullScreen.showFileExistsDialog { fullScreen.downloadFile() }
            } else {
                fullScreen.downloadFile()
            }
        } else {
            // Request code 1 tags this request in the permission result. Nothing here starts the
            // download after a grant, so a later tap takes the granted branch.
            fullScreen.requestPermissions(
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                1
            )
        }
    }

}
