/*
 * Holds one log record as a mutable data class; every field is a string except time, and only
 * clientType has a default.
 */
package cn.ralneza.android.core.base.newlogger.entity

data class LogBean(
    var id: String,
    var appId: String,
    var level: String,
    var time: Long,
    var clientVersion: String,
    var clientVersionCode: String,
    var deviceId: String,
    var deviceModel: String,
    var deviceOS: String,
    var deviceOSVersion: String,
    var type: String,

    var content: String,
    var tag: String,
    var clientType: String = "App",// 客户端类型，默认 “App”
)
