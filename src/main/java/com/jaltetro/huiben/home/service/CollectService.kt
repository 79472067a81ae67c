/*
 * Sends collect updates and queries to either a login strategy or a non-login strategy. The
 * strategy is chosen on each call from the user service's login state, and every update attempt is
 * announced on a shared flow. The user service and both strategies are created lazily on first
 * use. A NONE collect type is rejected before any strategy runs. In that case updateCollect still
 * emits a failed event, while queryCollect only returns false.
 */
package com.jaltetro.huiben.home.service

import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.bean.CollectAction
import com.jaltetro.huiben.bean.CollectEvent
import com.jaltetro.huiben.bean.CollectType
import com.jaltetro.huiben.home.collect.CollectLoginStrategy
import com.jaltetro.huiben.home.collect.CollectStrategy
import com.jaltetro.huiben.home.collect.CollectUnLoginStrategy
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.IUserService
import kotlinx.coroutines.flow.MutableSharedFlow
import logging.Logger2

class CollectService : com.jaltetro.huiben.service.jservice.CollectService {

    private val userService: IUserService by lazy {
        RouterFitProxy.createService(ServiceRoute::class.java).userService
    }

    private val mCollectLoginStrategy by lazy {
        CollectLoginStrategy()
    }

    private val mCollectUnLoginStrategy by lazy {
        CollectUnLoginStrategy()
    }

    /**
     * This flow has no replay and no buffer, so emit suspends until every subscriber takes the
     * event, and events sent with no subscriber are lost.
     */
    private val collectCallbackFlow = MutableSharedFlow<CollectEvent>()

    private fun currentStrategy(): CollectStrategy {
        // Because the check runs on each call, logging in or out between calls switches the
        // strategy.
        return if (userService.isLogin()) mCollectLoginStrategy else mCollectUnLoginStrategy
    }

    override suspend fun updateCollect(action: CollectAction, collectType: CollectType, resId: String): Boolean {
        if (collectType == CollectType.NONE) {
            Logger2.warn("错误的收藏类型")
            collectCallbackFlow.emit(CollectEvent(action, collectType, resId, false))
            return false
        }
        val collectState = currentStrategy().collect(action, collectType, resId)
        // The event carries the strategy's result and is sent before updateCollect returns.
        collectCallbackFlow.emit(CollectEvent(action, collectType, resId, collectState))
        return collectState
    }

    override suspend fun queryCollect(collectType: CollectType, resId: String): Boolean {
        if (collectType == CollectType.NONE) {
            Logger2.warn("错误的收藏类型")
            return false
        }
        return currentStrategy().isCollected(collectType, resId)
    }

    /**
     * The mutable flow itself is returned, so callers can emit events on it as well as collect
     * them.
     */
    override fun getCollectEvents(): MutableSharedFlow<CollectEvent> {
        return collectCallbackFlow
    }
}
