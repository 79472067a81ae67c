/*
 * A routed service that reports marketing attribution through HwMarketingClient. initSdk uploads
 * once straight away, then collects the user state flow in MainScope and reports again on every
 * login success, using the same oaid.
 */
package com.brinovel.libhuawei

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.jaltetro.huiben.ServiceLocator
import com.jaltetro.huiben.event.UserState
import com.jaltetro.huiben.event.UserStateEvent
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.IHWPlatformSdkService

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

@Route(path = "/huawei/markClient")
class HuaweiSdkServiceImpl : IHWPlatformSdkService {

    /**
     * The user service is resolved on first access, which happens in initSdk.
     */
    private val userService by lazy {
        ServiceLocator.get(ServiceRoute::class.java).getUserService()
    }

    override fun init(context: Context?) {
    }

    override fun initSdk(oaid: String?) {
        // A missing user id is sent as an empty string.
        HwMarketingClient.uploadOnce(userService.getUserId() ?: "", oaid)
        MainScope().launch {
            // Report the marketing event again once the user has logged in
            userService.getUserStateFlow().collect(object : FlowCollector<UserStateEvent> {
                override suspend fun emit(value: UserStateEvent) {
                    // Only EVENT_LOGIN_SUCCESS triggers a report. The user id and first-login flag
                    // are read at the moment of each event.
                    when (value.state) {
                        UserState.EVENT_LOGIN_SUCCESS -> {
                            HwMarketingClient.uploadEvent(
                                userService.getUserId() ?: "",
                                oaid,
                                userService.isFirstLogin()
                            )
                        }
                        else -> {}
                    }
                }
            })
        }
    }

}
