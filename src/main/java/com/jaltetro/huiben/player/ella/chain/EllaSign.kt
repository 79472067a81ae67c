package com.jaltetro.huiben.player.ella.chain

import android.app.Activity
import com.jaltetro.huiben.player.AniBookPlayer
import com.jaltetro.huiben.player.PlayerParamsBean
import com.jaltetro.huiben.player.ReadType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger2

/**
 * The Ella sign request of the open-book flow's actions (read and download): the sign of the book for the read type,
 * asked with the params of the current player (AniBookPlayer), answered on the main thread; a failure reaches onFail
 * with its error code as in [getSignAndDoNext].
 */
fun requestSign(
    context: Activity,
    bookCode: String,
    readType: ReadType,
    isDownload: Boolean,
    onFail: (Throwable, String) -> Unit,
    onSuccess: (String) -> Unit
) {
    Logger2.logInfo("获取签名, bookCode = $bookCode, readType = ${readType.name}, isDownload = $isDownload")
    val paramsBean = AniBookPlayer.getCurPlayParams() ?: PlayerParamsBean()
    getSignAndDoNext(context, paramsBean, bookCode, readType, onFail) { sign ->
        withContext(Dispatchers.Main) { onSuccess(sign) }
    }
}

/** The sign for reading the book. */
fun getEllaSign(
    context: Activity,
    bookCode: String,
    readType: ReadType,
    onFail: (Throwable, String) -> Unit,
    onSuccess: (String) -> Unit
) = requestSign(context, bookCode, readType, false, onFail, onSuccess)
