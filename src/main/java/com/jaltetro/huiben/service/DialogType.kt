package com.jaltetro.huiben.service

import com.jaltetro.huiben.R

/**
 * The pictures of the service dialogs: the loading picture, the submit button of the block-list
 * dialog (active / inactive), its join check box (checked / unchecked) and the toast background.
 */
object DialogType {
    @JvmField
    val LOADING: Int = R.drawable.base_loading_wait

    @JvmField
    val loading: Int = LOADING

    @JvmField
    val submitActive: Int = R.drawable.service_ic_submit_active

    @JvmField
    val submitInactive: Int = R.drawable.service_ic_submit_inactive

    @JvmField
    val joinChecked: Int = R.drawable.service_ic_join_checked

    @JvmField
    val joinUnchecked: Int = R.drawable.service_ic_join_unchecked

    @JvmField
    val service_toast_bg: Int = R.drawable.service_toast_bg
}
