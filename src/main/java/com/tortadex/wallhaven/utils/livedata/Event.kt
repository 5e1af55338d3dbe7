package com.tortadex.wallhaven.utils.livedata

/** A LiveData value that is to be handled once, such as a completed purchase. */
open class Event<out T>(private val content: T) {
    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? =
        if (hasBeenHandled) null else content.also { hasBeenHandled = true }

    fun peekContent(): T = content
}
