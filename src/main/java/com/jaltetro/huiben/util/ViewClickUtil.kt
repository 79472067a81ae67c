/*
 * Debounces clicks. isValidClick keeps the last accepted time per view, under weak keys, and one
 * global time for the SYS scope. setClick wraps an action with that check, the click sound and an
 * optional press animation. The many aliases forward to setClick with the defaults.
 * registerReceiver chooses the registration call by API level.
 */
package com.jaltetro.huiben.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.SystemClock
import android.view.View
import java.util.WeakHashMap

/**
 * 防暴力点击：一次点击后，在间隔时间内的再次点击被忽略。
 * [ClickScope.VIEW] 只对当前View计时，[ClickScope.SYS] 全局计时（任意View的点击都算）。
 * 有效点击默认播放点击音效，并可带一个按下缩放动画。
 */
object ViewClickUtil {
    /** 默认的防重复点击间隔（毫秒） */
    const val DEFAULT_INTERVAL = 500L

    /**
     * A press shrinks the view to 90% over 100 ms, then scales it back over another 100 ms.
     */
    private const val PRESS_SCALE = 0.9f
    private const val PRESS_DURATION = 100L

    /**
     * Weak keys let an entry go once its view is no longer referenced elsewhere.
     */
    private val lastViewClick = WeakHashMap<View, Long>()
    private var lastSysClick = 0L

    /**
     * 本次点击是否有效（不在上次有效点击的间隔内）；有效时记下这次的时间。
     */
    @JvmStatic
    @JvmOverloads
    fun isValidClick(view: View, interval: Long = DEFAULT_INTERVAL, scope: ClickScope = ClickScope.VIEW): Boolean {
        // elapsedRealtime is not moved by wall-clock changes.
        val now = SystemClock.elapsedRealtime()
        synchronized(this) {
            // VIEW and SYS keep separate clocks, so a click counted in one scope does not block
            // the other.
            val last = if (scope == ClickScope.SYS) lastSysClick else (lastViewClick[view] ?: 0L)
            // A last time of 0 means no earlier click. Example: accepted at 1000, a tap at 1400
            // with interval 500 is rejected without moving the time, and a tap at 1800 is
            // accepted.
            if (last != 0L && now - last < interval) return false
            if (scope == ClickScope.SYS) lastSysClick = now else lastViewClick[view] = now
        }
        return true
    }

    /**
     * 设置防重复点击监听
     */
    @JvmStatic
    @JvmOverloads
    fun setClick(
        view: View,
        interval: Long = DEFAULT_INTERVAL,
        playSound: Boolean = true,
        withAnim: Boolean = false,
        scope: ClickScope = ClickScope.VIEW,
        action: (View) -> Unit,
    ) {
        // Replaces any click listener the view already had.
        view.setOnClickListener { v ->
            if (!isValidClick(v, interval, scope)) return@setOnClickListener
            // The sound plays before the action; a missing click resource plays nothing.
            if (playSound) SoundHelper.playClickSound()
            if (withAnim) pressAnim(v)
            action(v)
        }
    }

    private fun pressAnim(view: View) {
        // Cancelling the running animation makes rapid presses restart from the current scale.
        view.animate().cancel()
        view.animate().scaleX(PRESS_SCALE).scaleY(PRESS_SCALE).setDuration(PRESS_DURATION).withEndAction {
            view.animate().scaleX(1f).scaleY(1f).setDuration(PRESS_DURATION).start()
        }.start()
    }

    @JvmStatic
    fun setClickListener(view: View, action: (View) -> Unit) = setClick(view, action = action)

    @JvmStatic
    @JvmOverloads
    fun setOnClick(view: View, scope: ClickScope = ClickScope.VIEW, action: (View) -> Unit) =
        setClick(view, scope = scope, action = action)

    @JvmStatic
    @JvmOverloads
    fun setOnSingleClick(view: View, isPlaySound: Boolean = true, action: (View) -> Unit) =
        setClick(view, playSound = isPlaySound, action = action)

    @JvmStatic
    fun singleClick(view: View, action: (View) -> Unit) = setClick(view, action = action)

    @JvmStatic
    fun onClick(view: View, action: (View) -> Unit) = setClick(view, action = action)

    @JvmStatic
    fun onSingleClick(view: View, action: (View) -> Unit) = setClick(view, action = action)

    @JvmStatic
    fun click(view: View, action: (View) -> Unit) = setClick(view, action = action)

    @JvmStatic
    fun setSingleClick(view: View, clickListener: (View) -> Unit) = setClick(view, action = clickListener)

    @JvmStatic
    @JvmOverloads
    fun setOnSingleClickListener(view: View, playSound: Boolean = true, action: (View) -> Unit) =
        setClick(view, playSound = playSound, action = action)

    @JvmStatic
    fun setDebouncedClick(view: View, action: (View) -> Unit) = setClick(view, action = action)

    @JvmStatic
    fun setOnDebounceClick(view: View, action: (View) -> Unit) = setClick(view, action = action)

    @JvmStatic
    fun setOnValidClick(view: View, action: (View) -> Unit) = setClick(view, action = action)

    @JvmStatic
    fun setThrottledClick(view: View, block: (View) -> Unit) = setClick(view, action = block)

    @JvmStatic
    @JvmOverloads
    fun setOnSafeClick(
        view: View,
        playSound: Boolean = true,
        clickScope: ClickScope = ClickScope.VIEW,
        action: (View) -> Unit,
    ) = setClick(view, playSound = playSound, scope = clickScope, action = action)

    /**
     * 注册只接收本应用广播的接收器
     */
    @JvmStatic
    fun registerReceiver(context: Context, receiver: BroadcastReceiver, filter: IntentFilter): Intent? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On Android 13 and later the receiver is registered as not exported, so other apps
            // cannot send to it; older versions register without flags.
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(receiver, filter)
        }
}

/**
 * 点击后带埋点的写法：ViewClickHelper.click(view, 800) { } / clickTrack(view) { }
 */
object ViewClickHelper {
    /**
     * click accepts a custom interval; clickTrack forwards with all the defaults.
     */
    @JvmStatic
    @JvmOverloads
    fun click(view: View, interval: Long = ViewClickUtil.DEFAULT_INTERVAL, action: (View) -> Unit) =
        ViewClickUtil.setClick(view, interval, action = action)

    @JvmStatic
    fun clickTrack(view: View, action: (View) -> Unit) = ViewClickUtil.setClick(view, action = action)
}
