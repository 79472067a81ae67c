/*
 * Holds an overall on switch and whether taps in an ad need parent verification, defaulting to
 * true and false.
 */
package com.jaltetro.huiben.ad.bean

import androidx.annotation.Keep
import com.jaltetro.huiben.bean.ConfigAdSource
import java.io.Serializable

@Keep
data class AgeFunctionBean(
    val isOpen: Boolean = true, //总开关
    val isParentsVerify: Boolean = false//广告中点击是否需要家长身份验证
) : Serializable, ConfigAdSource
