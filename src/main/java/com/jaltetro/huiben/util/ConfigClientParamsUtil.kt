/*
 * Builds the string map of client parameters from caller entries, the user service and local
 * key-value storage. Caller entries go in first, so any later put with the same key overwrites
 * them. The service's common params are merged after the login, VIP and ID fields, so they can
 * override those too. Flags are written as the strings "是" or "否". deviceType is set last and
 * always has the final say.
 */
package com.jaltetro.huiben.util

import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.kv.AniBookUserStorage
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.storage.UserStorage

object ConfigClientParamsUtil {

    private val userService by lazy { RouterFitProxy.createService(ServiceRoute::class.java).userService }

    fun buildClientParams(extendsParams: Map<String, String>?) = mutableMapOf<String, String>().also {
        extendsParams?.let { params ->
            it.putAll(params)
        }
        val isLogin = if (userService.isLogin()) "是" else "否"
        // VIP needs both a login and a non-empty VIP list, so a logged-out user with a cached list
        // is reported as "否".
        val isVip = if (userService.isLogin() && userService.getVipList().isNullOrEmpty().not()) "是" else "否"
        val isFirstLogin = if (userService.isFirstLogin()) "是" else "否"
        val ucid = userService.getUcId()
        val abTag = userService.getAbTag()
        val rec7DayVip = userService.getRec7DayVip()
        it.put("isLogin", isLogin)
        it.put("firstLogin", isFirstLogin)
        it.put("ABTag", abTag)
        it.put("isVip", isVip)
        // A missing hasReadRecords entry becomes an empty string instead of being left out.
        it.put("hasReadRecords", (userService.getUserBean()?.userInfoExt?.get("hasReadRecords") ?: "") as String)
        // ucId and rec7DayVip are added only when non-null. Unlike the other fields, they are
        // omitted rather than given a default.
        ucid?.run { it.put("ucId" , this) }
        rec7DayVip?.run { it.put("rec7DayVip" , this) }
        //插入公共参数
        val commonParams = userService.getParams()
        it.putAll(commonParams)
        //游客模式下是否更新设备
        if (!userService.isLogin()) {
            // Guests get the stored device flag, which is "是" until a user record has written a
            // value back below.
            it.put("isNewDevice" , AniBookUserStorage.getString("KEY_IS_NEW_DEVICE","是"))
        }
        it.put("chooseAge", AniBookUtil.getAgeLabel(UserStorage.lastAgeChange))
        it.put("isAlreadyRead",
            if (AniBookUserStorage.getBoolean("KV_IS_ALREADY_BOOK")) "是"
            else {
                "否"
            }
        )
        it.put("isAlreadyFinishRead",
            if (AniBookUserStorage.getBoolean("KV_IS_ALREADY_READ_COMPLETED")) "是"
            else {
                "否"
            }
        )
        //用户信息扩展
        userService.getUserBean()?.let { bean ->
            it.put("babyAge", bean.userInfoExt["babyAge"].toString())
            // babyAge above and babySex here call toString on a map value that may be absent, so a
            // missing key is stored as the text "null".
            it.put("babySex", bean.userInfoExt["babySex"].toString())
            // When the user record carries isNewDevice, it replaces the guest value and is saved
            // to storage, so later guest builds read the same flag.
            bean.userInfoExt["isNewDevice"]?.toString()?.run {
                it["isNewDevice"] = this
                AniBookUserStorage.putString("KEY_IS_NEW_DEVICE", it["isNewDevice"].toString())
            }
        }
        it["deviceType"] = DeviceType.getDeviceType()
    }
}
