/*
 * Holds the header names the common header interceptor writes. They must stay lower case because
 * the interceptor lower-cases every incoming name before comparing.
 */
package com.jaltetro.lib.net.header

/**
 * HEAD_PRODUCT_KEY and HEAD_PRODUCT_SECRET_KEY feed the signature, and
 * HEAD_APPLICATION_IDENTIFYING and HEAD_USER_AUTHORIZATION both receive that same signature value.
 * The constants are internal, so only this module can use them.
 */
object JoJoHeaderConstants {
    // 渠道
    internal const val HEAD_APP_CHANNEL = "tm-useragent-appchannel"

    // 用户的授权的 token
    internal const val HEAD_APP_USER_AUTH_TOKEN = "tm-useragent-appuserauthtoken"

    // 第三方id
    internal const val HEAD_THIRD_PARTY_ID = "tm-useragent-thirdpartyid"

    // 应用的版本号
    internal const val HEAD_APP_IDENTITY_VERSION = "tm-useragent-appidentityversion"

    // 应用的包名（Android）
    internal const val HEAD_PACKAGE_NAME = "tm-useragent-appbundleidentifier"

    // 操作系统
    internal const val HEAD_DEVICE_OS = "tm-useragent-deviceos"

    // 设备型号
    internal const val HEAD_DEVICE_MODEL = "tm-useragent-devicemodel"

    // 操作系统版本
    internal const val HEAD_DEVICE_OS_VERSION = "tm-useragent-deviceosversion"

    // 设备唯一id
    internal const val HEAD_DEVICE_UNIQUE_IDENTIFIER = "tm-useragent-deviceuniqueidentifier"

    // app的版本号
    internal const val HEAD_PRODUCT_VERSION = "tm-useragent-productversion"

    // UA用户代理
    internal const val HEAD_USER_AGENT = "tm-useragent-ua"

    // app的密钥
    internal const val HEAD_PRODUCT_KEY = "tm-useragent-productkey"

    // app的密钥校验码
    internal const val HEAD_PRODUCT_SECRET_KEY = "tm-useragent-productsecretkey"

    // 签名
    internal const val HEAD_APPLICATION_IDENTIFYING = "tm-application-identifying"

    // 用户授权 token
    internal const val HEAD_USER_AUTHORIZATION = "tm-useragent-authorization"
}
