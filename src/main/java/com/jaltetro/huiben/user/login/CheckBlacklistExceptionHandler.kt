/*
 * Handles a failure of the blacklist fetch. It logs a warning and, on the app scope, sets
 * UserStorage.blackList to an empty set, so a failed fetch leaves no earlier entries in place.
 */
package com.jaltetro.huiben.user.login

import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.storage.UserStorage
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import logging.Logger2

class CheckBlacklistExceptionHandler :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler{

    override fun handleException(context: CoroutineContext, ex: Throwable) {
        NetManager.appScope().launch {
            Logger2.warn("获取黑名单列表失败 >> $ex")
            UserStorage.blackList = setOf()
        }
    }
}
