/*
 * Describes one CDN: its name, the host that test URLs are built on, its resource addresses, and
 * its default and recommended flags.
 */
package com.jaltetro.biz.common.detection.cdn

data class CdnInfoBean(
    var isDefault: Boolean = false,
    var isRecommend: Boolean = false,
    var name: String? = null,
    /**
     * 资源主地址
     */
    var resourceMainUrl: String? = null,
    /**
     * 资源地址
     */
    var resourceUrl: String? = null,
    var host: String? = null
)
