package com.jaltetro.huiben

import android.app.Application
import com.blankj.utilcode.util.Utils

/**
 * The app's Application (named in the manifest): sets up the shared libraries before any screen starts.
 */
class AniBookApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
    }
}
