/*
 * Check-update request fields; every parameter has a default, so a no-argument constructor exists.
 */
package cn.ralneza.jaltetro.android.common.upgrade.network.bean

import androidx.annotation.Keep

@Keep
data class CheckUpdateRequestBean(
    var channel: String = "",
    var code: Int = 0,
    var md5: String = "",
    var version: String = ""
) : RequestBodyTransformBean()
