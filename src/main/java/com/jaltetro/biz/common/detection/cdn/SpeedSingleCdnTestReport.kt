package com.jaltetro.biz.common.detection.cdn

/**
 * 当前测试的CDN环境
 */
data class SpeedSingleCdnTestReport(
    val cdnInfo: CdnInfoBean, //  cdn 信息
    val testReports: List<SingleResourceReport>,//  当前环境所有资源测速信息
    val score: Float, // 当前环境加权测速速度
)
