package com.jaltetro.huiben.service

import com.jaltetro.huiben.bean.NewMsgTipBean
import com.jaltetro.huiben.bean.NewMsgType
import com.jaltetro.huiben.bean.UnActiveVipBean
import kotlinx.coroutines.flow.p0_2

interface VipNoticeService {
    suspend fun loadNewMessages()
    /**
     * The callback is optional. getUnActiveVipInfo is the direct read and may return null.
     */
    fun refreshUnActivateVipInfo(call: ((UnActiveVipBean) -> Unit)? = null)
    suspend fun refreshVipInfo()
    suspend fun markMessageRead(msgType: NewMsgType)
    /**
     * Emitted values are nullable, so collectors must handle null.
     */
    fun observeNewMessages(): p0_2<NewMsgTipBean?>
    fun observeVipStatus(): p0_2<Boolean?>
    fun getUnActiveVipInfo(): UnActiveVipBean?
}
