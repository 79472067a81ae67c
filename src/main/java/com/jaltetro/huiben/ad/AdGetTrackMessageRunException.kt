package com.jaltetro.huiben.ad

/**
 * 运行时没有获取track信息
 */
class AdGetTrackMessageRunException(msg: String) : RuntimeException(msg)
