/*
 * Agreement UI callbacks; each has an empty default body, so implementers override only what they
 * need.
 */
package com.jaltetro.lib.privacy.build

interface EventListener {

    /**
     * 协议弹框显示
     */
    fun onProviderAgreementShow() {}

    /**
     * 协议弹框关闭
     */
    fun onProviderAgreementDismiss() {  }

    /**
     * 点击同意
     */
    fun onAgreeClick() {}

    /**
     * 点击不同意
     */
    fun onDisagreeClick() {}
}
