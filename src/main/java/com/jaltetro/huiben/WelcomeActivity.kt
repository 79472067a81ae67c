/*
 * Runs the splash screen: a wood background and two door images, a shaking brand on the door, an
 * SVGA character and background music, then opens the doors and leaves for the next screen.
 * Startup work waits for an idle handler set in initData, which shows the privacy dialog when
 * consent is still needed and otherwise opens the door by itself after a delay. The door can also
 * be opened by a tap, and isPlayingDoorAnim makes sure the transition starts only once. When the
 * door transition completes, doorOpenEndListener either goes home directly or races a one-second
 * timer against the age-division switch check, and whichever finishes first navigates.
 */
package com.jaltetro.huiben

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.helper.widget.Layer
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.jaltetro.huiben.ad.agdivision.AgeDivisionFacade
import com.jaltetro.huiben.base.BaseActivity
import com.jaltetro.huiben.databinding.AppActivityWelcomeBinding
import com.jaltetro.huiben.kv.AniBookUserStorage
import com.jaltetro.huiben.push.PushUtil
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.ServiceLocator
import com.jaltetro.huiben.service.jservice.BookNavigationServiceProvider
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.AppInfo
import com.jaltetro.huiben.util.BackgroundAudioHelper
import com.jaltetro.huiben.util.DeviceUtils2
import com.jaltetro.huiben.util.ImageLoaders
import com.jaltetro.huiben.util.SoundHelper
import com.jaltetro.huiben.util.ToastUtil
import com.jaltetro.lib.privacy.JPrivacyAgreement
import com.jaltetro.lib.privacy.build.EventListener
import com.opensource.svgaplayer.SVGAImageView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2
import org.joda.time.DateTime

class WelcomeActivity : BaseActivity<AppActivityWelcomeBinding>() {
    private lateinit var layoutBg: Layer
    private lateinit var ivJoJo: SVGAImageView
    private lateinit var appConstraintlayout: MotionLayout
    /**
     * Set to true only in playDoorOpenAnim and never reset here, so the door opens at most once
     * per activity; doorOpenEndListener also uses it to ignore other completed transitions.
     */
    private var isPlayingDoorAnim: Boolean = false  // 正在播放开门动画
    /**
     * Owned by this activity and used only for the ad timeout; it is cancelled when the switch
     * check answers and in onDestroy.
     */
    private val coroutineScope = MainScope()
    /**
     * Wait in milliseconds before the door opens by itself once privacy consent has been given.
     */
    private val delayMillis = 1500L

    private lateinit var ivBg: AppCompatImageView

    private lateinit var ivDoorBrand: AppCompatImageView
    /**
     * Kept so the infinite shake can be stopped when the door opens and when the activity is
     * destroyed.
     */
    private var shakeAnimator: ValueAnimator? = null

    private val ageDivisionFacade = AgeDivisionFacade()

    private val doorOpenEndListener = object : TransitionAdapter() {
        override fun onTransitionCompleted(layout: MotionLayout?, currentId: Int) {
            super.onTransitionCompleted(layout, currentId)
            if (isPlayingDoorAnim) {
                // A missing key reads as false, so by default the age-division check runs.
                val jumpAd = AniBookUserStorage.getBoolean("JUMP_AGE_AD", false)
                if (jumpAd) {
                    //跳转到主页
                    goToMainPage()
                } else {
                    // The timer starts before the check so a slow answer still ends after 1000 ms.
                    // If the callback comes first, for example at 400 ms, cancelling
                    // coroutineScope stops the timer before it navigates.
                    startAdTimer()
                    ageDivisionFacade.checkEnabled {
                        Logger2.e("获取到广告开关数据")
                        // 当前页已不是欢迎页时不再跳转
                        if (ActivityUtils.getTopActivity() != this@WelcomeActivity) {
                            Logger2.i("当前页不是欢迎页")
                            return@checkEnabled
                        }
                        if (it) {
                            coroutineScope.cancel()
                            routeAfterSplash()
                        } else {
                            coroutineScope.cancel()
                            goToMainPage()
                        }
                    }

                }
            }
        }
    }

