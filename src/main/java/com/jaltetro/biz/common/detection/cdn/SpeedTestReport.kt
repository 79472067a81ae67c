package com.jaltetro.biz.common.detection.cdn

/**
 * 分流最终结果
 */
data class SpeedTestReport(
    val beastCdn: CdnInfoBean?,// 最佳cdn 信息
    val cdnListReports: List<SpeedSingleCdnTestReport>//所有cdn环境的测速信息
)
