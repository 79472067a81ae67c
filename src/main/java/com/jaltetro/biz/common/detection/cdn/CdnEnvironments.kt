/*
 * Holds a nullable CDN list for each of four environments and returns the one matching an
 * environment code from the companion constants.
 */
package com.jaltetro.biz.common.detection.cdn

data class CdnEnvironments(
    val release:List<com.jaltetro.biz.common.detection.cdn.CdnInfoBean>?,
    val fat:List<com.jaltetro.biz.common.detection.cdn.CdnInfoBean>?,
    val uat:List<com.jaltetro.biz.common.detection.cdn.CdnInfoBean>?,
    val uatTest:List<com.jaltetro.biz.common.detection.cdn.CdnInfoBean>?
) {

    companion object {

        // 正式环境
        const val ENVIRONMENT_RELEASE = 0
        // Fat环境
        const val ENVIRONMENT_FAT = 1
        // 开发环境
        const val ENVIRONMENT_DEV = 2
        // uat预生产环境
        const val ENVIRONMENT_UAT = 3
        // testUat测试环境
        const val ENVIRONMENT_UAT_TEST = 4

    }

    fun obtainCndList(environment: Int):List<com.jaltetro.biz.common.detection.cdn.CdnInfoBean>?{
        // Codes other than FAT, UAT and UAT_TEST fall back to the release list, including
        // ENVIRONMENT_DEV and unknown values, and that list may itself be null.
        return when(environment){
            ENVIRONMENT_FAT -> fat
            ENVIRONMENT_UAT -> uat
            ENVIRONMENT_UAT_TEST -> uatTest
            else -> release
        }
    }
}
