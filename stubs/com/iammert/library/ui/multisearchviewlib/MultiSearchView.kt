// Stand-in for the MultiSearchView library, written for this app: only what Search calls.
package com.iammert.library.ui.multisearchviewlib

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.widget.*

/** A row of searches: the search icon opens a new one; a finished search stays as an item to select or (long-click) remove. */
class MultiSearchView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private var listener: MultiSearchViewListener? = null

    interface MultiSearchViewListener {
        fun onItemSelected(index: Int, s: CharSequence)
        fun onSearchComplete(index: Int, s: CharSequence)
        fun onSearchItemRemoved(index: Int)
        fun onTextChanged(index: Int, s: CharSequence)
    }

    init {
        addView(ImageView(context).apply {
            setImageResource(android.R.drawable.ic_menu_search)
            setOnClickListener { openSearchView() }
        })
    }

    fun setSearchViewListener(listener: MultiSearchViewListener) { this.listener = listener }

    fun openSearchView() {
        val item = EditText(context)
        fun index() = indexOfChild(item) - 1
        item.isSingleLine = true
        item.imeOptions = EditorInfo.IME_ACTION_SEARCH
        item.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) { listener?.onTextChanged(index(), s) }
        })
        item.setOnEditorActionListener { _, action, _ ->
            if (action == EditorInfo.IME_ACTION_SEARCH) {
                item.isFocusable = false
                item.setOnClickListener { listener?.onItemSelected(index(), item.text) }
                item.setOnLongClickListener { listener?.onSearchItemRemoved(index()); removeView(item); true }
                listener?.onSearchComplete(index(), item.text)
            }
            true
        }
        // Search items are added with no animation, unlike the library's animated item row.
        addView(item, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        item.requestFocus()
    }
}
