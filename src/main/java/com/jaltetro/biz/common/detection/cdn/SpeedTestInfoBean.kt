/*
 * Holds one speed-test resource: a nullable URL and its nullable weight.
 */
package com.jaltetro.biz.common.detection.cdn

data class SpeedTestInfoBean(val url: String?, val weight: Float?)
