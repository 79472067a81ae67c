/*
 * Describes the privacy dialog's layout and the view ids of its content text and its two buttons.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.privacy

import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.UIProvider

/**
 * 隐私政策弹窗
 */
interface PrivacyDialogProvider : UIProvider {

    val contentTextViewId: Int

    /**
     * 左侧按钮点击
     */
    val leftButtonTd: Int

    /**
     * 右侧按钮点击
     */
    val rightButtonTd: Int
}
