/*
 * Supplies a layout resource, a style resource and five view ids for the agreement UI, so a custom
 * screen can be swapped in.
 */
package com.jaltetro.lib.privacy.build

import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes

/**
 * 协议UI配置
 */
interface AgreementUiConfig {

    @LayoutRes
    fun getLayoutId(): Int

    @StyleRes
    fun getStyle(): Int

    @IdRes
    fun getAgreementTitleId(): Int

    @IdRes
    fun getAgreementDescId(): Int

    @IdRes
    fun getAgreementListId(): Int

    @IdRes
    fun getAgreeButtonId(): Int

    @IdRes
    fun getDisagreeButtonId(): Int
}
