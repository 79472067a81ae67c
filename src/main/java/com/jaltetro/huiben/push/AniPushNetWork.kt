/*
 * Adapts two push-reporting calls to the push library's network interface as RxJava Observables.
 * Each public method wraps a private sender in Observable.create. The sender serializes the
 * parameter map to a JSON request body and launches a coroutine on the app scope's IO dispatcher.
 * That coroutine builds PictureBookApi from the shared Retrofit instance and emits the call's
 * result. Exceptions go to a CoroutineExceptionHandler, which logs them and fails the emitter.
 */
package com.jaltetro.huiben.push

import app.api.picturebook.PictureBookApi
import com.blankj.utilcode.util.GsonUtils
import com.sysaro.push.core.internal.data.BindJoJoPushResult
import com.sysaro.push.core.internal.data.JoJoPushNetWork
import com.jaltetro.huiben.net.NetManager
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import logging.Logger2
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.HashMap

class AniPushNetWork : JoJoPushNetWork {

    private fun sendBindRequest(param: HashMap<String, String>, emitter: ObservableEmitter<BindJoJoPushResult>) {
        // Gson writes the map as a flat JSON object of strings, e.g. {"k":"v"}.
        val json = GsonUtils.toJson(param)
        val requestBody = json.toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
        // Failures are logged and passed to the emitter as an error.
        val exceptionHandler = CoroutineExceptionHandler { _, exception ->
            emitter.tryOnError(exception)
            // Logging runs in its own app-scope coroutine, after the emitter has already received
            // the error.
            NetManager.appScope().launch {
                Logger2.error(exception, "绑定 deviceToken 失败")
            }
        }
        // The handler catches any exception from the call and ends the stream with that error.
        NetManager.appScope().launch(Dispatchers.IO + exceptionHandler) {
            val api = NetManager.retrofit().create(PictureBookApi::class.java)
            // The API response becomes the stream's single emitted item.
            emitter.onNext(api.reportPushInfo(requestBody))
        }
    }

    private fun sendFeedBackRequest(param: HashMap<String, String>, emitter: ObservableEmitter<BindJoJoPushResult>) {
        val json = GsonUtils.toJson(param)
        val requestBody = json.toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
        val exceptionHandler = CoroutineExceptionHandler { _, exception ->
            NetManager.appScope().launch {
                Logger2.error(exception, "绑定推送失败")
            }
            // Unlike the bind path, logging is launched before the error is sent; tryOnError drops
            // the error quietly if the subscriber is already disposed.
            emitter.tryOnError(exception)
        }
        // Same handling as the bind request: failures are logged and emitted as an error.
        NetManager.appScope().launch(Dispatchers.IO + exceptionHandler) {
            val api = NetManager.retrofit().create(PictureBookApi::class.java)
            emitter.onNext(api.reportPushSendStatus(requestBody))
        }
    }

    override fun bindPushChannel(param: HashMap<String, String>): Observable<BindJoJoPushResult> {
        // The request starts per subscription, so subscribing twice sends two requests.
        return Observable.create { emitter -> sendBindRequest(param, emitter) }
    }

    override fun feedBack(param: HashMap<String, String>): Observable<BindJoJoPushResult> {
        // Each subscription sends its own feedback request.
        return Observable.create { emitter -> sendFeedBackRequest(param,emitter) }
    }

}
