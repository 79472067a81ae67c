/*
 * Base class for one-shot account operations, each described by an AuthType. authorize stores the
 * caller's callback and hands the input to the subclass's onAuthorize. A subclass usually starts a
 * remote call through remoteApi inside checkOwnerAndBind, which ties the returned Job to the
 * callback's lifecycle owner so a lifecycle event can cancel it. Both result paths report to the
 * callback and then call releaseSelf, which tells the manager the operation ended, detaches the
 * lifecycle observer and drops the callback.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.authorizer

import android.os.Handler
import android.os.Looper
import androidx.annotation.CallSuper
import androidx.lifecycle.LifecycleOwner

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.core.log.LogLevel
import cn.ralneza.jaltetro.android.client.feat.account.core.network.RemoteRepository
import cn.ralneza.jaltetro.android.client.feat.account.core.notice.AccountNotice
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import cn.ralneza.jaltetro.android.client.feat.account.util.LifecycleCoroutineListener

import kotlinx.coroutines.Job

/**
 * 授权操作基类
 */
abstract class Authorizer<T, R>(
    /**
     * 当前操作类型
     */
    val authType: AuthType,
) {
    val tag = this::class.java.simpleName
    /**
     * Set only between authorize and releaseSelf, so a result that arrives after release reaches
     * no one because every use goes through a safe call.
     */
    protected var mCallback: OperationCallBack<R>? = null
    /**
     * Set by bindWithLifecycle and invoked once by releaseSelf to detach the observer; stays null
     * when no owner was bound.
     */
    private var mUnbindLifecycle: (() -> Unit)? = null

    // 开始授权：保存回调并执行具体授权逻辑
    fun authorize(callback: OperationCallBack<R>, data: T? = null) {
        AccountLogger.d(tag, "Authorize start!")
        mCallback = callback
        // The callback is stored before the subclass runs, since onAuthorize may finish
        // synchronously and call a result method at once.
        onAuthorize(data)
    }

    abstract fun onAuthorize(data: T?)

    // 取消授权并释放
    @CallSuper
    open fun cancelAuthorize() {
        releaseSelf()
    }

    // 执行需要登录的操作
    protected open fun checkLogin(block: () -> Unit) {
        // Runs the block directly here; subclasses may override it to put a gate in front of the
        // operation.
        block.invoke()
    }

    // 校验 owner 是否存在绑定生命周期
    protected open fun checkOwnerAndBind(block: () -> Job) {
        // With no lifecycle owner the block never runs, and the authorizer releases itself without
        // invoking either callback method.
        mCallback?.owner?.let { lifecycleOwner ->
            bindWithLifecycle(lifecycleOwner, block())
        } ?: releaseSelf()
    }

    private fun bindWithLifecycle(lifecycleOwner: LifecycleOwner, job: Job) {
        val observer = LifecycleCoroutineListener(
                callback = {
                    // 释放此次操作,如没完成，执行取消.并释放数据
                    if (!job.isCancelled)
                        job.cancel()
                    releaseSelf()
                }
            )
        lifecycleOwner.lifecycle.addObserver(observer)
        mUnbindLifecycle = {
            // The lifecycle takes removals only on the main thread; an SDK result may end off it.
            val remove = Runnable { lifecycleOwner.lifecycle.removeObserver(observer) }
            if (Looper.myLooper() == Looper.getMainLooper()) remove.run() else Handler(Looper.getMainLooper()).post(remove)
        }
    }

    val remoteApi: RemoteRepository
        get() = AccountCoreManager.me.remoteRepository

    @CallSuper
    protected open fun releaseSelf() {
        // The manager is told first, and the callback is cleared last, so any later resultSucceed
        // or resultFailed does nothing for the caller.
        AccountCoreManager.me.onAuthorizeEnd(this)
        mUnbindLifecycle?.invoke()
        mUnbindLifecycle = null
        mCallback = null
    }

    open fun resultFailed(error: OperationError) {
        // The callback is always told before any notice; only network service errors and local
        // network errors also show a notice and a log line.
        mCallback?.onOperateFailed(error)
        if (error.isNetworkServiceError()) {
            AccountNotice.error("服务器开小差，请稍后再试")
            AccountLogger.e(":网络异常", "服务器异常 code ${error.code} message ${error.message}")
        } else if (error.isNetWorkError()) {
            AccountNotice.error("无网络连接，请检查")
            AccountLogger.e(":网络异常", "本地网路环境异常 code ${error.code} message ${error.message}")
        }
        releaseSelf()
    }

    open fun resultSucceed(data: R) {
        mCallback?.onOperateSucceed(data)
        releaseSelf()
    }

    /**
     * Wraps a code and message into an OperationError, using error level unless told otherwise,
     * and sends it down the same failure path.
     */
    protected open fun resultFailed(
        errorCode: Int,
        errorMsg: String,
        level: LogLevel = LogLevel.error()
    ) = resultFailed(OperationError(errorCode, errorMsg, level))
}