    /**
     * Sets the loaded bitmap as the view's background drawable, not as its image content;
     * DoorRightBackgroundTarget below does the same for the right door.
     */
    class DoorLeftBackgroundTarget(private val view: AppCompatImageView) : SimpleTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            view.setBackgroundDrawable(BitmapDrawable(resource))
        }
    }

    class DoorRightBackgroundTarget(private val view: AppCompatImageView) : SimpleTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            view.setBackgroundDrawable(BitmapDrawable(resource))
        }
    }

    /**
     * Returning false removes this IdleHandler after its first run, so the intro starts once, when
     * the main queue first goes idle after the layout is set up.
     */
    private fun onIdleStartup(): Boolean {
        startIntro()
        autoOpenDoorAfterDelay()
        return false
    }

    /**
     * Picks the screen after the splash: this channel always goes home; otherwise, when the facade
     * is not enabled, the date of the last skip press decides between starting the facade flow and
     * going home.
     */
    private fun routeAfterSplash() {
        if (AppInfo.channel == "liebian_mob") {
            BookNavigationServiceProvider.get()?.toHomeActivity(this)
            finish()
            return
        }

        if (!ageDivisionFacade.isEnabled()) {
            val lastPressTime =
                AniBookUserStorage.getLong("KV_IS_CLICK_SKIP_TIME", -1L)
            // -1 means no skip time has been stored, so the facade flow starts.
            if (lastPressTime != -1L) {
                val lastTime =
                    DateTime(lastPressTime).toLocalDate()
                val nowTime =
                    DateTime(System.currentTimeMillis()).toLocalDate()
                Logger2.e("skipDay = $lastTime, today = $nowTime")
                // The full calendar dates are compared, including the year.
                if (lastTime.isBefore(nowTime)) {
                    //按下跳过时的日期早于今天，说明是跨天了
                    ageDivisionFacade.init(this)
                    finish()
                } else {
                    //按下跳过时的日期就是今天，说明是没有跨天
                    BookNavigationServiceProvider.get()?.toHomeActivity(this)
                    finish()
                }
            } else {
                ageDivisionFacade.init(this)
                finish()
            }
        } else {
            BookNavigationServiceProvider.get()?.toHomeActivity(this)
            finish()
        }
    }

    /**
     * Tablet and phone resources are chosen with the same check as setLayoutId. Each load uses its
     * own resource as placeholder, so the view shows something while Glide decodes the bitmap.
     */
    private fun initBackgrounds() {
        val isPad = if (DeviceUtils2.isTablet()) true else false
        ivBg = findViewById<AppCompatImageView>(R.id.ivBg)
        ivBg.pivotX = 0f
        // Any scale or rotation applied to ivBg pivots about its left edge at a height equal to
        // the screen height.
        ivBg.pivotY = ScreenUtils.getScreenHeight().toFloat()
        val wood =
            if (isPad) R.drawable.app_welcome_book_wood_pad else R.drawable.app_welcome_book_wood
        Glide.with(this).asBitmap().load(wood)
            .placeholder(wood)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    ivBg.setBackgroundDrawable(BitmapDrawable(resource))
                }
            })

        val leftDoor = findViewById<AppCompatImageView>(R.id.ivDoorLeft)
        val rightDoor = findViewById<AppCompatImageView>(R.id.ivDoorRight)

        val doorLeftRes = if (isPad) {
            R.drawable.app_welcome_door_left_pad
        } else {
            R.drawable.app_welcome_door_left
        }
        val doorRightRes = if (isPad) {
            R.drawable.app_welcome_door_right_pad
        } else {
            R.drawable.app_welcome_door_right
        }

        Glide.with(this).asBitmap().load(doorLeftRes)
            .placeholder(doorLeftRes)
            .into(DoorLeftBackgroundTarget(leftDoor))
        Glide.with(this).asBitmap().load(doorRightRes)
            .placeholder(doorRightRes)
            .into(DoorRightBackgroundTarget(rightDoor))
    }

    /**
     * Music starts in both cases. With the dialog, agreeing runs the post-consent setup, requests
     * the age config and opens the door; disagreeing closes every tracked activity and exits the
     * app. Without the dialog, the door is opened by autoOpenDoorAfterDelay or by a tap.
     */
    private fun showPrivacyThenStart() {
        Logger2.e("onIntoEnd")
        BackgroundAudioHelper.playBgm(R.raw.app_welcome_bgm)
        if (JPrivacyAgreement.isShouldShow()) {
            Logger2.e("启动隐私协议")
            ServiceLocator.getDatabaseHolder()?.getAppDatabase()
            JPrivacyAgreement.showDialog(
                this,
                object : EventListener {
                    override fun onAgreeClick() {
                        AnalyseUtil.appClick {
                            put("\$screen_name", "隐私弹窗")
                            put("\$element_name", "同意")
                        }
                        onPrivacyAgreed()
                        requestAgeDivision()
                        playDoorOpenAnim()
                    }

                    override fun onDisagreeClick() {
                        AnalyseUtil.appClick {
                            put("\$screen_name", "隐私弹窗")
                            put("\$element_name", "不同意")
                        }
                        ActivityTracker.finishAll()
                        AppUtils.exitApp()
                    }

                    override fun onProviderAgreementShow() {
                        AnalyseUtil.appViewScreen {
                            put("\$screen_name", "隐私弹窗")
                        }
                    }
                },
            )
        } else {
            checkAbi32Notice()
            onPrivacyAgreed()
        }
    }

    private fun startBrandShake() {
        // Eleven keyframes at 10% steps swing between -10 and +10 degrees, so each swing lasts 300
        // ms of the 3000 ms cycle. Both ends are 0 degrees, so each restart has no jump.
        shakeAnimator = ObjectAnimator.ofPropertyValuesHolder(
            ivDoorBrand,
            PropertyValuesHolder.ofKeyframe(
                View.ROTATION,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.1f, -10f),
                Keyframe.ofFloat(0.2f, 10f),
                Keyframe.ofFloat(0.3f, -10f),
                Keyframe.ofFloat(0.4f, 10f),
                Keyframe.ofFloat(0.5f, -10f),
                Keyframe.ofFloat(0.6f, 10f),
                Keyframe.ofFloat(0.7f, -10f),
                Keyframe.ofFloat(0.8f, 10f),
                Keyframe.ofFloat(0.9f, -10f),
                Keyframe.ofFloat(1f, 0f)
            ),
        ).apply {
            duration = 3000
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            start()
        }

    }

    private fun checkAbi32Notice() {
        // The flag defaults to true and is written false after the toast, so a 32-bit device sees
        // the notice only once.
        if (!DeviceUtils2.is64Bit() && AniBookUserStorage.getBoolean("welcomeabi32", true)) {
            ToastUtil.show(getString(R.string.app_abi_32_desc))
            AniBookUserStorage.putBoolean("welcomeabi32", false)
        }
    }

    /**
     * Timeout for the ad path: after 1000 ms on IO it switches to the main thread, goes home and
     * finishes, unless coroutineScope is cancelled first.
     */
    private fun startAdTimer() {
        coroutineScope.launch(Dispatchers.IO) {
            delay(1000)
            withContext(Dispatchers.Main) {
                Logger2.e("广告网络超时，进入主页")
                //跳转到主页
                BookNavigationServiceProvider.get()?.toHomeActivity(this@WelcomeActivity)
                finish()
            }
        }


    }

    override fun setLayoutId(): Int {
        // Uses the same tablet check as initBackgrounds, so the layout and its door drawables
        // match.
        return if (DeviceUtils2.isTablet()) {
            R.layout.app_activity_welcome_pad
        } else {
            R.layout.app_activity_welcome
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        window.setBackgroundDrawable(null)
        super.onCreate(savedInstanceState)
        // When another activity already sits below this one in the task and the launcher MAIN
        // intent started it again, the duplicate splash finishes and the existing task stays as it
        // was.
        if (!isTaskRoot) {
            val intent = intent
            val action = intent.action
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                && Intent.ACTION_MAIN == action
            ) {
                finish()
            }
        }
    }


    /**
     * The views must be assigned before the idle handler runs, because startIntro and
     * playDoorOpenAnim use these lateinit fields and would throw if they were unset.
     */
    override fun initData(savedInstanceState: Bundle?) {
        initBackgrounds()
        layoutBg = findViewById(R.id.layoutBg)
        ivJoJo = findViewById(R.id.ivJoJo)
        appConstraintlayout = findViewById(R.id.app_constraintlayout)
        ivDoorBrand = findViewById<AppCompatImageView>(R.id.ivDoorBrand)
        Looper.myQueue().addIdleHandler(this::onIdleStartup)
    }

    private fun startIntro() {
        ImageLoaders.loadSvgaImage(
            ivJoJo,
            this,
            "file:///android_asset/app_jojo_welcome.svga"
        )
        // 开门按钮摇晃
        startBrandShake()

        showPrivacyThenStart()
        // A tap opens the door only when no door animation has started and consent is already
        // given; the analytics call runs on every tap.
        layoutBg.setOnClickListener { view ->
            Logger2.e("layoutBg on click")
            if (!isPlayingDoorAnim) {
                if (!JPrivacyAgreement.isShouldShow()) {
                    // 隐私协议已同意，播放开门动画
                    Logger2.e(
                        "开始播放开门动画, isPlayDoorAnim = " + isPlayingDoorAnim +
                                ", isAgreePrivacy need show = " + (!JPrivacyAgreement.isShouldShow())
                    )
                    SoundHelper.playEffect(R.raw.base_effect_click)
                    playDoorOpenAnim()
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // Registered in the same main-thread pass as the dialog and the click listener, so it is
        // in place before any door transition can finish.
        appConstraintlayout.addTransitionListener(doorOpenEndListener)

        // When consent is already given, the config is requested here if the facade is not
        // enabled; the dialog path requests it in onAgreeClick instead.
        if (!JPrivacyAgreement.isShouldShow()) {
            if (!ageDivisionFacade.isEnabled()) {
                requestAgeDivision()
            }
        }
    }

    override fun needOpenRestActivity(): Boolean {
        return false
    }

    /**
     * The guard makes repeated calls from the tap, the auto-open and the dialog harmless. The flag
     * is set before the transition starts so the completion listener accepts its end.
     */
    private fun playDoorOpenAnim() {
        if (isPlayingDoorAnim) {
            Logger2.e("开门动画正在播放中")
            return
        }
        shakeAnimator?.cancel()
        isPlayingDoorAnim = true

        // 播放开门动画
        appConstraintlayout.setTransition(R.id.openDoorStart, R.id.openDoorEnd)
        // The completion of this transition reaches doorOpenEndListener.
        appConstraintlayout.transitionToEnd()
    }

    private fun goToMainPage() {
        BookNavigationServiceProvider.get()?.toHomeActivity(this)
        finish()
    }

    private fun requestAgeDivision() {
        ageDivisionFacade.updateAgeDivisionConfig()
    }

    /**
     * Runs the setup that needs consent: login, delayed analytics init, config prefetch and push
     * init. The analytics work runs in its own MainScope, so cancelling coroutineScope for the ad
     * timer does not stop it.
     */
    private fun onPrivacyAgreed() {
        RouterFitProxy.createService(ServiceRoute::class.java).userService.login(true)
        MainScope().launch {
            ServiceLocator.getDatabaseHolder()?.initSensorsDelay(this@WelcomeActivity) {
                AnalyseUtil.appViewScreen {
                    put("\$screen_name", "欢迎页")
                }
            }
        }
        ageDivisionFacade.prefetchConfig()
        PushUtil.init(this@WelcomeActivity)
    }

    /**
     * lifecycleScope cancels the pending open if the activity is destroyed. If a tap opened the
     * door during the 1500 ms wait, the later call returns early because of the flag.
     */
    private fun autoOpenDoorAfterDelay() {
        if (JPrivacyAgreement.isShouldShow()) {
            Logger2.e("还没有同意隐私协议，不自动开门")
            return
        }
        lifecycleScope.launch(Dispatchers.IO) {
            delay(delayMillis)
            withContext(Dispatchers.Main) {
                playDoorOpenAnim()
            }
        }
    }


    /**
     * Stops the ad timer, the shake and the SVGA playback, and detaches the transition listener so
     * no navigation runs for a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        coroutineScope.cancel()
        shakeAnimator?.cancel()
        ivJoJo.stopAnimation()
        appConstraintlayout.removeTransitionListener(doorOpenEndListener)
    }
}
