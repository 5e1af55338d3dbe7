/*
 * Lets the user pick the time range for Popular's list. A click opens a single-choice dialog over
 * popular.items, and a TopRangeChoiceListener records each tap. Ok turns the chosen label into a
 * range code, refetches the list and shows a toast. The label travels through an AtomicReference
 * that is made fresh for each dialog.
 */
package com.tortadex.wallhaven.fragments

import android.app.Activity
import android.view.View

import androidx.core.content.res.ResourcesCompat

import com.tortadex.wallhaven.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import java.util.concurrent.atomic.AtomicReference

import www.sanju.motiontoast.MotionToast

class TopRangeClickListener(val popular: Popular) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Shared with the single choice listener, which updates it when another range is picked
        val selectedFilter = AtomicReference<String?>()

        // Seeded with the current label, so pressing Ok without a tap re-applies the current
        // range.
        selectedFilter.set(popular.items[popular.selectedItemIndex])

        // In the Ok handler, each of the seven labels maps to a short code, e.g. "1 Week" to "1w"
        // and "1 Month" to "1M"; any other label leaves the range unchanged.
        MaterialAlertDialogBuilder(popular.requireContext())
            .setTitle("Select Range")
            .setSingleChoiceItems(
                popular.items,
                popular.selectedItemIndex,
                TopRangeChoiceListener(this, selectedFilter)
            )
            .setPositiveButton("Ok") { _, _ ->
                when (selectedFilter.get()) {
                    "1 Day" -> popular.setTopRange("1d")
                    "3 Day" -> popular.setTopRange("3d")
                    "1 Week" -> popular.setTopRange("1w")
                    "1 Month" -> popular.setTopRange("1M")
                    "3 Month" -> popular.setTopRange("3M")
                    "6 Month" -> popular.setTopRange("6M")
                    "1 Year" -> popular.setTopRange("1y")
                }
                // Runs even when no label matched, so the list then reloads with the previous
                // range.
                popular.getSearchWallpapers()
                popular.binding.popularTwinklingLayout.startRefresh()
                // The toast names the label, e.g. "1 Week Selected"; popular.context is cast to
                // Activity, so the fragment must be attached.
                MotionToast.darkToast(
                    popular.context as Activity, "Info",
                    "${selectedFilter.get()} Selected",
                    "SUCCESS",
                    80,
                    2000L,
                    ResourcesCompat.getFont(popular.requireContext(), R.font.gordita_bold)
                )
            }
            .setNeutralButton("Cancel") { _, _ -> }
            .show()
    }

}
