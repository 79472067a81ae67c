/*
 * Base screen for data-bound layouts. onCreate caches the screen size, turns on immersive mode,
 * inflates the layout through DataBindingUtil, registers with ActivityTracker, and can watch the
 * rest timer to open a rest screen or store a flag when it runs out. The cached width and height
 * in the companion are shared by every subclass. AutoSize reads them through getSizeInDp, which
 * getResources calls on each resources lookup. finish can send the user back to the home screen
 * first when a subclass asks for it.
 */
package com.jaltetro.huiben.base

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ProcessUtils
import com.blankj.utilcode.util.ScreenUtils
import com.jaltetro.huiben.ActivityTracker
import com.jaltetro.huiben.ServiceManager
import com.jaltetro.huiben.kv.AniBookUserStorage
import com.jaltetro.huiben.constant.AgeAndCouponCache
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.jservice.BookNavigationServiceProvider
import com.jaltetro.huiben.service.jservice.getExtraService
import com.jaltetro.huiben.service.ReadTimeStateHolder
import com.jaltetro.huiben.service.StoryControllerProvider
import com.jaltetro.huiben.util.DeviceUtils2
import com.jaltetro.huiben.util.ImmersiveUtils
import com.jaltetro.lib.privacy.JPrivacyAgreement
import logging.Logger2
import kotlinx.coroutines.launch
import me.jessyan.autosize.AutoSizeCompat
import me.jessyan.autosize.AutoSizeConfig
import me.jessyan.autosize.internal.CancelAdapt
import me.jessyan.autosize.internal.CustomAdapt

@StabilityInferred(parameters = 0)
abstract class BaseActivity<VB : ViewDataBinding> : FragmentActivity(), CustomAdapt {
    /**
     * Set only in onCreate, so reading binding before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBind: VB

    /**
     * The JvmName is needed because this getter and getBinding() would otherwise share the same
     * JVM signature.
     */
    @get:JvmName("bindingValue")
    val binding: VB
        get() = mBind

    /** The same binding in the form some screens call it. */
    fun getBinding(): VB = mBind

    companion object {
        /**
         * -1 marks the size as not yet measured, and checkScreenWh refills it while it is at most
         * 0. These values are shared by all instances.
         */
        private var screenW = -1
        private var screenH = -1
    }

    /**
     * Runs before super.onCreate, so subclasses cannot touch views or restored fragments here.
     */
    open fun preInit() {}

    /**
     * Returning true makes finish run checkReturn first.
     */
    open fun needCheckReturn(): Boolean = false

    open fun needOpenRestActivity(): Boolean = true

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Logger2.e("onConfigurationChanged, h = ${ScreenUtils.getScreenHeight()}, w = ${ScreenUtils.getScreenWidth()}")
        checkScreenWh(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        checkScreenWh(true)
        hideSystemUI()
        preInit()
        super.onCreate(savedInstanceState)
        ActivityTracker.addActivity(this)
        mBind = DataBindingUtil.setContentView<VB>(this, setLayoutId())
        if (needOpenRestActivity()) {
            lifecycleScope.launch {
                // With no rest timer the coroutine ends. Because it runs in lifecycleScope, the
                // collection stops when this activity is destroyed.
                val restTimer = ReadTimeStateHolder.getRestTimer() ?: return@launch
                restTimer.leftTimeFlow
                    ?.collect { tickTime ->
                        if (tickTime > 0) {
                            // Only ticks at or below zero go on, and the checks below apply in
                            // order, with the first match winning. If none match, the tick is
                            // ignored. An example is a foreground app where this screen is not on
                            // top.
                            return@collect
                        }
                        if (restTimer.readMinutes() == 0) {
                            return@collect
                        }

                        val controller = StoryControllerProvider.getController()
                        // 讲故事正在播放中
                        if (controller?.isPlaying() == true) {
                            Logger2.e("讲故事正在播放中，不打开定时器")
                            return@collect
                        }
                        // 问答页展示
                        if (AgeAndCouponCache.ready) {
                            Logger2.e("问答页正在展示")
                            return@collect
                        }
                        // 绘本正在播放中
                        if (ServiceManager
                                .createService(ServiceRoute::class.java)
                                .bookStateService.isReading()
                        ) {
                            Logger2.e("绘本正在播放中，启动休息界面")
                            getExtraService()?.openRest(this@BaseActivity)
                            return@collect
                        }
                        // 应用不在前台，保存休息页打开标识
                        if (!AppUtils.isAppForeground()) {
                            // Processes whose name contains this text skip storing the flag and
                            // reach the foreground check, which then fails.
                            val runningProcess = ProcessUtils.getCurrentProcessName()
                            if (!runningProcess.contains("AniBookProcess")) {
                                Logger2.e("应用不在前台，保存休息页打开标识")
                                val now = System.currentTimeMillis()
                                // Stores the running flag and a start timestamp instead of opening
                                // a screen while the app is in the background.
                                AniBookUserStorage.run {
                                    putBoolean("SP_CACHE_KEY_REST_IS_RUNNING", true)
                                    putLong("KV_REST_TIMER_START_TIME", now)
                                }
                                return@collect
                            }
                        }
                        // 当前即为展示页，直接打开休息页
                        if (AppUtils.isAppForeground() &&
                            ActivityTracker.getTopActivity() == this@BaseActivity
                        ) {
                            Logger2.e("定时结束")
                            getExtraService()?.openRest(this@BaseActivity)
                            return@collect
                        }
                    }
            }
        }
        // Called after mBind is set, so subclasses can use binding here.
        initData(savedInstanceState)
    }

