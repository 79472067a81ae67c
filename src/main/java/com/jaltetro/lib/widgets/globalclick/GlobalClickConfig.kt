/*
 * Holds the process-wide click-effect settings behind a lazily created singleton. init must run
 * first: it stores the application, installs the default touch strategy, wraps the adapt strategy
 * and registers lifecycle callbacks with it, while setEnable, applyAutoAdaptStrategy and
 * setAutoAdaptStrategy only log an error until then. Setters return the same instance so calls can
 * be chained, and WrapperClickAdaptStrategy reads enable and onAdaptListener from here before each
 * adaptation.
 */
package com.jaltetro.lib.widgets.globalclick

import android.app.Application
import android.view.Window

import com.jaltetro.lib.widgets.globalclick.internal.ClickAdaptStrategy
import com.jaltetro.lib.widgets.globalclick.internal.OnAdaptListener
import com.jaltetro.lib.widgets.globalclick.internal.OnTouchStrategy
import com.jaltetro.lib.widgets.globalclick.util.GLog

class GlobalClickConfig(){

    companion object{
        @Volatile
        private var INSTANCE: GlobalClickConfig? = null

        @JvmStatic
        fun getInstance(): GlobalClickConfig =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: GlobalClickConfig().also { INSTANCE = it }
            }

    }

    private var mApplication: Application? = null

    /*** 插件是否开启 */
    var enable = false
        private set

    /* 自动适配策略 */
    private var mActivityLifecycleCallbacks: ActivityLifecycleCallbacksImpl? = null

    /*** 适配监听 */
    var onAdaptListener :OnAdaptListener? = null
        private set

    /*** 点击效果策略 */
    var touchStrategy : OnTouchStrategy?= null
        private set

    fun init(application: Application,strategy: ClickAdaptStrategy? = DefaultClickAdaptStrategy()):GlobalClickConfig{
        mApplication = application
        // Every init call resets the touch strategy to the default, so setTouchStrategy must be
        // called after init for a custom strategy to stick.
        touchStrategy = DefaultTouchStrategy()
        val wrapperStrategy =   WrapperClickAdaptStrategy(
            strategy ?: DefaultClickAdaptStrategy()
        )

        mActivityLifecycleCallbacks = ActivityLifecycleCallbacksImpl(wrapperStrategy)

        application.registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks)

        return this
    }

    fun setTouchStrategy(touchStrategy: OnTouchStrategy?):GlobalClickConfig{
        this.touchStrategy = touchStrategy
        return this
    }

    fun setLog(log: Boolean):GlobalClickConfig{
        GLog.isDebug = log
        return this
    }

    fun setEnable(mEnable: Boolean):GlobalClickConfig{
        if (mActivityLifecycleCallbacks == null){
            GLog.e("enable >> GlobalClickConfig init() error !!! ")
            return this
        }
        this.enable = mEnable
        return this
    }

    fun applyAutoAdaptStrategy(window: Window){
        if (mActivityLifecycleCallbacks == null){
            GLog.e("applyAutoAdaptStrategy >> GlobalClickConfig init() error !!! ")
            return
        }
        mActivityLifecycleCallbacks?.applyClickAdaptStrategy(window)
    }

    fun setAutoAdaptStrategy(clickAdaptStrategy: ClickAdaptStrategy?) : GlobalClickConfig{
        if (mActivityLifecycleCallbacks == null){
            GLog.e("setAutoAdaptStrategy >> GlobalClickConfig init() error !!! ")
            return this
        }
        mActivityLifecycleCallbacks?.setAutoAdaptStrategy(WrapperClickAdaptStrategy(clickAdaptStrategy))
        return this
    }

}
