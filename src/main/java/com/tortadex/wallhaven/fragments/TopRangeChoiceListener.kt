/*
 * Handles a tap on a row of the range dialog: it stores the row's index on Popular as soon as the
 * row is tapped, and puts the row's label in the reference that TopRangeClickListener's Ok handler
 * reads.
 */
package com.tortadex.wallhaven.fragments

import android.content.DialogInterface
import java.util.concurrent.atomic.AtomicReference

internal class TopRangeChoiceListener(
    private val listener: TopRangeClickListener,
    private val selectedFilter: AtomicReference<String?>
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        listener.popular.selectedItemIndex = which
        selectedFilter.set(listener.popular.items[which])
    }
}
