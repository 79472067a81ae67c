/*
 * Fetches an animated book resource from the multimedia resource API in two ways. getResource
 * starts the request on NetManager's scope and resumes the caller's suspension with only the
 * payload. It returns null for a missing id, an unsuccessful reply or a thrown error.
 * requestResource runs the same call on the IO dispatcher and returns the whole response. It
 * returns a new NetResponse when the id is missing or the call throws.
 */
package com.jaltetro.huiben.service.util

import app.api.picturebook.MultimediaResourceApi
import com.jaltetro.huiben.bean.AniBookResource
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.net.NetResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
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
            // Resuming and returning here ends the suspension without any network call.
            cont.resume(null)
            return@suspendCancellableCoroutine
        }
        Logger2.logInfo("start request getResource,resourceId=$resourceId,resourceType=$resourceType,readType=$readType")
        // 请求出错时记录异常并以 null 恢复
        val exceptionHandler = CoroutineExceptionHandler { _, th ->
            NetManager.getScope().launch {
                // An uncaught error from the request coroutine reaches this handler, which logs it
                // and resumes the caller with null.
                Logger2.logThrowable(th)
                cont.resume(null)
            }
        }
        // The request is launched on NetManager's scope rather than as a child of the caller, and
        // no cancellation hook is registered.
        NetManager.getScope().launch(Dispatchers.IO + exceptionHandler) {
            val data = NetManager.getApiClient()
                .create(MultimediaResourceApi::class.java)
                .getMultimediaResource(resourceId, resourceType, readType)
            val resData = data.data
            // Both checks must pass, so a successful reply whose data is null still resumes with
            // null.
            if (data.isSuccess && resData != null) {
                cont.resume(resData)
            } else {
                Logger2.logError("getResource fail,responseCode=${data.code},resourceId=$resourceId,data empty is ${resData == null}")
                cont.resume(null)
            }
        }
    }

    /**
     * 请求动画书资源，返回整个应答（AniResResultChecker 判断成败、token 失效）；没有 resourceId 或出错时是一个失败的应答
     */
    suspend fun requestResource(
        resourceId: String?,
        resourceType: String?,
        readType: String?,
    ): NetResponse<AniBookResource?> {
        if (resourceId == null) {
            Logger2.logError("requestResource fail,resourceId is null,resourceType=$resourceType")
            return NetResponse()
        }
        Logger2.logInfo("start requestResource,resourceId=$resourceId,resourceType=$resourceType,readType=$readType")
        return try {
            withContext(Dispatchers.IO) {
                NetManager.getApiClient()
                    .create(MultimediaResourceApi::class.java)
                    .getMultimediaResource(resourceId, resourceType, readType)
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown rather than turned into a failed response, so the caller's
            // cancellation still propagates.
            throw e
        } catch (th: Throwable) {
            Logger2.logThrowable(th)
            NetResponse()
        }
    }
}
