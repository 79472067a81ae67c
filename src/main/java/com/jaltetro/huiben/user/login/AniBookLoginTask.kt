/*
 * Runs one device-based login by sending the device id to mobLogin. When the response succeeds
 * with data, it stores the user bean and passes its ucId and token to analytics, crash reporting,
 * log upload, the network client and the config client, then sends the success event. Server age
 * and likes data fill local storage when local data is missing, and unlocked card flags are
 * recorded. Failures wait one second first. A manual login that succeeded without data starts a
 * new login, while a failed response logs its codes and sends the failure event.
 */
package com.jaltetro.huiben.user.login

import com.huawei.agconnect.crash.AGConnectCrash
import com.jaltetro.biz.config_center.JoJoConfigClient
import com.jaltetro.huiben.constant.AgeAndCouponCache
import com.jaltetro.huiben.event.UserState
import com.jaltetro.huiben.kv.AniBookUserStorage
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.storage.UserStorage
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.AniBookUtil
import com.jaltetro.huiben.util.LogUploader2
import app.crash.CrashReporter
import api.PictureBookApi
import kotlinx.coroutines.delay
import logging.Logger2

class AniBookLoginTask(
    private val userServiceImp: UserServiceImp,
    private val isAuto: Boolean,
    private val fromTypeStr: String
) {

    suspend fun run() {
        val deviceId =  AniBookUtil.fetchDeviceId()
        val loginResponse = NetManager.apiClient()
            .create(PictureBookApi::class.java)
            .mobLogin(deviceId)
        if (loginResponse.isSuccess && loginResponse.data != null) {
            userServiceImp.setUserBean(loginResponse.data!!)
            userServiceImp.getUserBean()?.run {
                // Auto logins are tracked with a fixed source label; other logins use the caller's
                // fromTypeStr.
                val fromType = if (isAuto) {
                    "自动登录"
                } else {
                    fromTypeStr
                }
                saveUserInfo()
                AnalyseUtil.userLogin(ucId, firstLogin, fromType)
                CrashReporter.setUserId(ucId)
                AGConnectCrash.getInstance().setUserId(ucId)
                LogUploader2.setUserId(ucId)
                NetManager.updateToken(ucToken)
                JoJoConfigClient.setUserToken(ucToken)

                // 本地没有分龄数据时，使用用户详情中的分龄数据
                var bookLablesStr: String? = userServiceImp.getLikeTypesOf(this)
                val userStorage = UserStorage
                // Server values replace local ones when no last age change is stored, or when the
                // server has likes but local likes are empty. For example, a stored age with empty
                // local likes and non-empty server likes still takes the server ageType and likes.
                if (userStorage.getLastAgeChange().isEmpty() ||
                    (bookLablesStr != null && bookLablesStr!!.isNotEmpty() && userStorage.getAgeLikes().isEmpty())) {
                    Logger2.info("没有分龄数据，使用用服务端的分龄数据，并认为已经完成了分龄测评，服务端数据：ageType=${ageType},likes=${bookLablesStr}")
                    // The test counts as passed only when the server sent an ageType.
                    AniBookUserStorage.putBoolean("AGE_DIVISION_TEST",ageType != null)
                    userStorage.setLastAgeChange(ageType ?: "")
                    userStorage.setAgeLikes(bookLablesStr ?: "")
                }
                // 记录用户已获得的卡片
                userGetMagicCardUnlockFLagList?.bookFLags?.let {
                    AgeAndCouponCache.getPendingKeys().addAll(it)
                    AniBookUserStorage.putStringSet("KV_USER_GAIN_CARD_LIST", it)
                }
            }
            Logger2.info("autoLogin: 登录成功！")
            userServiceImp.trackLoginPointOf("最终登录", "成功")
            userServiceImp.sendLoginEvent(UserState.EVENT_LOGIN_SUCCESS)
        } else {
            delay(1000)
            // An auto login that succeeded with null data matches neither branch and sends no
            // event.
            if (!isAuto && loginResponse.isSuccess && loginResponse.data == null) {
                Logger2.info("用户信息数据为空，重新调用登录")
                // 登录接口请求成功，但是  loginResponse.data == null
                //loginResponse.success 为true  用户信息为空 延迟1s 再次尝试
                userServiceImp.startAniBookLogin(
                    false,
                    fromTypeStr
                )
            } else if (!loginResponse.isSuccess) {
                Logger2.error("autoLogin: 登录失败！code: ${loginResponse.code}, msg: ${loginResponse.message}, subCode: ${loginResponse.subCode}, subMsg: ${loginResponse.subMessage}, state: ${loginResponse.status}")
                userServiceImp.trackLoginPointOf("最终登录", "失败", loginResponse.message)
                userServiceImp.sendLoginEvent(UserState.EVENT_LOGIN_FAILURE)
            }
        }
    }
}
