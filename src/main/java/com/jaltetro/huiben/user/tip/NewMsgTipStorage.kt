/*
 * Holds one NewMsgTip provider per message type and publishes their combined results as a
 * NewMsgSnapshot on a shared flow that replays the latest value. refresh fetches every provider
 * and emits a fresh snapshot. checkHasNewMsg updates one type inside the last snapshot, falling
 * back to a full refresh when nothing has been emitted yet. The refreshing flag makes a refresh
 * called while another is running return without fetching.
 */
package com.jaltetro.huiben.user.tip

import com.jaltetro.huiben.bean.NewMsgSnapshot
import com.jaltetro.huiben.bean.NewMsgTipData
import com.jaltetro.huiben.bean.NewMsgType
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import logging.Logger2 as Logger
import kotlin.coroutines.coroutineContext

class NewMsgTipStorage {
    private val tipProviders: HashMap<NewMsgType, NewMsgTip> = HashMap()
    /**
     * Replay of 1 keeps the latest snapshot in replayCache and hands it to new collectors at once.
     */
    private val tipFlow: MutableSharedFlow<NewMsgSnapshot> = MutableSharedFlow(1)
    private var refreshing = false

    init {
        tipProviders[NewMsgType.SUB] = SubMsgTip()
        tipProviders[NewMsgType.UNACTIVATED_VIP] = UnactivatedVipMsgTip()
    }

    /**
     * 检测是否有新消息，外部给出类型检测
     */
    suspend fun checkHasNewMsg(msgType: NewMsgType) {
        val currentSnapshot = tipFlow.replayCache.getOrNull(0) ?: run {
            // 初次检测时上一个值为空， 直接调用刷新获得最新值
            refresh()
            // Skips the per-type update, since refresh already fetched every type.
            return
        }
        val tip = tipProviders[msgType]
        // An unknown type or a null fetch result leaves the snapshot's old entry for that type.
        tip?.fetchData()?.let {
            currentSnapshot.putTip(msgType, it)
        }
        // 让更新生效
        tipFlow.emit(currentSnapshot)
    }

    fun <T : NewMsgTip> getTip(msgType: NewMsgType): T? {
        return tipProviders[msgType] as? T
    }

    /**
     * 刷新数据
     */
    suspend fun refresh() {
        if (refreshing) {
            Logger.i("NewMsgTip is refreshing")
            return
        }
        refreshing = true
        try {
            // Providers are fetched one after another; if one throws, nothing is emitted but
            // finally still clears the flag.
            val data: MutableMap<NewMsgType, NewMsgTipData?> = tipProviders.map {
                val dataValue = it.value.fetchData()
                it.key to dataValue
            }.toMap().toMutableMap()
            val newSnapshot = NewMsgSnapshot(data)
            tipFlow.emit(newSnapshot)
        } finally {
            // 刷新结束（包括取消）时，重置状态
            refreshing = false
        }
    }
}
