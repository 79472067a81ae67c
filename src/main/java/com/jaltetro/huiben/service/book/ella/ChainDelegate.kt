/*
 * Starts a book read on the main thread and lets each new start cancel the one before it.
 * handChain first stops the previous delegate's job if it is still active, then launches a
 * coroutine that builds a LoadingChain and runs loadAndPlay. The chain's dismiss callback and the
 * exception handler both route back here, either to stop the job or to close the loading popup.
 */
package com.jaltetro.huiben.service.book.ella

import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.player.ella.chain.IChainDelegate
import com.jaltetro.huiben.player.ella.chain.ReadRequest
import logging.Logger2
import java.io.Serializable
import java.util.concurrent.CancellationException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class ChainDelegate(private val bookBean: AniBookBean, private var lastChainDelegate: ChainDelegate?) :
    IChainDelegate,
    Serializable {
    private val mMainScope = MainScope()
    private var mStartJob: Job? = null
    var mLoadingChain: LoadingChain? = null

    /**
     * Acts only while the job is active, so a finished or already cancelled start leaves the popup
     * alone.
     */
    fun dismissStartJob() {
        mStartJob?.run {
            if (isActive) {
                cancel()
                mLoadingChain?.dismissDelayed()
            }
        }
    }

    override fun handChain(request: ReadRequest) {
        lastChainDelegate?.dismissStartJob()
        // Dropped so that this delegate keeps no reference to the earlier one after stopping it.
        this.lastChainDelegate = null
        this.mStartJob = mMainScope.launch(ChainExceptionHandler(this)) {
            this@ChainDelegate.mLoadingChain = LoadingChain(bookBean){
                dismissStartJob()
            }
            this@ChainDelegate.mLoadingChain?.loadAndPlay(request)
        }
        this.mStartJob?.invokeOnCompletion {
            if (it is CancellationException) {
                Logger2.info("ella play is canceled")
            }
        }
    }

    class ChainExceptionHandler(private val delegate: ChainDelegate) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger2.error(exception)
            delegate.mLoadingChain?.dismissDelayed()
        }

    }
}
