/*
 * Shows a loading screen as the first step of the chain. handle starts LoadingActivity and
 * suspends until that screen reports an end event on LoadingActivity.eventFlow. It then passes a
 * new request carrying mDismissLoadingInteractive to PicResChain. Later steps close the screen
 * through that object, which emits on LoadingActivity.dismissFlow after a delay, while
 * dismissLoading emits at once.
 */
package com.jaltetro.huiben.service.book.pic

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.jaltetro.huiben.anibook.jojo.pic.chain.DismissLoadingInteractive
import com.jaltetro.huiben.anibook.jojo.pic.chain.IChain
import com.jaltetro.huiben.anibook.jojo.pic.chain.PicReadRequest
import com.jaltetro.huiben.bean.AniBookBean
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import logging.logError

/**
 * loading 链路
 */
class LoadingChain(
    private val context: FragmentActivity,
    private val bookBean: AniBookBean,
    private val loadingDismiss: () -> Unit
) : IChain {

    /**
     * Handed downstream inside the request so later steps can close the loading screen; a
     * delayTime of zero or less emits nothing.
     */
    private val mDismissLoadingInteractive = object : DismissLoadingInteractive {
        override fun dismiss(delayTime: Long) {
            //处理loading的消失
            if (delayTime > 0) {
                MainScope().launch {
                    // Waits delayTime milliseconds, then signals LoadingActivity through
                    // dismissFlow.
                    withContext(Dispatchers.IO) { delay(delayTime) }
                    LoadingActivity.dismissFlow.emit(true)
                }
            }
        }

    }

    /**
     * Runs the loadingDismiss callback supplied by the creator when the screen reports a dismiss
     * event.
     */
    internal fun onDismissLoading(){
        loadingDismiss.invoke()
    }

    private suspend fun showLoading() {
        // Suspends handle until the loading screen reports isEnd; cancelling the caller also
        // cancels the collecting scope.
        suspendCancellableCoroutine<Unit> { cont ->
            val intent = Intent(context, LoadingActivity::class.java)
            context.startActivity(intent)
            val collectScope = MainScope()
            cont.invokeOnCancellation { collectScope.cancel() }
            collectScope.launch(LoadingChainExceptionHandler()) {
                LoadingActivity.eventFlow.collect {
                    // The isActive guard makes handle resume only once, because resuming the same
                    // continuation a second time would throw.
                    if(it.isEnd){
                        if(cont.isActive){
                            cont.resume(Unit)
                        }
                    }else{
                        // A dismiss event without isEnd notifies the creator and stops collecting;
                        // handle is not resumed on this path.
                        if(it.isDismiss){
                            onDismissLoading()
                            collectScope.cancel()
                        }
                    }
                }
            }
        }
    }

    /**
     * Closes the loading screen with no delay, unlike mDismissLoadingInteractive.
     */
    fun dismissLoading(){
        MainScope().launch {
            LoadingActivity.dismissFlow.emit(true)
        }
    }

    override suspend fun handle(request: PicReadRequest) {
        showLoading()
        //链路走向下一步
        val chain = PicResChain(context, bookBean)
        chain.handle(
            PicReadRequest(
                context,
                request.paramsBean,
                mDismissLoadingInteractive
            )
        )
    }


    /**
     * Logs exceptions thrown inside the coroutine that collects eventFlow.
     */
    private class LoadingChainExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.logError()
        }
    }
}
