/*
 * Shows the actions for one wallpaper item: download, set as wallpaper, share and add or remove
 * from favorites. The Data item comes in through the fragment arguments. onCreateView reads it,
 * derives the local file name, observes the favorites list to keep the favorite label and the
 * found flag current, and wires the four buttons. Downloads go through DownloadManagerWrapper.
 * Their results return as intents to the receiver that onStart registers and onStop unregisters
 * through LocalBroadcastManager, and handleDownloadIntent either applies the file as wallpaper or
 * shows a toast. The favorites observer and the favorite button share the found and favoriteImage
 * fields.
 */
package com.tortadex.wallhaven.fragments

import android.Manifest
import android.app.WallpaperManager
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.tortadex.wallhaven.MyApplication
import com.tortadex.wallhaven.R
import com.tortadex.wallhaven.databinding.BottomsheetLongpressBinding
import com.tortadex.wallhaven.favoritedb.FavoriteImages
import com.tortadex.wallhaven.favoritedb.ImagesViewModel
import com.tortadex.wallhaven.models.Data
import com.tortadex.wallhaven.utils.fileExists
import com.tortadex.wallhaven.utils.getUriForPhoto
import com.tortadex.wallhaven.utils.registerReceiver
import com.tortadex.wallhaven.utils.showFileExistsDialog
import com.tortadex.wallhaven.utils.download.DownloadAction
import com.tortadex.wallhaven.utils.download.DownloadManagerWrapper
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import www.sanju.motiontoast.MotionToast

/**
 * Every handler reads data and fileName, which are set only in onCreateView, so none of them may
 * run before the view exists.
 */
