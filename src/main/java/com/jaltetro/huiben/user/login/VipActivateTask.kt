/*
 * Activates pending VIP entitlements and reports the outcome through the callback on the main
 * dispatcher. It passes false if the request fails, and true after the VIP info has been updated.
 */
package com.jaltetro.huiben.user.login

import api.PictureBookApi
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.service.VipNoticeServiceLocator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class VipActivateTask(
    private val userServiceImp: UserServiceImp,
    private val callck: (Boolean?) -> Unit
) {

    suspend operator fun invoke() {
        val response = NetManager.getRetrofit().create(PictureBookApi::class.java).activatePending()
        if (!response.isSuccess) {
            withContext(Dispatchers.Main) {
                callck.invoke(false)
            }
            return
        }
        userServiceImp.updateVipInfoAsync()
        withContext(Dispatchers.Main) {
            callck.invoke(true)
        }
        // New messages load only after a successful activation and after the callback; a missing
        // notice service skips this step.
        VipNoticeServiceLocator.getVipNoticeService()?.loadNewMessages()
    }
}
