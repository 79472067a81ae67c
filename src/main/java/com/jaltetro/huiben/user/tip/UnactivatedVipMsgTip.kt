/*
 * Caches the server's unactivated-VIP info in vipBean and republishes it through vipFlow.
 * refreshUnActivateVipInfo loads it, clearVipBean resets it, and ignoreUnActivateVIPNotify asks
 * the server to stop the popup. getTipData reports no tip whatever is cached.
 */
package com.jaltetro.huiben.user.tip

import api.MedalApi
import com.jaltetro.huiben.bean.NewMsgTipData
import com.jaltetro.huiben.bean.NewMsgType
import com.jaltetro.huiben.bean.UnActiveVipBean
import com.jaltetro.huiben.net.NetManager
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import logging.Logger2 as Logger

class UnactivatedVipMsgTip : NewMsgTip {

    override suspend fun getTipData(): NewMsgTipData {
        if (vipBean == null) {
            return NewMsgTipData(getMsgType(), false)
        }
        // 会员的消息不在这里进行处理
        return NewMsgTipData(getMsgType(), false)
    }

    private var vipBean: UnActiveVipBean? = null

    /**
     * Replay of 1 lets a collector that subscribes later still receive the latest bean or null.
     */
    val vipFlow = MutableSharedFlow<UnActiveVipBean?>(1)

    override fun getMsgType(): NewMsgType {
        return NewMsgType.UNACTIVATED_VIP
    }

    private suspend fun emitVipBean(bean: UnActiveVipBean?) {
        vipFlow.emit(bean)
    }

    fun getVipBean(): UnActiveVipBean? {
        return vipBean
    }

    suspend fun clearVipBean() {
        vipBean = null
        emitVipBean(null)
    }

    suspend fun ignoreUnActivateVIPNotify() {
        withContext(Dispatchers.IO) {
            try {
                supervisorScope {
                    NetManager.getRealNetClient().create(MedalApi::class.java)
                        .ignoreUnActivateVipNotify().let {
                            if(it.isSuccess){
                                // Only the cached bean's flag changes; vipFlow is not re-emitted,
                                // so collectors keep the object they already hold.
                                vipBean?.setPopupTip(false)
                            }
                            Logger.e("ignoreUnActivateVIPNotify is success= ${it.isSuccess}" )
                        }
                }
            } catch (e: Exception) {
                // Failures are logged and swallowed; the false and null results are discarded.
                Logger.e(e)
                withContext(Dispatchers.Main) {
                    Logger.i("ignoreUnActivateVIPNotify error: $e")
                    false
                }
                null
            }
        }
    }

    fun refreshUnActivateVipInfo(call: ((UnActiveVipBean?) -> Unit)?) {
        //请求 查询
        NetManager.coroutineScope().launch(Dispatchers.IO + CoroutineExceptionHandler { _, exception ->
            NetManager.coroutineScope().launch {
                exception.printStackTrace()
                call?.invoke(null)
            }
        }) {
            val result = NetManager.getRealNetClient().create(MedalApi::class.java).vipForToastTip();
            // A failed but non-throwing request keeps the previous vipBean, so the callback and
            // flow get the old value rather than null.
            if (result.isSuccess) {
                vipBean = result.data
            }
            withContext(Dispatchers.Main) {
                call?.invoke(vipBean)
            }
            emitVipBean(vipBean)
        }
    }
}
