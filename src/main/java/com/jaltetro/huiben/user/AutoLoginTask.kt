/*
 * Logs the device in by sending its uuid to the UserApi autoLogin call. On a success code with
 * non-null data, it stores the returned user bean in the shared service and passes its ucId and
 * ucToken to the statistics, logging, analytics, network and config clients. It then emits a
 * login-success event carrying reffer and resets the service's per-user fields. Otherwise it emits
 * a failure event whose kind depends on isAuto. An exception from the network call is not caught
 * here and propagates out of run.
 */
package com.jaltetro.huiben.user

import com.jaltetro.biz.config_center.JoJoConfigClient
import com.jaltetro.biz.log.LogHelper
import com.jaltetro.biz.statisitic.StatisticHelper
import com.jaltetro.huiben.event.UserState
import com.jaltetro.huiben.event.UserStateEvent
import com.jaltetro.huiben.kv.KvHolder
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.storage.UserStorage
import com.jaltetro.huiben.user.remote.api.UserApi
import com.jaltetro.huiben.util.AnalyticsTracker
import com.jaltetro.huiben.util.DeviceUtil
import com.jaltetro.huiben.util.UserIdHelper
import logging.Logger2 as Logger

internal class AutoLoginTask(
    private val service: UserServiceImp,
    private val reffer: String?,
    private val isAuto: Boolean
) {
    suspend fun run() {
        val uuid = DeviceUtil.uuid()
        val api = NetManager.instance.retrofit().create(UserApi::class.java)
        val userBeanResp = api.autoLogin(uuid)
        // Both checks must pass: a success code with null data takes the failure branch.
        if (userBeanResp.code == service.successCode && null != userBeanResp.data) {
            service.userBean = userBeanResp.data
            service.userBean?.also {
                StatisticHelper.setUserId(it.ucId)
                AnalyticsTracker.instance.setFirstLogin(it.firstLogin)
                LogHelper.getInstance().setUserIdentifier(it.ucId)
                UserIdHelper.instance.setUserId(it.ucId)

                NetManager.instance.setUcToken(it.ucToken)
                JoJoConfigClient.setUserToken(it.ucToken)
                // No local age division yet: take the server's value and treat the age test as done
                if (UserStorage.lastAgeChange.isEmpty()) {
                    Logger.log("没有分龄数据，使用用服务端的分龄数据，并认为已经完成了分龄测评，服务端数据：${it.ageType}")
                    // The flag is true only when the server sent an ageType. With a null ageType,
                    // the flag is stored as false and lastAgeChange stays empty, so this branch
                    // runs again on the next auto-login.
                    KvHolder.KvStore.putBoolean("AGE_DIVISION_TEST", it.ageType != null)
                    UserStorage.lastAgeChange = it.ageType ?: ""
                }
            }
            Logger.log("autoLogin:登录成功！")
            // The event is emitted before userExtras and unActiveVip are cleared and before
            // requestUserTags runs, so observers reacting to it may still read the previous
            // values.
            service.loginState.emit(UserStateEvent(UserState.EVENT_LOGIN_SUCCESS, reffer))
            service.userExtras = null
            service.requestUserTags()
            service.unActiveVip = null
            service.resetState()
        } else {
            Logger.log("autoLogin:登录失败！")
            // A manual attempt (isAuto false) reports EVENT_LOGIN_FAILURE and returns; an
            // automatic attempt reports EVENT_AUTO_LOGIN_FAILURE instead.
            if (!isAuto) {
                service.loginState.emit(UserStateEvent(UserState.EVENT_LOGIN_FAILURE, reffer))
                return
            }

            service.loginState.emit(UserStateEvent(UserState.EVENT_AUTO_LOGIN_FAILURE, reffer))
        }
    }
}
