/*
 * Holds app-wide helpers: an age label, a device id resolved once and then shared, opening URLs
 * through a view intent, a cached check for the eebbk ROM, and activity checks. getDeviceId fills
 * deviceId, deviceIdPrefix and deviceIdReady and passes the id to NetManager; the other id getters
 * either wait for it or start it in the background. The ROM check decides how
 * contactCustomerService opens its page.
 */
package com.jaltetro.huiben.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.URLUtil
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.RomUtils
import com.jaltetro.huiben.constant.AgeAndCouponCache
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.service.jservice.WebNavigationServiceProvider
import com.jaltetro.lib.info.InfoManager
import app.uuid.UuidProvider
import com.jaltetro.huiben.web.ExternalLinkHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.Logger2
import java.util.regex.Pattern

object AniBookUtil {
    /**
     * substringAfter keeps the whole string when there is no "=", so this seed is used until
     * getDeviceId replaces it.
     */
    private var deviceId: String = UuidProvider.getUuid(Utils.getApp()).substringAfter("=")
    private var deviceIdPrefix: String = ""

    private var deviceIdReady: Boolean = false

    private val TIME_UNITS_MS = intArrayOf(1000 * 60 * 60, 1000 * 60, 1000, 1)

    private val scope =  MainScope()


    /**
     * Any index outside 0..12 falls to the prompt label asking the user to complete the age.
     */
    fun getAgeLabel(storageAge:String) :String {
       return  when(AgeAndCouponCache.getAgeIndex(storageAge)){
            0 -> "未满周岁"
            1 -> "1岁"
            2 -> "2岁"
            3 -> "小班"
            4 -> "中班"
            5 -> "大班"
            6 -> "一年级"
            7 -> "二年级"
            8 -> "三年级"
            9 -> "四年级"
            10 -> "五年级"
            11 -> "六年级"
            12 -> "六年级以上"
            else -> "完善年龄"
        }
    }
    suspend fun  getDeviceId(): String {
        // Once ready, the cached id is returned without asking InfoManager again.
        if (deviceId.isNotEmpty() && deviceIdReady) return deviceId

        val rawDeviceId = InfoManager.getDeviceId().orEmpty()

        // 解析前缀（如 A=xxx）
        deviceId = rawDeviceId.substringAfter("=")
        // For "A=xxx" this gives prefix "A" and id "xxx"; with no "=" the prefix is empty and the
        // id is the whole raw string.
        val prefix = rawDeviceId.substringBefore("=", missingDelimiterValue = "")
        // An empty prefix leaves any earlier prefix in place.
        if (prefix.isNotEmpty()) deviceIdPrefix = "$prefix="

        Logger2.e("getDeviceId, deviceId : $rawDeviceId")
        NetManager.setDeviceId(deviceId)

        deviceIdReady = true

        return deviceId
    }

    /** The device id, as the callers that fetch it name it. */
    suspend fun fetchDeviceId(): String = getDeviceId()

    /**
     * Never waits: before getDeviceId finishes, this returns the current value, which may still be
     * the seed from UuidProvider.
     */
    fun getDeviceIdNotSuspend(): String {
        if (deviceId.isNotEmpty() && deviceIdReady){
            Logger2.e("获取到的设备id: $deviceId")
            return deviceId
        }
        Logger2.e("deviceId 为空，开始获取设备id")
        GlobalScope.launch(Dispatchers.IO) {
            getDeviceId()
        }
        return deviceId
    }


    /**
     * Once the id is ready, an id without "=" leaves the prefix empty, and this then returns "" on
     * every call without fetching again.
     */
    suspend fun getDeviceIdPrefix(): String {
        if (deviceIdPrefix.isEmpty()) getDeviceId()
        return deviceIdPrefix
    }

    fun isNumeric(str: String?): Boolean {
        if (str.isNullOrEmpty()) return false
        // matches() needs the whole string to be ASCII digits, so "123" is true and "12a" or "-1"
        // is false; empty was rejected above.
        val pattern: Pattern = Pattern.compile("[0-9]*")
        return pattern.matcher(str).matches()
    }

    fun openUrl(context: Context, url: String?): Boolean {
        if (URLUtil.isValidUrl(url)) {
            try {
                val uri = Uri.parse(url)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                // NEW_TASK lets the intent start from a non-activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                context.startActivity(intent)
            } catch (e: Exception) {
                Logger2.logThrowable(e)
                // Failures such as no app handling the URI are logged and reported as false.
                return false
            }
            return true
        }
        return false
    }

    private var eebbkChannelCache: Boolean? = null
    /**
     * Reads the ROM info once; later calls return the cached result.
     */
    fun isEebbkChannel(): Boolean {
        eebbkChannelCache?.let { return it }
        val channelInfo = RomUtils.getRomInfo()
        Logger2.e(channelInfo.toString())
        return (channelInfo.name
            .equals("eebbk",true))
            .also { eebbkChannelCache = it }
    }

    /**
     * Whether links leaving the app go to the system browser: the web container's external-link
     * switch.
     */
    fun shouldUseSystemBrowser(): Boolean = ExternalLinkHelper.isEnabled()

    /**
     * The special channel (the eebbk learning devices): links open in the system browser there
     * instead of the in-app web page, as contactCustomerService does.
     */
    fun isSpecialChannel(): Boolean = isEebbkChannel()

    fun isAniBookDevice(): Boolean = isEebbkChannel()

    fun isAniBookEnabled(): Boolean = isEebbkChannel()

    fun openAniBook(context: Context, url: String?): Boolean = openUrl(context, url)

    /** A dialog can be shown on the activity only while it is neither finishing nor destroyed. */
    fun canShow(activity: Activity?): Boolean = activity != null && !activity.isFinishing && !activity.isDestroyed

    fun canShowOn(activity: Activity?): Boolean = canShow(activity)

    fun isEllaActivity(ac: Activity?): Boolean = ac != null && isEllaReaderActivity(ac)

    /**
     * Compares the exact runtime class name, so a subclass does not match.
     */
    fun isEllaReaderActivity(ac:Activity):Boolean{
        return ac::class.java.name == "com.quanozo.saassdk.EllaReaderActivity"
    }

    fun contactCustomerService(customerServiceChannel :String = "Android"){
        // Both branches open the same URL; on eebbk it opens outside the app from the top
        // activity, otherwise in the in-app web view, and nothing opens if no web navigation
        // service is available.
        if(isEebbkChannel()){
            Logger2.e("步步高跳转客服")
            val lastActivity = ActivityUtils.getTopActivity()
            openUrl(lastActivity, UCWebUtil.getUrl(customerServiceChannel))
        }else{
             WebNavigationServiceProvider.get()?.startWebViewActivity(
                url = UCWebUtil.getUrl(customerServiceChannel),
                title = "乐读客服"
            )
        }
    }

}
