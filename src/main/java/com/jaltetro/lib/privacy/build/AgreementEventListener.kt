package com.jaltetro.lib.privacy.build

import android.content.Context
import android.view.View

/**
 * Both callbacks default to no-ops, so implementers override only what they need.
 */
interface AgreementEventListener {

    /**
     *  视图创建回调
     */
    fun onViewCreate(rootView: View) {}

    /**
     * 协议点击时机
     *
     * @param text url链接描述，例如用户协议，隐私政策
     * @param url 跳转url
     */
    fun onUrlJumpClick(context: Context, text: String, url: String) {}

}
