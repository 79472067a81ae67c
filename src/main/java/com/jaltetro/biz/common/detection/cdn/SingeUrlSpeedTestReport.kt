package com.jaltetro.biz.common.detection.cdn

/**
 * 当前测试地址
 */
data class SingeUrlSpeedTestReport(
    val serviceUrl: String,// 资源URL
    val downloadSize: Long, // 下载数据
    val downCastTime: Long, // 下载耗时
    val serviceIp: String,// 解析IP
    val isSuccess: Boolean, // 是否测速成功
)
