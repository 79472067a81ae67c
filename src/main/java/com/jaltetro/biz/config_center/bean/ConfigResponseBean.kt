package com.jaltetro.biz.config_center.bean

import androidx.annotation.Keep

/**
 * 配置中心接口的通用响应体。data is typed as the caller asks; a failed response may carry none.
 */
@Keep
data class ConfigResponseBean<T>(
    val code: String?,
    val message: String?,
    val data: T
) {
    /**
     * Only the exact code SUCCESS counts.
     */
    fun isSuccess(): Boolean = "SUCCESS" == code
}
