/*
 * Runs once per process before any activity starts. It stores the instance, initialises the
 * utility, MMKV and ARouter libraries, then calls AppConfig2.reset.
 */
package com.dalritro.pipi.wallpaper

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import com.tencent.mmkv.MMKV
import unnamed.AppConfig2

/** The app's Application: sets up the libraries the screens call before any screen starts. */
class MainApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        Utils.init(this)
        MMKV.initialize(this)
        ARouter.init(this)
        AppConfig2.reset()
    }

    companion object {
        /**
         * Reading this through getInstance before onCreate runs throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var instance: MainApplication

        @JvmStatic
        fun getInstance(): MainApplication = instance
    }
}
