/*
 * Shows a wallpaper's details in a bottom sheet. newInstance stores the Data in the fragment
 * arguments, and onCreateView reads it back to paint up to five colour swatches and fill the info
 * fields. It also adds one chip per tag, and tapping a chip opens TagsSearch for that tag.
 */
package com.tortadex.wallhaven.fragments

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.chip.Chip
import com.tortadex.wallhaven.TagsSearch
import com.tortadex.wallhaven.databinding.BottomsheetFragmentBinding
import com.tortadex.wallhaven.models.Data

class BottomSheetFragment : BottomSheetDialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance(data: Data) = BottomSheetFragment().apply {
            arguments = Bundle().apply { putSerializable("info", data) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BottomsheetFragmentBinding.inflate(inflater, container, false)
        // Arguments are restored along with the fragment, so the sheet can rebuild after
        // recreation; a sheet created without newInstance has no arguments, and requireArguments
        // throws.
        val data = requireArguments().getSerializable("info") as Data
        with(binding) {
            // zip stops at the shorter side, so with three colors only the first three cards are
            // painted, and any colors beyond five are dropped; parseColor throws on a string it
            // cannot read.
            listOf(color1 to color1Text, color2 to color2Text, color3 to color3Text, color4 to color4Text, color5 to color5Text)
                .zip(data.colors) { (card, text), color ->
                    val c = Color.parseColor(color)
                    card.setCardBackgroundColor(c)
                    text.text = color
                    // The label contrasts with its swatch: "#cc0000" has a luminance near 0.13,
                    // which is below 0.5, so its text is white.
                    text.setTextColor(if (ColorUtils.calculateLuminance(c) > 0.5) Color.BLACK else Color.WHITE)
                }
            infoCreatedAt.text = data.created_at
            infoFavorites.text = data.favorites.toString()
            infoImageId.text = data.id
            infoResolution.text = data.resolution
            infoSize.text = Formatter.formatShortFileSize(requireContext(), data.file_size)
            // Each onCreateView inflates a fresh binding, so chips are never added twice; an empty
            // tag list leaves the group empty.
            data.tags.forEach { tag ->
                tagsGroup.addView(Chip(requireContext()).apply {
                    text = tag.name
                    setOnClickListener {
                        startActivity(Intent(requireContext(), TagsSearch::class.java).putExtra("tag", tag.name))
                    }
                })
            }
        }
        return binding.root
    }
}
