/*
 * Bundles the dialog content with an optional loading toggle and a button handler registry; both
 * default to null, and a null loading toggle falls back to the global one.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.activity.privacy

import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.AuthDialogInfo
import cn.ralneza.jaltetro.android.client.feat.account.ui.BtnActionHandlerRegister

data class AuthorizationPromptDialogConfig(
    val dialogInfo: AuthDialogInfo,
    // 点击按钮时触发的loading
    val loading: ((Boolean) -> Unit)? = null,
    // 按钮回调.
    val clickHandler: BtnActionHandlerRegister? = null
)
