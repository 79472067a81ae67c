/*
 * Holds the outcome of one speed test against a service URL and IP, with a success flag.
 */
package cn.ralneza.android.common.speedtest.bean

data class SpeedTestResult(val serviceUrl: String, val downloadSize: Long, val downCastTime: Long, val serviceIp: String, val isSuccess: Boolean)
