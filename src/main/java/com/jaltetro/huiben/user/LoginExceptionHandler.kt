/*
 * Coroutine exception handler for login that prints the failure and reports it on the service's
 * loginState, choosing the event by whether the login was automatic, with reffer passed through
 * unchanged.
 */
package com.jaltetro.huiben.user

import com.jaltetro.huiben.event.UserState
import com.jaltetro.huiben.event.UserStateEvent
import com.jaltetro.huiben.net.NetManager
import logging.Logger2 as Logger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class LoginExceptionHandler(key: CoroutineExceptionHandler.Key, private val isAuto:Boolean,private val userService:UserServiceImp,
                            private val reffer:String?
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // handleException is not a suspend function, so the emits run in a coroutine launched on
        // NetManager's scope.
        NetManager.instance.scope.launch {
            exception.printStackTrace()
            //登录失败
            if(isAuto){
             userService.loginState.emit( UserStateEvent(UserState.EVENT_AUTO_LOGIN_FAILURE, reffer))
            }else{
                Logger.log("autoLogin:登录失败！")
                 userService.loginState.emit(
                    UserStateEvent(
                        UserState.EVENT_LOGIN_FAILURE, reffer)
                )
                // Only a manual login failure clears the stored auth token, while an automatic one
                // leaves it in place.
                NetManager.instance.updateAuthToken(null)
            }
        }
    }
}
