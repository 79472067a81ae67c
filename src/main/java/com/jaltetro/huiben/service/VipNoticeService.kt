/*
 * Declares VIP and new-message notices. Suspend calls load, refresh and mark messages read, while
 * SharedFlows and getUnActiveVipInfo expose the latest values.
 */
package com.jaltetro.huiben.service

import com.jaltetro.huiben.bean.NewMsgTipBean
import com.jaltetro.huiben.bean.NewMsgType
import com.jaltetro.huiben.bean.UnActiveVipBean
import kotlinx.coroutines.flow.SharedFlow

interface VipNoticeService {
    suspend fun loadNewMessages()
    /**
     * The callback is optional and may receive null.
     */
    fun refreshUnActivateVipInfo(call: ((UnActiveVipBean?) -> Unit)? = null)
    suspend fun refreshVipInfo()
    suspend fun markMessageRead(msgType: NewMsgType)
    fun observeNewMessages(): SharedFlow<NewMsgTipBean?>
    fun observeVipStatus(): SharedFlow<Boolean?>
    fun getUnActiveVipInfo(): UnActiveVipBean?
}
