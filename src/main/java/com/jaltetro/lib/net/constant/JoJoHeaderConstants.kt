/*
 * Holds the header names that the interceptor writes. Every value is lowercase, which matches the
 * interceptor's lowercasing of names, so lookups of headers already on the request find them.
 */
package com.jaltetro.lib.net.constant

/**
 * HEAD_USER_AUTHORIZATION and HEAD_APPLICATION_IDENTIFYING receive the same encoded value, while
 * the remaining names each carry one app, device or credential field.
 */
object JoJoHeaderConstants {

    /** 应用渠道, 例: official */
    const val HEAD_APP_CHANNEL = "tm-useragent-appchannel"

    /** 用户token */
    const val HEAD_APP_USER_AUTH_TOKEN = "tm-useragent-appuserauthtoken"

    /** 第三方用户标识 */
    const val HEAD_THIRD_PARTY_ID = "tm-useragent-thirdpartyid"

    /** 项目标识version例:1.24.47 */
    const val HEAD_APP_IDENTITY_VERSION = "tm-useragent-appidentityversion"

    /** 项目包名例:com.abc */
    const val HEAD_PACKAGE_NAME = "tm-useragent-appbundleidentifier"

    /** 设备系统名称例:Android */
    const val HEAD_DEVICE_OS = "tm-useragent-deviceos"

    /** 手机型号名称例:Xiaomi_Pro_Bw8 */
    const val HEAD_DEVICE_MODEL = "tm-useragent-devicemodel"

    /** 设务系统版本例:4.1.1 */
    const val HEAD_DEVICE_OS_VERSION = "tm-useragent-deviceosversion"

    /** 设备唯一标识 */
    const val HEAD_DEVICE_UNIQUE_IDENTIFIER = "tm-useragent-deviceuniqueidentifier"

    /** 设备信息参数 */
    const val HEAD_DEVICE_INFO = "tm-useragent-deviceinfo"

    /** 项目版本例:1.24.47 */
    const val HEAD_PRODUCT_VERSION = "tm-useragent-productversion"

    /** UA信息例:JVT%2FWindows+10+Pro%2Fgpu.pr.cpu.c2-dpi.pu.t2%2F1.24.47 */
    const val HEAD_USER_AGENT = "tm-useragent-ua"

    /** 产品唯一标识 */
    const val HEAD_PRODUCT_KEY = "tm-useragent-productkey"

    /** 产品密钥 */
    const val HEAD_PRODUCT_SECRET_KEY = "tm-useragent-productsecretkey"

    /** 应用业务标识 */
    const val HEAD_APPLICATION_IDENTIFYING = "tm-application-identifying"

    /** 请求头authorization(同「应用业务标识」) */
    const val HEAD_USER_AUTHORIZATION = "tm-useragent-authorization"
}
