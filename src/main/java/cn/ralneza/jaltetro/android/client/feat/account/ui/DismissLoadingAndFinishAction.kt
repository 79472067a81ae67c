/*
 * Closes a login flow's transient UI by dismissing the loading dialog and finishing the host
 * activity.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui

import android.app.Activity

import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.TranslucentActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.common.CommonLoadingDialog

class DismissLoadingAndFinishAction(
    private val loading: CommonLoadingDialog,
    private val topActivity: Activity
) : () -> Unit {

    /**
     * topActivity must be a TranslucentActivity, or the cast throws.
     */
    override fun invoke() {
        loading.dismiss()
        (topActivity as TranslucentActivity).finish()
    }

}
