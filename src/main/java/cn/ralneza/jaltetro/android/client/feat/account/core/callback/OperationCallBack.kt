/*
 * Base callback bound to a LifecycleOwner that receives either the operation's result data or an
 * OperationError.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.callback

import androidx.lifecycle.LifecycleOwner

/**
 *# @Description 操作结果回调基类
 */
abstract class OperationCallBack<R>(val owner:LifecycleOwner) {
    abstract fun onOperateSucceed(data:R)
    abstract fun onOperateFailed(error: OperationError)
}
