/*
 * Runs a caller's action only on tablets, only when a remotely fetched switch is on, and only when
 * the login activity was not recreated from saved state. saveState marks the bundle of a
 * MiniProgramMainlyLoginActivity, and restoreState reads that mark back into wasRestored and tells
 * the user service. checkIsOpen reads wasRestored inside an asynchronous callback, so restoreState
 * must run before that callback fires for the mark to suppress the action.
 */
package com.jaltetro.huiben.user.login

import android.app.Activity
import android.os.Bundle
import cn.ralneza.jaltetro.android.client.feat.account.wechatui.activity.mini.MiniProgramMainlyLoginActivity
import com.jaltetro.huiben.ad.bean.FunSwitch
import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.AdConfigServiceLocator
import com.jaltetro.huiben.util.DeviceUtils2

/**
 * Description: 控制绘本平板版扫码页的灰度控制
 *
 */
class MainlyMiniLoginGray {
    private val userService by lazy {
        RouterFitProxy.createService(ServiceRoute::class.java).userService
    }

    /**
     * Reflects only the last restoreState call on a matching activity, and is false until one
     * happens.
     */
    private var wasRestored = false

    companion object {
        private const val KEY_GRAY_STATE = "com.jaltetro.huiben.user.login.MainlyMiniLoginGray"
    }

    /**
     * 1. 开关是否打开
     * 2. 当前是否平板
     * 都满足才说明要屏蔽展示扫码
     */
    fun checkIsOpen(openInvoke: () -> Unit) {
        if (!DeviceUtils2.isTablet) {
            return
        }
        // A missing config service, a null bean or a funSwitch that is not exactly true leaves
        // openInvoke uncalled.
        AdConfigServiceLocator.getAdConfigService()?.getFullAdBeanAsync("ReadLoginSwitch",FunSwitch::class.java){
            if (it?.funSwitch == true && !wasRestored){
                openInvoke()
            }
        }
    }

    fun restoreState(activity: Activity, savedInstanceState: Bundle?) {
        if (activity !is MiniProgramMainlyLoginActivity) {
            return
        }
        // A fresh launch passes a null bundle, which gives false here.
        wasRestored = savedInstanceState?.getBoolean(KEY_GRAY_STATE, false) ?: false
        if (wasRestored) {
            userService.setRestoredFromSavedState(true)
        }
    }

    fun saveState(activity: Activity, outState: Bundle) {
        if (activity !is MiniProgramMainlyLoginActivity) {
            return
        }
        // Always writes true, so any recreation from this bundle counts as restored.
        outState.putBoolean(KEY_GRAY_STATE, true)
    }
}
