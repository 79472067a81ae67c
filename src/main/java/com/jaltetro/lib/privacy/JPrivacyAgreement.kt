/*
 * Acts as the single entry point for the privacy-agreement flow, backed by PrivacyAgreeManager,
 * PrivacyAgreementUpdate and PrivacyAgreeDelegate. init() must run first: it stores the params,
 * sets up PrivacyAgreeManager with the application and agree intercept, then hands off to
 * PrivacyAgreeDelegate.check. Methods that call assertInit throw if init has not run. Agreement
 * status combines the stored consent with the update state. showDialog builds a
 * JPrivacyAgreementDialog from the stored params and a lazily built, cached agreement URL.
 */
package com.jaltetro.lib.privacy

import android.annotation.SuppressLint
import android.app.Application
import androidx.fragment.app.FragmentActivity
import com.jaltetro.lib.privacy.build.EventListener
import com.jaltetro.lib.privacy.build.PrivacyAgreeDelegate
import com.jaltetro.lib.privacy.build.PrivacyAgreeManager
import com.jaltetro.lib.privacy.build.PrivacyAgreementParams
import com.jaltetro.lib.privacy.build.PrivacyAgreementUrl
import com.jaltetro.lib.privacy.dialog.JPrivacyAgreementDialog
import com.jaltetro.lib.privacy.net.PrivacyAgreementUpdate
import logging.Logger2

/**
 * 隐私进行中间管理
 */
object JPrivacyAgreement {
    private const val DIALOG_FRAGMENT_TAG = "com.tin_man.jj.privacy_agreement_dialog"

    @SuppressLint("StaticFieldLeak")
    private lateinit var application: Application
    /**
     * Set only by init(); later init() calls are ignored, so the first params win.
     */
    private var isInited = false
    private lateinit var params: PrivacyAgreementParams
    private var mPrivacyAgreementUrl: PrivacyAgreementUrl? = null

    /**
     * Thrown as IllegalArgumentException even though the problem is call order rather than an
     * argument.
     */
    private fun assertInit() {
        if (!isInited) {
            throw IllegalArgumentException("JPrivacyAgreement is not init")
        }
    }

    fun addHasUpdateListener(hasUpdateListener: () -> Unit) {
        PrivacyAgreementUpdate.addHasUpdateListener(hasUpdateListener)
    }

    fun addRejectListener(rejectListener: () -> Unit) {
        PrivacyAgreeManager.addRejectListener(rejectListener)
    }

    /**
     * 用户已同意且协议没有更新
     */
    fun isAgreed(): Boolean {
        // Returns false when a newer agreement is pending, even if the user agreed earlier. It
        // does not call assertInit.
        return PrivacyAgreeManager.isAgree() && !PrivacyAgreementUpdate.hasUpdate()
    }

    fun reject() {
        assertInit()
        PrivacyAgreeManager.setAgree(false)
    }

    fun removeHasUpdateListener(hasUpdateListener: () -> Unit) {
        PrivacyAgreementUpdate.removeHasUpdateListener(hasUpdateListener)
    }

    fun removeRejectListener(rejectListener: () -> Unit) {
        PrivacyAgreeManager.removeRejectListener(rejectListener)
    }

    /**
     * 是否需要显示窗口？
     */
    @Deprecated("use isAgreed instead", ReplaceWith("!JPrivacyAgreement.isAgreed()"))
    fun isShouldShow(): Boolean {
        return !isAgreed()
    }

    internal fun getParams(): PrivacyAgreementParams {
        return params
    }

    /**
     * Built from params on first access and cached for later calls, so params changes after that
     * are not reflected.
     */
    val privacyAgreementUrl: PrivacyAgreementUrl
        get() {
            assertInit()
            return mPrivacyAgreementUrl ?: PrivacyAgreementUrl(
                params.agreementConfig.netUrlMetaData,
                params.agreementConfig.uiMetaData.agreementItemsOption
            ).also {
                mPrivacyAgreementUrl = it
            }
        }

    fun init(params: PrivacyAgreementParams, initSdkInvoke: () -> Unit) {
        if (isInited) {
            return
        }
        JPrivacyAgreement.params = params
        application = params.agreementConfig.application
        val agreeIntercept = params.agreementConfig.agreeIntercept
        PrivacyAgreeManager.init(agreeIntercept, application)
        // Marked initialised before the delegate check, so code reached from check() can pass
        // assertInit.
        isInited = true
        PrivacyAgreeDelegate.check(params, initSdkInvoke)
    }

    internal fun isParamsInit(): Boolean {
        // Lets internal callers test for params without hitting an uninitialised lateinit
        // exception.
        return ::params.isInitialized
    }

    fun showDialog(fragmentActivity: FragmentActivity?, eventListener: EventListener? = null) {
        assertInit()
        // A null activity is logged and ignored rather than thrown.
        if (null == fragmentActivity) {
            Logger2.error("fragmentActivity is null")
            return
        }
        Logger2.info("privacy agreement dialog is will show")
        val fragmentManager = fragmentActivity.supportFragmentManager
        val fragment = JPrivacyAgreementDialog()
        fragment.setPrivacyAgreementParams(params)
        fragment.setPrivacyAgreementUrl(privacyAgreementUrl)
        fragment.setUiEventListener(eventListener)
        fragment
            .show(fragmentManager, DIALOG_FRAGMENT_TAG)

        (fragmentManager
            .findFragmentByTag(DIALOG_FRAGMENT_TAG) as? JPrivacyAgreementDialog
                )?.setUiEventListener(
            eventListener
        )
    }
}
