/*
 * Why a download was started; it is stored by name and restored with valueOf.
 */
package com.tortadex.wallhaven.utils.download

enum class DownloadAction { WALLPAPER, DOWNLOAD }
