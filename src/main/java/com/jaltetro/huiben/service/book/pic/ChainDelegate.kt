/*
 * Runs a loading chain for one picture-read request on a main-thread coroutine, after cancelling
 * the coroutine of the delegate that came before it. The running LoadingChain is kept in
 * mLoadingChain, and the exception handler reads that field. If the coroutine fails, the error is
 * logged and the chain's loading is dismissed. When the chain unloads, its callback cancels this
 * delegate's job.
 */
package com.jaltetro.huiben.service.book.pic

import androidx.fragment.app.FragmentActivity
import com.jaltetro.huiben.anibook.jojo.pic.chain.IChainDelegate
import com.jaltetro.huiben.anibook.jojo.pic.chain.PicReadRequest
import com.jaltetro.huiben.bean.AniBookBean
import java.io.Serializable
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.Logger2

class ChainDelegate(
    private val context: FragmentActivity,
    private val bookBean: AniBookBean,
    private var lastChainDelegate: ChainDelegate?
) : IChainDelegate, Serializable {

    private val mMainScope = MainScope()

    var mLoadingChain: LoadingChain? = null

    private var mStartJob: Job? = null

    /**
     * Does nothing before handChain has started a job, or once that job has finished or been
     * cancelled.
     */
    fun dismissStartJob() {
        mStartJob?.run {
            if (isActive) {
                cancel()
            }
        }
    }

    override fun handChain(request: PicReadRequest) {
        // Clearing the reference means only the first handChain call cancels the earlier
        // delegate's job, and lets that delegate be freed.
        lastChainDelegate?.dismissStartJob()
        lastChainDelegate = null

        // The handler holds this delegate rather than the chain, because mLoadingChain is only set
        // once the coroutine runs. A failure before that point is logged but dismisses nothing.
        val exceptionHandler = ExceptionHandler(CoroutineExceptionHandler, this)

        mStartJob = mMainScope.launch(exceptionHandler) {
            // The unload callback cancels this same coroutine, so the chain can end its own job.
            LoadingChain(context, bookBean) {
                //卸载chain的回调
                dismissStartJob()
            }.also {
                mLoadingChain = it
            }.handle(request)
        }
    }

    private class ExceptionHandler(
        key: CoroutineExceptionHandler.Key,
        private val delegate: ChainDelegate
    ) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        /**
         * Catches exceptions from the launched coroutine that nothing else caught.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger2.error(exception)

            delegate.mLoadingChain?.dismissLoading()
        }
    }

}
