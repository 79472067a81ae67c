/*
 * Keeps the user's agreement state, preferring an IAgreeIntercept when one is set and otherwise a
 * boolean in private SharedPreferences. Before init runs, the preferences come from
 * Utils.getApp(). setAgree writes both stores, and a change to false calls every registered reject
 * listener.
 */
package com.jaltetro.lib.privacy.build

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.blankj.utilcode.util.Utils
import logging.Logger2

internal object PrivacyAgreeManager {

    /**
     * 保存协议同意状态的key
     */
    private const val PRIVACY_KEY = "privacy_agree"

    private var mApplication: Application? = null
    private var mAgreeIntercept: IAgreeIntercept? = null

    private val mRejectListeners: MutableList<() -> Unit> = mutableListOf()

    fun init(agreeIntercept: IAgreeIntercept?,application: Application) {
        this.mApplication = application
        this.mAgreeIntercept = agreeIntercept
    }

    internal fun isAgree(): Boolean {
        // A non-null intercept's value wins and the preference is not read; with no intercept, an
        // unset flag counts as false.
        return mAgreeIntercept?.isAgree?:getSharedPreferences().getBoolean(PRIVACY_KEY, false)
    }

    internal fun setAgree(isAgree: Boolean) {
        Logger2.e("set agree=$isAgree")
        val beforeIsAgree = isAgree()
        // Unchanged values return early, so reject listeners fire only on a real change from
        // agreed to not agreed.
        if (beforeIsAgree == isAgree) {
            Logger2.i("beforeIsAgree is equal isAgree")
            return
        }
        setLocalAgree(isAgree)
        if (!isAgree) {
            // 必须触发的拒绝同意回调
            for (item in mRejectListeners) {
                item.invoke()
            }
        }
    }

    @SuppressLint("ApplySharedPref")
    private fun setLocalAgree(isAgree: Boolean) {
        mAgreeIntercept?.isAgree = isAgree
        // commit writes synchronously, so the flag is stored before setAgree returns.
        getSharedPreferences().edit().putBoolean(PRIVACY_KEY, isAgree).commit()
    }

    fun getSharedPreferences(): SharedPreferences {
        val app: Context = mApplication ?: Utils.getApp()
        return app.getSharedPreferences(app.packageName + "privacy", Context.MODE_PRIVATE)
    }

    fun addRejectListener(rejectListener: () -> Unit) {
        // Lambdas are compared by equality, so adding the same instance twice registers it only
        // once.
        if (mRejectListeners.contains(rejectListener)) {
            return
        }
        mRejectListeners.add(rejectListener)
    }

    fun removeRejectListener(rejectListener: () -> Unit) {
        mRejectListeners.remove(rejectListener)
    }
}
