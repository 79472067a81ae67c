package com.jaltetro.huiben.service.jservice

import com.jaltetro.huiben.bean.CollectAction
import com.jaltetro.huiben.bean.CollectEvent
import com.jaltetro.huiben.bean.CollectType
import kotlinx.coroutines.flow.SharedFlow

/**
 * 收藏管理
 */
interface CollectService {

    /**
     * 收藏/取消收藏更新
     * @return true收藏成功 false(取消)收藏失败
     */
    suspend fun updateCollect(action: CollectAction, collectType: CollectType, resId: String):Boolean


    /**
     * 查询收藏状态
     */
    suspend fun queryCollect(collectType: CollectType, resId: String):Boolean

    /**
     * 收藏事件变化
     */
    fun getCollectEvents(): SharedFlow<CollectEvent>
}
