package com.jaltetro.huiben.service.jservice

import android.content.Context
import com.jaltetro.huiben.ad.DialogCallback
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.base.BaseFragment
import com.jaltetro.huiben.bean.WxH5AdBean

/**
 * JService for the user part's pages (settings, VIP activation, coupons, privacy, rest page ...),
 * implemented by user.navigation.UserPageNavigator and found through getExtraService().
 */
interface ExtraService {
    fun openActivateVip(context: Context)

    fun openBlackList(context: Context)

    fun openSettings(context: Context)

    fun openUploadLog(context: Context)

    fun openPermissionManager(context: Context)

    fun openPrivacyCenter(context: Context)

    fun openMyCoupons(context: Context)

    fun createSettingListFragment(isAccount: Boolean): BaseFragment<*>

    fun openReadSettings(context: Context)

    /** Opens the rest page shown when the reading time is used up. */
    fun openRest(context: Context)

    fun createNewUserDialog(adBean: WxH5AdBean, onAdEventListener: DialogCallback?): BaseDialogFragment<*>

    /**
     * Opens the share task (the fission share page on the activity host), as the pending share-task
     * dialog asks.
     */
    fun openShareTask(context: Context) {
        getWebNavigationService()?.startWebViewActivity(
            com.jaltetro.lib.environment.EnvironmentManager.get(com.jaltetro.huiben.net.ActHostSwitch) +
                "/innovation-h5/huiben/fissionV2/share/"
        )
    }
}
