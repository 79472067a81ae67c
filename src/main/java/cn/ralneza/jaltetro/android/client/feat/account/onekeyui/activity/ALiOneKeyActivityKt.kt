/*
 * Action strings for the one-key UI; OneKeyUiImpl returns the transition one.
 */
package cn.ralneza.jaltetro.android.client.feat.account.onekeyui.activity

// static、 public、final
const val ALI_PROTOCOL_JUMP_ACTION_WEB_VIEW_TRANSITION =
    "com.sysaro.accountsdk.page.transition.ali"
const val ALI_PROTOCOL_JUMP_ACTION_WEB_VIEW =
    "com.sysaro.accountsdk.protocolWeb"
