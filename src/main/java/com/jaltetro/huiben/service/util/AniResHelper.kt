package com.jaltetro.huiben.service.util

import app.api.picturebook.MultimediaResourceApi
import com.jaltetro.huiben.bean.AniBookResource
import com.jaltetro.huiben.net.NetManager
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import logging.Logger2

object AniResHelper {

    /**
     * 请求动画书资源，失败或出错时返回 null
     */
    suspend fun getResource(
        resourceId: String?,
        resourceType: String?,
        readType: String?,
    ): AniBookResource? = suspendCancellableCoroutine { cont ->
        if (resourceId == null) {
            Logger2.logError("getResource fail,resourceId is null,resourceType=$resourceType")
            cont.resume(null)
            // Return here so no request is launched after resuming; a second resume on this
            // continuation would throw.
            return@suspendCancellableCoroutine
        }
        Logger2.logInfo("start request getResource,resourceId=$resourceId,resourceType=$resourceType,readType=$readType")
        // 请求出错时记录异常并以 null 恢复
        val exceptionHandler = CoroutineExceptionHandler { _, th ->
            NetManager.getScope().launch {
                Logger2.logThrowable(th)
                cont.resume(null)
            }
        }
        // The request runs in NetManager's scope, not the caller's, so cancelling the caller does
        // not stop it; a later resume is then ignored.
        NetManager.getScope().launch(Dispatchers.IO + exceptionHandler) {
            val data = NetManager.getApiClient()
                .create(MultimediaResourceApi::class.java)
                .getMultimediaResource(resourceId, resourceType, readType)
            val resData = data.data
            // A success flag without data is treated as a failure too.
            if (data.isSuccess && resData != null) {
                cont.resume(resData)
            } else {
                Logger2.logError("getResource fail,responseCode=${data.code},resourceId=$resourceId,data empty is ${resData == null}")
                cont.resume(null)
            }
        }
    }
}
