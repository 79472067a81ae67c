package com.jaltetro.biz.common.detection.cdn

/**
 * 当前测试资源
 */
data class SingleResourceReport(
    val speedTestInfo: SpeedTestInfoBean, //  资源信息
    val speedTestResult: SingeUrlSpeedTestReport,// 当前资源测速
    val score: Float, // 当前权重速度
)
