/*
 * Renders the navigation menu rows and routes each tap by the row's display name. Three names open
 * an activity through open, "About Us" shows a dialog with the installed version, and any other
 * name does nothing.
 */
package com.tortadex.wallhaven.itemAdapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tortadex.wallhaven.R
import com.tortadex.wallhaven.donation.DonationActivity
import com.tortadex.wallhaven.models.NavItem
import com.tortadex.wallhaven.settings.AutoWallpaperActivity
import com.tortadex.wallhaven.settings.SettingsActivity

class NavItemAdapter(private val items: MutableList<NavItem>, private val context: Context) :
    RecyclerView.Adapter<NavItemAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.nav_icon)
        val name: TextView = view.findViewById(R.id.nav_name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_nav, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.icon.setImageResource(item.icon)
        holder.name.text = item.name
        holder.itemView.setOnClickListener {
            // Matching is on the displayed text, so a row renamed in the NavItem list no longer
            // reaches its screen.
            when (item.name) {
                "Settings" -> open(SettingsActivity::class.java)
                "Auto Wallpaper" -> open(AutoWallpaperActivity::class.java)
                "Upgrade" -> open(DonationActivity::class.java)
                "About Us" -> MaterialAlertDialogBuilder(context)
                    .setTitle(R.string.app_name)
                    .setMessage("Version " + context.packageManager.getPackageInfo(context.packageName, 0).versionName)
                    .setPositiveButton("Ok", null)
                    .show()
            }
        }
    }

    /**
     * Starts the screen from the adapter's context; a context that is not an activity would need
     * FLAG_ACTIVITY_NEW_TASK for startActivity to succeed.
     */
    private fun open(screen: Class<*>) = context.startActivity(Intent(context, screen))
}