    abstract fun setLayoutId(): Int

    abstract fun initData(savedInstanceState: Bundle?)

    /**
     * 缓存屏幕宽高，竖屏时高取较大值，其他方向时宽取较大值。
     */
    private fun checkScreenWh(isCompulsion: Boolean = false) {
        // Example: 1080×2340 with SCREEN_ORIENTATION_PORTRAIT gives screenH 2340 and screenW 1080.
        // Any other requested value, including sensor portrait, gives screenW 2340 and screenH
        // 1080.
        if (screenW <= 0 || isCompulsion) {
            val h = ScreenUtils.getScreenHeight()
            val w = ScreenUtils.getScreenWidth()
            if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                screenH = Math.max(w, h)
                screenW = Math.min(w, h)
            } else {
                screenH = Math.min(w, h)
                screenW = Math.max(w, h)
            }
        }
    }

    override fun onDestroy() {
        ActivityTracker.removeActivity(this)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        checkScreenWh(true)
        Logger2.e("ac = ${this@BaseActivity::class.java.simpleName}, onResume checkScreenWh, screenW =  ${ScreenUtils.getScreenWidth()}, screenH = ${ScreenUtils.getScreenHeight()}")
    }

    /**
     * Walks the tracked activities in order and finishes each WelcomeActivity found before
     * HomeActivity. It returns once home is found, so later welcome screens stay open. If home is
     * never found, it navigates there.
     */
    private fun checkReturn() {
        val activityStack = ActivityTracker.getActivities()
        activityStack.forEach {
            if (it.javaClass.name == "com.jaltetro.huiben.WelcomeActivity") {
                it.finish()
            }
            if (it.javaClass.name == "com.jaltetro.huiben.home.content.HomeActivity") {
                return
            }
        }
        Logger2.e("home 页不存在，启动home页")
        BookNavigationServiceProvider.getBookNavigationService()
            ?.toHomeActivity(this)
    }

    private fun hideSystemUI() {
        ImmersiveUtils.setImmersive(window)
    }

    override fun finish() {
        // Skipped on the welcome screen itself and while the privacy agreement still has to be
        // shown.
        if (needCheckReturn() &&
            javaClass.name != "com.jaltetro.huiben.WelcomeActivity" &&
            !JPrivacyAgreement.isShouldShow()
        ) {
            checkReturn()
        }
        super.finish()
    }

    /**
     * false tells AutoSize to adapt by height, with getSizeInDp giving the design height.
     */
    override fun isBaseOnWidth() = false

    override fun getSizeInDp(): Float {
        checkScreenWh()
        // Pushes the cached size into AutoSizeConfig only when the height differs, for example
        // after rotation has swapped screenH from 2340 to 1080.
        if (AutoSizeConfig.getInstance().screenHeight != screenH) {
            AutoSizeConfig.getInstance().screenHeight = screenH
            AutoSizeConfig.getInstance().screenWidth = screenW
        }
        // The design size is 600 dp on tablets and 375 dp on phones.
        return if (DeviceUtils2.isTablet()) {
            600.0f
        } else {
            375.0f
        }
    }

    /**
     * lifecycleScope runs on Dispatchers.Main.immediate, so on the main thread the density change
     * runs before this returns, and from other threads it is posted. CancelAdapt screens restore
     * the unadapted density instead.
     */
    override fun getResources(): Resources {
        if (this is CancelAdapt) {
            this.lifecycleScope.launch {
                AutoSizeCompat.cancelAdapt(super.getResources())
            }
        } else {
            this.lifecycleScope.launch {
                AutoSizeCompat.autoConvertDensity(super.getResources(), getSizeInDp(), isBaseOnWidth())
            }
        }
        return super.getResources()
    }
}
