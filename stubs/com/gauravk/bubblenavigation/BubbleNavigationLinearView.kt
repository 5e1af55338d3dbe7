// Stand-in for the BubbleNavigation library, written for this app: only what MainActivity calls.
package com.gauravk.bubblenavigation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

fun interface BubbleNavigationChangeListener {
    fun onNavigationChanged(view: View, position: Int)
}

/** Each child is an item; the active one is selected and fully opaque. */
class BubbleNavigationLinearView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private var listener: BubbleNavigationChangeListener? = null
    var currentActiveItemPosition = 0
        private set

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        child.setOnClickListener {
            val i = indexOfChild(it)
            setCurrentActiveItem(i)
            listener?.onNavigationChanged(it, i)
        }
        setCurrentActiveItem(currentActiveItemPosition)
    }

    fun setNavigationChangeListener(listener: BubbleNavigationChangeListener) { this.listener = listener }

    fun setCurrentActiveItem(position: Int) {
        currentActiveItemPosition = position
        for (i in 0 until childCount) getChildAt(i).run {
            isSelected = i == position
            alpha = if (isSelected) 1f else 0.5f
        }
    }
}
