/*
 * Provides context holders in the companion object and passes system memory pressure on to Glide's
 * memory cache. appContext is filled in onCreate. The separate context field is filled only by
 * setContext, and getAppContext throws if it is read before that call.
 */
package com.tortadex.wallhaven

import android.app.Application
import android.content.Context
import com.tortadex.wallhaven.utils.GlideApp

class MyApplication:Application() {

    override fun onCreate() {
        super.onCreate()
        appContext = this.applicationContext
    }

    override fun onLowMemory() {
        super.onLowMemory()
        GlideApp.get(this).clearMemory()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        GlideApp.get(this).trimMemory(level)
    }

    companion object {
        @get:JvmName("appContext") lateinit var appContext : Context
            private set
        private lateinit var context : Context

        fun setContext(con: Context){
            context = con
        }

        fun getAppContext() : Context{
            return context
        }
    }
}
