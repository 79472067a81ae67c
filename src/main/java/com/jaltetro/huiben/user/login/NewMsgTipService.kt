/*
 * Caches pending unactivated VIP info and pushes tip messages and an unactivated-state boolean to
 * observers through two shared flows that each replay their latest value. refreshUnActivateVipInfo
 * fetches the pending info, caches it, answers its callback on Main, then reports the state. A
 * changed state also re-emits the UNACTIVITY_VIP tip. refreshVipInfo and markMessageRead recompute
 * the tips from the cache, the user service and the network.
 */
package com.jaltetro.huiben.user.login

import api.PictureBookApi
import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.bean.NewMsgTipBean
import com.jaltetro.huiben.bean.NewMsgType
import com.jaltetro.huiben.bean.UnActiveVipBean
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.VipNoticeService
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow

class NewMsgTipService : VipNoticeService {

    /**
     * Set only by a successful fetch that reports existPending, and cleared only by
     * loadNewMessages.
     */
    private var unActiveVip: UnActiveVipBean? = null

    /**
     * A replay of 1 lets a collector that subscribes late still receive the most recent tip.
     */
    private val msgFlow = MutableSharedFlow<NewMsgTipBean>(1)

    private val unActiveStateFlow = MutableSharedFlow<Boolean>(1)

    /**
     * The route proxy is resolved on first use of userService, not at construction.
     */
    private val userServiceLazy = lazy {
        RouterFitProxy.createService(ServiceRoute::class.java).userService
    }

    /**
     * 最后一次发送给监听者的未激活状态
     */
    private var lastSentState : Boolean?=null

    private val userService by userServiceLazy

    override fun observeNewMessages(): MutableSharedFlow<NewMsgTipBean> = msgFlow

    override fun getUnActiveVipInfo(): UnActiveVipBean? = unActiveVip

    /**
     * Re-evaluates the tip for the given type rather than storing a read flag; other types do
     * nothing.
     */
    override suspend fun markMessageRead(msgType: NewMsgType) {
        when (msgType) {
            NewMsgType.SUB -> checkSubState()
            NewMsgType.UNACTIVITY_VIP -> checkUnActivateVip()
            NewMsgType.TASK -> checkNewTask()
            else -> Unit
        }
    }

    override fun refreshUnActivateVipInfo(call: ((UnActiveVipBean?) -> Unit)?) {
        NetManager.getScope().launch(Dispatchers.IO +
                CoroutineExceptionHandler { _, th ->
                    NetManager.getScope().launch {
                        th.printStackTrace()
                        call?.invoke(null)
                    }
                }) {
            val rt = NetManager.getRetrofit().create(PictureBookApi::class.java)
                .getPendingInfo()
            // A failed or non-pending response leaves any earlier cached value in place.
            if (rt.isSuccess && rt.data?.existPending == true) {
                unActiveVip = rt.data
            }
            withContext(Dispatchers.Main) {
                call?.invoke(unActiveVip)
            }
            sendUnActivityState(unActiveVip?.existPending == true)
        }
    }

    override suspend fun refreshVipInfo() {
        checkUnActivateVip()
        checkSubState()
        checkNewTask()
    }

    override fun observeVipStatus(): MutableSharedFlow<Boolean> {
        return unActiveStateFlow
    }

    override suspend fun loadNewMessages() {
        // Reporting false emits only if the last sent state was not already false.
        unActiveVip = null
        sendUnActivityState(false)
    }
    private suspend fun checkSubState(){
        val vips = userService.getVipList()
        // Only the first VIP entry is checked, and nothing is emitted when it is not about to
        // expire.
        if (!vips.isNullOrEmpty() && vips[0].subSoonToExpire()) {
            msgFlow.emit(NewMsgTipBean(NewMsgType.SUB, true))
        }
    }

    private suspend fun checkUnActivateVip(){
        msgFlow.emit(NewMsgTipBean(NewMsgType.UNACTIVITY_VIP, unActiveVip?.existPending == true))
    }

    private suspend fun checkNewTask(){
        // A logged-out user gets a false TASK tip without a network call.
        if (!userService.isLogin()) {
            msgFlow.emit(NewMsgTipBean(NewMsgType.TASK, false))
            return
        }
        // The request runs in its own coroutine, so this method returns before the TASK tip is
        // emitted.
        NetManager.getScope().launch(
            Dispatchers.IO + CoroutineExceptionHandler { _, _ ->
                NetManager.getScope().launch {
                    msgFlow.emit(NewMsgTipBean(NewMsgType.TASK, false))
                }

            }
        ) {
            val rt = NetManager.getRetrofit().create(app.api.picturebook.PictureBookApi::class.java).getHasReceiveInfo()
            if (rt == null) {
                msgFlow.emit(NewMsgTipBean(NewMsgType.TASK, false))
            } else {
                // A null data field counts as false.
                msgFlow.emit(NewMsgTipBean(NewMsgType.TASK, rt.data ?: false))
            }
        }
    }

    private suspend fun sendUnActivityState(newState: Boolean) {
        // Drops repeated states, but the first call always emits because lastSentState starts
        // null. For example, false, false, true emits false, then true.
        if (lastSentState!=null&&lastSentState==newState){
            return
        }
        lastSentState = newState
        unActiveStateFlow.emit(newState)
        markMessageRead(NewMsgType.UNACTIVITY_VIP)
    }

}
