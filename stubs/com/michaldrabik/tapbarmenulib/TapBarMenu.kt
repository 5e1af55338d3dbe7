// Stand-in for the TapBarMenu library, written for this app: only what FullScreenImage calls.
package com.michaldrabik.tapbarmenulib

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/** A bar whose child views show only while it is open; closed, it draws three dots and a click opens it. */
class TapBarMenu(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    var isOpened = false
        private set
    private val dot = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFFFFFFF.toInt() }

    init {
        setWillNotDraw(false)
        setOnClickListener { if (!isOpened) toggle() }
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        child.visibility = if (isOpened) VISIBLE else GONE
    }

    fun toggle() {
        isOpened = !isOpened
        for (i in 0 until childCount) getChildAt(i).visibility = if (isOpened) VISIBLE else GONE
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (isOpened) return
        val r = 3 * resources.displayMetrics.density
        for (i in -1..1) canvas.drawCircle(width / 2f + i * 4 * r, height / 2f, r, dot)
    }
}
