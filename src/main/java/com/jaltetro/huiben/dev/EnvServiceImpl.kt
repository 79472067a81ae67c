/*
 * Implements AppEnvService. It reads and switches the backend environment through
 * EnvironmentManager, keeps WechatConfig.appId in step with it, and attaches a draggable floating
 * button that opens EggActivity on a tap. releaseAppId holds appId as it was when this instance
 * was created, so setAppEnv restores that value on a switch back to RELEASE.
 */
package com.jaltetro.huiben.dev

import android.content.Intent
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.jaltetro.huiben.base.BaseActivity
import com.jaltetro.huiben.constant.WechatConfig
import com.jaltetro.huiben.service.jservice.AppEnvService
import com.jaltetro.huiben.util.ToastUtil
import com.jaltetro.lib.environment.EnvironmentManager
import com.lzf.easyfloat.enums.ShowPattern
import floatanim.DefaultFloatAnimator
import floatwindow.FloatWindow

class EnvServiceImpl : AppEnvService {
    private val releaseAppId = WechatConfig.appId

    override fun initAppEnv() {
        // Only removes any floating window; it neither reads nor applies an environment.
        FloatWindow.dismiss()
    }

    override fun getAppEnv(): String {
        return EnvironmentManager.env
    }

    override fun setAppEnv(env: String) {
        EnvironmentManager.setEnv(env)
        // Any value other than the exact string RELEASE, including lowercase or empty, is treated
        // as an offline environment.
        if (env != "RELEASE") {
            ToastUtil.show("当前是线下环境")
            WechatConfig.appId = WechatConfig.loginAppId
        } else {
            WechatConfig.appId = releaseAppId
        }
    }

    override fun attachActivity(activity: BaseActivity<*>) {
        val touchSlop = ViewConfiguration.get(activity).scaledTouchSlop
        // Captured by the closure and kept across touch events, so the UP branch can measure
        // against the last DOWN position.
        var downX = 0f
        var downY = 0f
        FloatWindow.with(activity).setLayout(R.layout.dev_float_egg_entrance).setShowPattern(ShowPattern.CURRENT_ACTIVITY)
            .setDragEnable(true).setGravity(Gravity.START).setAnimator(DefaultFloatAnimator()).registerCallback {
                touchEvent { _, motionEvent ->
                    if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                        downX = motionEvent.rawX
                        downY = motionEvent.rawY
                    }
                    // A tap is an UP within touchSlop pixels of the DOWN point. With touchSlop 24,
                    // a move of (10, 20) measures about 22.4 and opens EggActivity, while a drag
                    // of (30, 40) measures 50 and does not.
                    if (motionEvent.action == MotionEvent.ACTION_UP &&
                        Math.hypot((motionEvent.rawX - downX).toDouble(), (motionEvent.rawY - downY).toDouble()) <= touchSlop) {
                        activity.startActivity(Intent(activity, EggActivity::class.java))
                    }
                }
            }.show()
    }
}
