// Stand-in for the TwinklingRefreshLayout library, written for this app: only what the lists call.
package com.lcodecore.tkrefreshlayout

import android.content.Context
import android.util.AttributeSet
import android.view.*
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

/** Wraps one child: a pull-down at its top refreshes, scrolling a RecyclerView child to its bottom loads more. */
class TwinklingRefreshLayout(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var header: View? = null
    private var listener: RefreshListenerAdapter? = null
    private var autoLoad = true
    private var enableLoad = true
    private var refreshing = false
    private var loading = false
    private var downY = 0f
    private val pull = 64 * resources.displayMetrics.density
    private val content get() = getChildAt(0)
    val isAutoLoadMore get() = autoLoad

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        (child as? RecyclerView)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0 && autoLoad && !loading && !view.canScrollVertically(1)) startLoadMore()
            }
        })
    }

    fun setHeaderView(view: View) {
        header?.let { removeView(it) }
        header = view
        addView(view, LayoutParams(-2, -2, Gravity.TOP or Gravity.CENTER_HORIZONTAL))
        view.visibility = if (refreshing) VISIBLE else GONE
    }

    fun setAutoLoadMore(auto: Boolean) { autoLoad = auto }

    fun setEnableLoadmore(enable: Boolean) { enableLoad = enable }

    fun setOnRefreshListener(listener: RefreshListenerAdapter) { this.listener = listener }

    /**
     * Unlike the library, whose startRefresh also calls onRefresh, this stub only shows the
     * header; the listener is called only after a full pull ends in onTouchEvent.
     */
    fun startRefresh() {
        refreshing = true
        header?.visibility = VISIBLE
    }

    fun finishRefreshing() {
        refreshing = false
        header?.visibility = GONE
    }

    fun startLoadMore() {
        if (!enableLoad) return
        loading = true
        listener?.onLoadMore(this)
    }

    fun finishLoadmore() { loading = false }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        if (e.actionMasked == MotionEvent.ACTION_DOWN) downY = e.y
        return e.actionMasked == MotionEvent.ACTION_MOVE && !refreshing && e.y - downY > ViewConfiguration.get(context).scaledTouchSlop &&
            content?.canScrollVertically(-1) == false
    }

    /**
     * The header does not follow the pull here: only the content shifts down, capped at 64 dp, and
     * it snaps back without animation.
     */
    override fun onTouchEvent(e: MotionEvent): Boolean {
        val dy = (e.y - downY).coerceIn(0f, pull)
        when (e.actionMasked) {
            MotionEvent.ACTION_MOVE -> content?.translationY = dy
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                content?.translationY = 0f
                if (e.actionMasked == MotionEvent.ACTION_UP && dy >= pull && !refreshing) {
                    startRefresh()
                    listener?.onRefresh(this)
                }
            }
        }
        return true
    }
}
