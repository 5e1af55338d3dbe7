/*
 * Shows wallpaper results as thumbnails: each cell loads data.thumbs.original with Glide, a tap
 * opens FullScreenImage with the whole Data, and a long press shows BottomSheetLongPress for it.
 * The list is held by reference, so changes made elsewhere appear once the adapter is notified.
 */
package com.tortadex.wallhaven.itemAdapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.tortadex.wallhaven.FullScreenImage
import com.tortadex.wallhaven.R
import com.tortadex.wallhaven.fragments.BottomSheetLongPress
import com.tortadex.wallhaven.models.Data

class ImageItemAdapter(private val list: MutableList<Data>, private val activity: FragmentActivity) :
    RecyclerView.Adapter<ImageItemAdapter.Holder>() {

    /**
     * FavoriteItemAdapter uses this holder too, so the item_image lookup has to suit both
     * adapters.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.item_image)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(activity).inflate(R.layout.item_image, parent, false))

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val data = list[position]
        Glide.with(activity).load(data.thumbs.original).into(holder.image)
        holder.itemView.setOnClickListener {
            activity.startActivity(Intent(activity, FullScreenImage::class.java).putExtra("data", data))
        }
        holder.itemView.setOnLongClickListener {
            BottomSheetLongPress.newInstance(data).show(activity.supportFragmentManager, "longpress")
            // Returning true consumes the long press, so the tap listener does not fire as well.
            true
        }
    }
}
