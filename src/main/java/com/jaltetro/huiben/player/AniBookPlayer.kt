/*
 * Collects playback settings and holds the player's process-wide state. A builder instance fills
 * one PlayerParamsBean through chained setters, and setPlayer then creates the chosen IPlayer
 * class and hands that bean to it. The companion keeps the shared state: the application context,
 * the current parameters and a soft reference to the root activity. initialize runs only once per
 * process and sets up MMKV.
 */
package com.jaltetro.huiben.player

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import androidx.annotation.Keep
import com.jaltetro.huiben.player.util.ViewTypeChecker
import com.tencent.mmkv.MMKV
import java.lang.ref.SoftReference
import logging.Logger2

/**
 *Description: 播放器
 */
@Keep
class AniBookPlayer {
    /**
     * Every field here is static, so all players and builders share it for the life of the
     * process.
     */
    companion object {
        /**
         * initialize stores the application context here rather than an activity, but
         * setAppContext accepts any context.
         */
        @SuppressLint("StaticFieldLeak")
        private var APP: Context? = null
        private var curPlayParams: PlayerParamsBean? = null

        // 作为根容器的页面
        private var preAc: SoftReference<Activity>? = null
        /**
         * Set before the context is stored, so any later initialize call returns at once, even
         * with a different context.
         */
        private var isInit = false

        fun initialize(context: Context) {
            if (isInit) return
            // MMKV must be initialized before any MMKV instance is used, so this runs before
            // anything else.
            MMKV.initialize(context)
            isInit = true
            setAppContext(context.applicationContext)
            // 未设置日志输出时使用默认日志
            if (Logger2.getLevel() == 0) {
                Logger2.setLogger(Logger2.DefaultLogger())
            }
        }

        fun setAppContext(context: Context?) {
            APP = context
        }

        /**
         * Returns null until initialize or setAppContext has run.
         */
        fun getAppContext(): Context? = APP

        fun setCurPlayParams(playParams: PlayerParamsBean?) {
            curPlayParams = playParams
        }

        fun getCurPlayParams(): PlayerParamsBean? = curPlayParams

        /** [setCurPlayParams] and [initialize] under the names the player activity uses. */
        fun setPlayerParams(playParams: PlayerParamsBean?) = setCurPlayParams(playParams)
        /**
         * Only the first call, through either name, has any effect.
         */
        fun init(context: Context) = initialize(context)

        /**
         * 获取对根容器的引用
         */
        fun getPreAc() = preAc
        /**
         * The garbage collector can clear a SoftReference under memory pressure, so
         * getPreAc()?.get() may return null even after this call.
         */
        fun setPreAc(ac: SoftReference<Activity>?) {
            preAc = ac
        }

        fun savePreActivity(ac: Activity) {
            setPreAc(SoftReference(ac))
        }
    }

    /**
     * Each builder owns one bean, and every setter below writes into it.
     */
    private var playParams: PlayerParamsBean = PlayerParamsBean()

    /**
     * 设置绘本路径
     */
    fun setBookPath(bookPath: String): AniBookPlayer {
        playParams.bookPath = bookPath
        return this
    }

    /**
     * 设置播放器实现类
     */
    fun <T : IPlayer> setPlayer(clazz: Class<T>): T {
        // Needs an accessible no-argument constructor; any exception from newInstance goes to the
        // caller.
        val player = clazz.newInstance()
        player.initBaseOption(playParams)
        return player
    }

    /**
     * 设置控制View，用于播放器的回调
     */
    fun setCustomControllerView(viewClazz: Class<out IAniBookControllerView>): AniBookPlayer {
        // If the class is not a View, the error is logged and viewClazz keeps its old value, which
        // is null unless set earlier.
        if (!ViewTypeChecker.isViewSubclass(viewClazz)) {
            Logger2.error("控制器View必须是View的子类")
            return this
        }
        playParams.viewClazz = viewClazz
        return this
    }

    /**
     * 是否自动开始播放图书
     */
    fun setAutoPlay(isAutoPlay: Boolean): AniBookPlayer {
        playParams.isAutoPlay = isAutoPlay
        return this
    }

    /**
     * 是否自动回退
     */
    fun setExitAtEnd(autoExit: Boolean): AniBookPlayer {
        playParams.isAutoExit = autoExit
        return this
    }

    /**
     * 设置厂商
     */
    fun setPublisher(publisher: BookType): AniBookPlayer {
        // bookType stays UNKNOWN unless this is called.
        playParams.bookType = publisher
        return this
    }

}