class BottomSheetLongPress : BottomSheetDialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance(data: Data): BottomSheetLongPress {
            // The bundle key must match the one read in onCreateView; a sheet built without this
            // method has no arguments, and requireArguments then throws.
            val bottomSheetLongPress = BottomSheetLongPress()
            val bundle = Bundle()
            bundle.putSerializable("longpress_info", data)
            bottomSheetLongPress.arguments = bundle
            return bottomSheetLongPress
        }
    }
    private lateinit var binding: BottomsheetLongpressBinding
    private lateinit var data: Data
    private lateinit var imagesViewModel : ImagesViewModel
    /**
     * Assigned only when the observer finds a matching entry. The favorite button reads it only
     * while found is true, so it is initialized whenever it is used.
     */
    private lateinit var favoriteImage : FavoriteImages
    /**
     * Built from the item id. An id of abc123 gives walldo-abc123.jpg, and that one name serves as
     * both the download target and the existence check.
     */
    lateinit var fileName : String
    /**
     * True while the favorites list holds an entry whose imageId equals data.id. It picks between
     * delete and insert on the favorite button.
     */
    private var found : Boolean = false
    /**
     * Stays null until onStart registers the receiver, so onStop skips unregistering when
     * registration never happened.
     */
    private var downloadReceiver: BroadcastReceiver? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.bottomsheet_longpress, container, false).apply {
            binding = BottomsheetLongpressBinding.bind(this)
            // A missing or non-Data argument makes this cast throw while the view is being
            // created.
            data = requireArguments().getSerializable("longpress_info") as Data
            val path = data.path
            fileName = "walldo-${data.id}.jpg"

            //Favorite Stuff
            imagesViewModel = ViewModelProvider(this@BottomSheetLongPress).get(ImagesViewModel::class.java)
            imagesViewModel.readAllData.observe(viewLifecycleOwner, Observer { images ->
                for (i in images) {
                    // Each non-matching entry sets the label to add and clears found, until a
                    // match sets remove and breaks. For the list [other, this] the label ends as
                    // remove and found is true. An empty list runs no pass, so the label and found
                    // keep their earlier values.
                    if (i.imageId == data.id) {
                        found = true
                        favoriteImage = i
                        binding.bottomsheetFavoriteWallpaper.text =
                            "Remove from favorites"
                        break
                    }
                    else {
                        binding.bottomsheetFavoriteWallpaper.text =
                            "Add to favorites"
                        found = false
                    }
                }
            })


            binding.bottomsheetDownloadWallpaper.setOnClickListener {
                // Both storage permissions must be granted before anything is downloaded; the
                // check uses the application context.
                if (MyApplication.appContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED &&
                    MyApplication.appContext.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED) {
                    // When a file with this name is already present, downloadFile is passed to the
                    // exists dialog instead of being run at once.
                    if (fileExists(requireContext(), fileName))
                    {
                        requireContext().showFileExistsDialog {
                            downloadFile()
                        }
                    }
                    else
                    {
                        downloadFile()
                    }
                } else {
                    // Both are asked for in one request, as a second one made while the first is
                    // pending is dropped. Request code 1 is not handled in this class, so a grant
                    // does not resume the download or set; the user has to tap again.
                    requestPermissions(
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                        1
                    )
                }
            }

            // This uses the same permission pair as the download button, but checks it against the
            // fragment's context.
            binding.bottomsheetSetWallpaper.setOnClickListener {
                // Check storage permissions before setting wallpaper
                if (ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    // A granted request does not return here; the user has to tap again.
                    setWallpaper()
                } else {
                    // If permission not granted, request the permissions
                    requestPermissions(
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                        1
                    )
                }
            }

            binding.bottomsheetShareWallpaper.setOnClickListener {
                // Only the remote path is shared as plain text, never the local file.
                shareIntent(path)
            }

            binding.bottomsheetFavoriteWallpaper.setOnClickListener {
                // The choice rests on found, which reflects the last list the observer saw.
                if (found) {
                    removeImage(favoriteImage)
                }
                else{
                    insertImage(data)
                }
            }
        }

    override fun onStart() {
        super.onStart()
        // Only broadcasts with this action string reach handleDownloadIntent, and a null intent is
        // skipped. Because the receiver exists only between onStart and onStop, a download that
        // finishes after the sheet stops is never applied as wallpaper here.
        downloadReceiver = context?.registerReceiver(IntentFilter("com.sample_dev.resplash.ACTION_DOWNLOAD_COMPLETE")) { intent ->
            intent?.let { handleDownloadIntent(it) }
        }
    }

    override fun onStop() {
        super.onStop()
        downloadReceiver?.let {
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(it)
        }
    }

    fun downloadFile()
    {
        val downloadManager = DownloadManagerWrapper(requireContext())
        // This uses the fragment's context, while downloadWallpaper uses the application context.
        downloadManager.downloadPhoto(data.path, fileName)
    }

    private fun insertImage(data: Data) {
        // Only the id, original thumbnail, path, purity and the two dimensions are copied. The
        // label is not changed here; it flips when readAllData emits the list that contains the
        // new entry.
        val favoriteImage = FavoriteImages(
            id = 0,
            imageId = data.id,
            imageURLThumb = data.thumbs.original,
            imageURL = data.path,
            rating = data.purity,
            imageHeight = data.dimension_x,
            loadingProgress = data.dimension_y
        )

        imagesViewModel.addImage(favoriteImage)
        MotionToast.darkToast(requireActivity(),
            "Favorite",
            "Added to Favorites",
            "SUCCESS",
            MotionToast.GRAVITY_BOTTOM,
            2000L,
            ResourcesCompat.getFont(MyApplication.appContext,R.font.gordita_bold)
        )
    }

    private fun removeImage(favoriteImage: FavoriteImages) {
        imagesViewModel.deleteImage(favoriteImage)
        // The label and flag are reset right away. Once the last favorite is deleted, the observer
        // gets an empty list and its loop would leave the old remove label in place.
        binding.bottomsheetFavoriteWallpaper.text = "Add to favorites"
        found = false
        MotionToast.darkToast(requireActivity(),
            "Favorite",
            "Removed From Favorites",
            "DELETE",
            MotionToast.GRAVITY_BOTTOM,
            2000L,
            ResourcesCompat.getFont(MyApplication.appContext,R.font.gordita_bold)
        )
    }

    private fun shareIntent(path : String) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        val shareBody = "Here's an awesome wallpaper I found on Wallhaven $path"
        intent.putExtra(Intent.EXTRA_SUBJECT, "Wallhaven")
        intent.putExtra(Intent.EXTRA_TEXT, shareBody)
        startActivity(Intent.createChooser(intent, "Share using"))
    }

    /**
     * There are three outcomes. If the file exists and a URI resolves, it is applied now. If the
     * file exists but has no URI, it is downloaded again with no toast. If the file is missing, it
     * is downloaded and a warning toast is shown.
     */
    private fun setWallpaper() {
        val context = MyApplication.appContext
        // Check if the file exists before setting the wallpaper
        if (fileExists(context, fileName)) {
            // File exists, proceed with setting the wallpaper
            val uri = getUriForPhoto(context, fileName)
            if (uri != null) {
                applyWallpaper(uri)
            } else {
                // This download is applied only when handleDownloadIntent later receives a
                // WALLPAPER result.
                downloadWallpaper()
            }
        } else {
            // File does not exist, download the wallpaper
            downloadWallpaper()
            // The warning reflects the receiver lifetime: after onStop the result is no longer
            // handled, so the file is only downloaded.
            MotionToast.darkToast(requireActivity(),
                "Info",
                "Don't close this until download is finished or it'll just download image",
                "WARNING",
                MotionToast.GRAVITY_BOTTOM,
                2000L,
                ResourcesCompat.getFont(MyApplication.appContext,R.font.gordita_bold))
        }
    }

    private fun downloadWallpaper() {
        val downloadManager = DownloadManagerWrapper(MyApplication.appContext)
        // Only a WALLPAPER result with status 1 and a URI extra applies the downloaded file.
        downloadManager.downloadWallpaper(
            fileDownloadUrl = data.path,
            fileName = fileName
        )
    }

    private fun handleDownloadIntent(intent: Intent) {
        // The safe cast gives null when the extra is missing or of another type, so neither branch
        // below matches and the intent is ignored.
        val action = intent.getSerializableExtra("com.sample_dev.resplash.DATA_ACTION") as? DownloadAction
        // A missing status defaults to -1. Any value other than 1 or 2 matches no branch, so
        // nothing happens for it.
        val downloadStatus = intent.getIntExtra("com.sample_dev.resplash.DOWNLOAD_STATUS", -1)

        // Download status: 1 = successful, 2 = failed
        when {
            action == DownloadAction.WALLPAPER -> {
                when (downloadStatus) {
                    1 -> {
                        // A success intent without a URI extra is silently ignored.
                        val uri: Uri? = intent.getParcelableExtra("com.sample_dev.resplash.DATA_URI")
                        uri?.let { applyWallpaper(it) }
                    }
                    2 -> {
                        MotionToast.darkToast(
                            requireActivity(),
                            "Failed",
                            "Download Failed",
                            "WARNING",
                            MotionToast.GRAVITY_BOTTOM,
                            2000L,
                            ResourcesCompat.getFont(MyApplication.appContext,R.font.gordita_bold)
                        )
                    }
                }
            }
            action == DownloadAction.DOWNLOAD -> {
                when (downloadStatus) {
                    1 -> {
                        MotionToast.darkToast(
                            requireActivity(),
                            "Success",
                            "Download Complete",
                            "SUCCESS",
                            MotionToast.GRAVITY_BOTTOM,
                            2000L,
                            ResourcesCompat.getFont(MyApplication.appContext,R.font.gordita_bold)
                        )
                    }
                    2 -> {
                        MotionToast.darkToast(
                            requireActivity(),
                            "Error",
                            "Download Failed",
                            "FAILED",
                            MotionToast.GRAVITY_BOTTOM,
                            2000L,
                            ResourcesCompat.getFont(MyApplication.appContext,R.font.gordita_bold)
                        )
                    }
                }
            }
        }
    }


    /**
     * Prefers the system crop-and-set activity; only when that intent throws
     * IllegalArgumentException does it decode the image and set it directly. A decode or set
     * failure is logged and toasted.
     */
    private fun applyWallpaper(fileUri: Uri) {
        try {
            val cropAndSetWallpaperIntent = WallpaperManager.getInstance(MyApplication.appContext).getCropAndSetWallpaperIntent(fileUri)
            // The application context is not an activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            MyApplication.appContext.startActivity(cropAndSetWallpaperIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: IllegalArgumentException) {
            // If the cropping intent does not work, set the wallpaper directly
            var bitmap: Bitmap? = null
            try {
                // ImageDecoder is used from API 28 on; older releases fall back to
                // MediaStore.Images.Media.getBitmap.
                bitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    ImageDecoder.decodeBitmap(ImageDecoder.createSource(MyApplication.appContext.contentResolver, fileUri))
                } else {
                    MediaStore.Images.Media.getBitmap(MyApplication.appContext.contentResolver, fileUri)
                }
                WallpaperManager.getInstance(MyApplication.appContext).setBitmap(bitmap)
                Log.d("WallpaperIntent", "Wallpaper set successfully")
            } catch (e: Exception) {
                Log.d("WallpaperIntent", "Error setting wallpaper")
                MotionToast.darkToast(requireActivity(),
                    "Failed",
                    "Error setting wallpaper",
                    "FAILED",
                    MotionToast.GRAVITY_BOTTOM,
                    2000L,
                    ResourcesCompat.getFont(MyApplication.appContext,R.font.gordita_bold))
            } finally {
                // The bitmap stays null if decoding threw. So only a decoded bitmap is recycled,
                // whether or not setBitmap succeeded.
                bitmap?.recycle()
            }
        }
    }
}
