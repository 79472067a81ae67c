/*
 * Delivers login outcomes to whichever login callback SimpleJsInterface is holding. The H5
 * callback, loginResultCallback, takes priority, and the native one is answered only when the H5
 * one is null. Each callback is cleared after its single reply, so a later event without a new
 * registration reaches nobody.
 */
package com.jaltetro.huiben.web.js

import com.google.gson.Gson
import com.jaltetro.huiben.event.UserState
import logging.Logger2
import com.jaltetro.huiben.event.UserStateEvent as UserEvent
import java.util.LinkedHashMap

suspend fun SimpleJsInterface.handleUserEvent(value: UserEvent) {
    Logger2.e("------value----$value")
    when (value.state) {
        UserState.EVENT_LOGIN_SUCCESS -> {
            // LinkedHashMap keeps insertion order, so the JSON keys come out in the order written
            // below.
            val map = LinkedHashMap<String, Any?>()
            // 优先回调H5的登录，没有时再回调原生登录
            loginResultCallback?.let {
                map["userID"] = userService.getUserId()
                // vipInfo carries only the first VIP entry, or null when the list is null or
                // empty.
                map["vipInfo"] = if (userService.getVipList()?.isNotEmpty() == true)
                    userService.getVipList()?.get(0) else null
                map["unionId"] = userService.getUnionId()
                map["ABTag"] = userService.getAbTag()
                map["userToken"] = userService.getUserToken()
                map["isFirstLogin"] = userService.isFirstLogin()
                val msg = Gson().toJson(map)
                val response =
                    CallCocosMethodResponse(200, msg, "success")
                val msgStr = Gson().toJson(response)
                it.result(msgStr)
                // Being an assignment, this last statement makes the lambda return Unit, which is
                // non-null, so the elvis branch below never also runs.
                loginResultCallback = null

            } ?: nativeLoginResultCallBack?.let {
                // The native caller gets just the user token, under the key authToken.
                map["authToken"] = userService.getUserToken()
                val msg = Gson().toJson(map)
                val response =
                    CallCocosMethodResponse(200, msg, "success")
                val msgStr = Gson().toJson(response)
                it.result(msgStr)
                nativeLoginResultCallBack = null
            }
        }
        // Failure answers with code -1002 and cancel with -1001, each sent to whichever callback
        // is set, in the same way as success.
        UserState.EVENT_LOGIN_FAILURE -> {
            loginResultCallback?.let {
                val response =
                    CallCocosMethodResponse(-1002, "登录失败", "success")
                val msgStr = Gson().toJson(response)
                it.result(msgStr)
                loginResultCallback = null

            } ?: nativeLoginResultCallBack?.let {
                val response =
                    CallCocosMethodResponse(-1002, "登录失败", "success")
                val msgStr = Gson().toJson(response)
                it.result(msgStr)
                nativeLoginResultCallBack = null
            }
        }
        UserState.EVENT_LOGIN_CLOSE -> {
            loginResultCallback?.let {
                val response =
                    CallCocosMethodResponse(-1001, "登录取消", "success")
                val msgStr = Gson().toJson(response)
                it.result(msgStr)
                loginResultCallback = null

            } ?: nativeLoginResultCallBack?.let {
                val response =
                    CallCocosMethodResponse(-1001, "登录取消", "success")
                val msgStr = Gson().toJson(response)
                it.result(msgStr)
                nativeLoginResultCallBack = null

            }
        }
        else -> {}
    }
}
