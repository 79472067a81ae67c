/*
 * Declares the contract for adding, cancelling and checking a favourite by collect type and
 * resource id, as suspend calls.
 */
package com.jaltetro.huiben.home.collect

import com.jaltetro.huiben.bean.CollectAction
import com.jaltetro.huiben.bean.CollectType

/**
 * <pre>
 * desc: 收藏策略
 *
 * </pre>
 */
interface CollectStrategy {
    suspend fun collect(action: CollectAction, collectType: CollectType, resId: String): Boolean
    suspend fun isCollected(collectType: CollectType, resId: String): Boolean
}
