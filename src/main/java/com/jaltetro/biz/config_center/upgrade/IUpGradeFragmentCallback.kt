/*
 * Two-method callback: one for cancellation, one receiving an error message.
 */
package com.jaltetro.biz.config_center.upgrade

interface IUpGradeFragmentCallback {
    fun onCancel()
    fun onError(error: String)
}
