/*
 * Adds, removes or checks a book's stored state through HomeApi calls run on the IO dispatcher.
 * Both methods log any exception and report false, so callers get only true or false.
 */
package com.jaltetro.huiben.home.collect

import com.jaltetro.huiben.bean.CollectAction
import com.jaltetro.huiben.bean.CollectType
import com.jaltetro.huiben.home.data.CollectRequestBody
import com.jaltetro.huiben.net.NetManager
import home.HomeApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import logging.Logger2

class CollectLoginStrategy: CollectStrategy {
    override suspend fun collect(action: CollectAction, collectType: CollectType, resId: String) = withContext(
        Dispatchers.IO) {
        try {
            coroutineScope {
                val req = NetManager.getInstance().create(HomeApi::class.java).run {
                    // COLLECT calls storeBook; any other action calls removeStoredBook, both with
                    // a body built from resId and the type's request string.
                    return@run if (action == CollectAction.COLLECT) storeBook(CollectRequestBody(resId, collectType.netReqStr))
                    else removeStoredBook(CollectRequestBody(resId, collectType.netReqStr))
                }
                req.isSuccess
            }
        }catch (e: Exception) {
            Logger2.logException(e)
            // After the exception is logged, the failure message is logged on the Main dispatcher.
            withContext(Dispatchers.Main){
                Logger2.info("网络错误，收藏失败")
            }
            // This null is turned into false by the elvis that follows the withContext block.
            null
        }
    }?: false

    override suspend fun isCollected(collectType: CollectType, resId: String) = withContext(Dispatchers.IO) {
        try {
            coroutineScope {
                val req = NetManager.getInstance().create(HomeApi::class.java)
                    .getStoreFlag(resId, collectType.netReqStr)
                // A successful response whose data is null also counts as not collected.
                if (!req.isSuccess) false else req.data ?: false
            }
        } catch (e: Exception) {
            Logger2.logException(e)
            withContext(Dispatchers.Main) {
                Logger2.info("网络错误，获取收藏状态失败")
            }
            null
        }
    }?: false
}
