/*
 * Builds user-center page urls. appendParams parses the url and adds token, channel, bundleID,
 * version and platform. Each one is added only when it is non-empty and its key is not already in
 * the query. buildUrl supplies the token only for a logged-in user. The fixed page addresses come
 * from the host switches of the current environment, and the customer-service url is passed
 * through buildUrl as well.
 */
package com.jaltetro.huiben.util

import android.net.Uri
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltetro.huiben.net.MallHostSwitch
import com.jaltetro.huiben.net.PcHostSwitch
import com.jaltetro.huiben.service.IUserService
import com.jaltetro.lib.environment.EnvironmentManager

/**
 * 用户中心（UC）网页的地址：在页面地址后拼上公共参数（登录用户的token、渠道、应用信息），
 * 页面据此识别用户与来源。已带有的同名参数不再重复拼接。
 */
object UCWebUtil {
    private const val KEY_TOKEN = "token"
    private const val KEY_CHANNEL = "channel"
    private const val KEY_BUNDLE_ID = "bundleID"
    private const val KEY_VERSION = "version"
    private const val KEY_PLATFORM = "platform"
    private const val PLATFORM = "android"

    @JvmStatic
    val instance: UCWebUtil
        get() = this

    /**
     * ARouter is asked on every read; a null service or a signed-out user gives no token.
     */
    private val userService: IUserService?
        get() = ARouter.getInstance().navigation(IUserService::class.java)

    /**
     * 登录用户访问的地址（带token）
     * @param channel 渠道；为空时用应用渠道
     */
    @JvmStatic
    fun buildUrl(url: String?, channel: String?): String {
        val token = userService?.takeIf { it.isLogin() }?.getUserToken()
        return appendParams(url, channel, token)
    }

    /** 未登录（游客）访问的地址（不带token） */
    @JvmStatic
    fun buildGuestUrl(url: String?, channel: String?): String = appendParams(url, channel, null)

    @JvmStatic
    fun buildWebUrl(url: String?, channel: String?): String = buildUrl(url, channel)

    @JvmStatic
    fun toUcUrl(url: String?, channel: String?): String = buildUrl(url, channel)

    @JvmStatic
    fun appendCommonParams(url: String?, channel: String?): String = buildUrl(url, channel)

    /** 订单列表 */
    @JvmStatic
    fun getOrderUrl(): String = "${EnvironmentManager.get(MallHostSwitch)}/order/list"

    /** 意见反馈 */
    @JvmStatic
    fun getFeedbackUrl(): String = "${EnvironmentManager.get(PcHostSwitch)}/feedback/index"

    /** 投诉建议 */
    @JvmStatic
    fun getComplaintsUrl(): String = "${EnvironmentManager.get(PcHostSwitch)}/complaint/index"

    /** 用户协议 */
    @JvmStatic
    fun getUserPolicyUrl(): String = "${EnvironmentManager.get(PcHostSwitch)}/agreement/user"

    /** 联系客服 */
    @JvmStatic
    fun getContactUsUrl(): String = getUrl(PLATFORM)

    /**
     * 客服页（带登录用户的参数）
     * @param customerServiceChannel 客服渠道
     */
    @JvmStatic
    fun getUrl(customerServiceChannel: String?): String {
        // customerServiceChannel is always added, with an empty value when null; buildUrl then
        // gets a null channel, so the app channel is used.
        val url = Uri.parse("${EnvironmentManager.get(PcHostSwitch)}/customer/service").buildUpon()
            .appendQueryParameter("customerServiceChannel", customerServiceChannel.orEmpty())
            .build().toString()
        return buildUrl(url, null)
    }

    private fun appendParams(url: String?, channel: String?, token: String?): String {
        // Null or empty input gives an empty string, not a bare parameter list.
        if (url.isNullOrEmpty()) return ""
        val uri = Uri.parse(url)
        val builder = uri.buildUpon()
        fun add(key: String, value: String?) {
            if (!value.isNullOrEmpty() && uri.getQueryParameter(key) == null) builder.appendQueryParameter(key, value)
        }
        add(KEY_TOKEN, token)
        add(KEY_CHANNEL, if (channel.isNullOrEmpty()) AppInfo.channel else channel)
        add(KEY_BUNDLE_ID, AppInfo.bundleID)
        add(KEY_VERSION, AppInfo.versionName)
        add(KEY_PLATFORM, PLATFORM)
        return builder.build().toString()
    }
}
