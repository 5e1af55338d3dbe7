// Stand-in for the SlidingRootNav library, written for this app: only what MainActivity calls.
package com.yarolegovich.slidingrootnav

import android.app.Activity
import android.view.*
import android.widget.FrameLayout
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.appcompat.widget.Toolbar

interface SlidingRootNav {
    val isMenuOpened: Boolean
    fun openMenu()
    fun closeMenu()
}

/** Puts the menu layout behind the activity's content, which slides aside to show it. */
class SlidingRootNavBuilder(private val activity: Activity) {
    private var menuLayout = 0
    private var toolbar: Toolbar? = null

    fun withMenuLayout(layoutRes: Int) = apply { menuLayout = layoutRes }

    fun withToolbarMenuToggle(toolbar: Toolbar) = apply { this.toolbar = toolbar }

    fun inject(): SlidingRootNav {
        val parent = activity.findViewById<ViewGroup>(android.R.id.content)
        val content = parent.getChildAt(0)
        parent.removeView(content)
        val root = FrameLayout(activity)
        val menu = LayoutInflater.from(activity).inflate(menuLayout, root, false)
        menu.visibility = View.INVISIBLE
        root.addView(menu)
        root.addView(content)
        parent.addView(root)
        val arrow = DrawerArrowDrawable(activity)
        // The menu opens and closes only through these calls or the toolbar toggle, at once and by
        // a fixed 180 dp shift; the library also lets the user drag the content and animates it.
        val nav = object : SlidingRootNav {
            override var isMenuOpened = false
            override fun openMenu() = show(true)
            override fun closeMenu() = show(false)
            private fun show(open: Boolean) {
                isMenuOpened = open
                menu.visibility = if (open) View.VISIBLE else View.INVISIBLE
                content.translationX = if (open) 180 * activity.resources.displayMetrics.density else 0f
                arrow.progress = if (open) 1f else 0f
            }
        }
        toolbar?.run {
            navigationIcon = arrow
            setNavigationOnClickListener { if (nav.isMenuOpened) nav.closeMenu() else nav.openMenu() }
        }
        return nav
    }
}
