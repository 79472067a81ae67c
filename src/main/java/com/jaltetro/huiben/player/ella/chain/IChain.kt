/*
 * Gets a reading signature for a book on the IO dispatcher of EllaPlayer's scope and, when it is
 * neither null nor blank, runs the caller's suspend block with it in that same coroutine. Both
 * kinds of failure, a thrown exception or an empty signature, are reported to
 * CocosHelper.onPlayError and then passed to onError on the Main dispatcher with an error code.
 */
package com.jaltetro.huiben.player.ella.chain

import android.app.Activity
import com.jaltetro.huiben.player.CocosHelper
import com.jaltetro.huiben.player.PlayerParamsBean
import com.jaltetro.huiben.player.ReadType
import com.jaltetro.huiben.player.ella.DeviceIdHolder
import com.jaltetro.huiben.player.ella.EllaPlayer
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2

fun getSignAndDoNext(
    context: Activity,
    paramsBean: PlayerParamsBean,
    bookCode: String,
    readType: ReadType,
    onError: (Throwable, String) -> Unit,
    block: suspend CoroutineScope.(sign: String) -> Unit
) {
    // This handler gets any uncaught exception from the launched coroutine, including one thrown
    // inside block, so those are also reported with J9000004.
    val handler = CoroutineExceptionHandler { _, throwable ->
        Logger2.logException(throwable, "获取签名，网络异常")

        CocosHelper.onPlayError("获取签名，网络异常", "J9000004")

        // The handler runs after the failed coroutine has finished, so onError is posted in a new
        // Main coroutine instead of using withContext.
        EllaPlayer.getScope().launch(Dispatchers.Main) {
            onError.invoke(
                throwable,
                "J9000004"
            )
        }
    }
    EllaPlayer.getScope().launch(Dispatchers.IO + handler) {
        val sign = DeviceIdHolder.getEllaSign(
            context,
            paramsBean,
            bookCode,
            readType
        )

        // A null signature and a blank one are treated alike: the block never runs.
        if (sign.isNullOrBlank()) {
            Logger2.logError("签名获取失败，签名为空")
            CocosHelper.onPlayError("签名获取失败，签名为空", "J9000001")

            withContext(Dispatchers.Main) {
                onError.invoke(NullPointerException("签名获取失败，签名为空"), "J9000001")
            }
            return@launch
        }
        // block runs on the IO dispatcher with this coroutine's scope as its receiver.
        block.invoke(this, sign)
    }
}
