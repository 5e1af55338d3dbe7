/*
 * Lists saved favourites as thumbnails in the same item_image cells as ImageItemAdapter, reusing
 * its Holder. Tapping one opens FullScreenImage with a Data rebuilt from the stored row, and
 * setData swaps in a whole new list.
 */
package com.tortadex.wallhaven.itemAdapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.tortadex.wallhaven.FullScreenImage
import com.tortadex.wallhaven.R
import com.tortadex.wallhaven.favoritedb.FavoriteImages
import com.tortadex.wallhaven.models.Data
import com.tortadex.wallhaven.models.Thumbs

class FavoriteItemAdapter(private var list: List<FavoriteImages>, private val context: Context) :
    RecyclerView.Adapter<ImageItemAdapter.Holder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ImageItemAdapter.Holder(LayoutInflater.from(context).inflate(R.layout.item_image, parent, false))

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ImageItemAdapter.Holder, position: Int) {
        val item = list[position]
        Glide.with(context).load(item.imageURLThumb).into(holder.image)
        holder.itemView.setOnClickListener {
            // Only the fields named here are filled; tags, colors, uploader and the other fields
            // keep Data's defaults.
            val data = Data(id = item.imageId, path = item.imageURL, thumbs = Thumbs(item.imageURLThumb),
                purity = item.rating, dimension_x = item.imageHeight, dimension_y = item.loadingProgress)
            context.startActivity(Intent(context, FullScreenImage::class.java).putExtra("data", data))
        }
    }

    fun setData(list: List<FavoriteImages>) {
        this.list = list
        // Rebinds every row, since no difference between the old and new lists is computed.
        notifyDataSetChanged()
    }
}
