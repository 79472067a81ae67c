/*
 * Extension predicates that sort an AccountResultCode by its operateType and status pair, so
 * callers can branch on login, bind, unbind or modify, and cancel outcomes without comparing the
 * enums themselves.
 */
package com.jaltetro.huiben.user

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperateType
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.Status

fun AccountResultCode.isBindSuccess(): Boolean {
    return operateType == OperateType.Bind && status == Status.Success
}

// Also true on a token error.
fun AccountResultCode.isUnbindOrModifySuccess(): Boolean {
    // The token-error branch ignores operateType, so a TokenError from a login or bind call also
    // returns true here.
    return when {
        status == Status.TokenError -> {
            true
        }

        status == Status.Success && operateType == OperateType.UnBind -> {
            true
        }

        status == Status.Success && operateType == OperateType.Modify -> {
            true
        }

        else -> {
            false
        }
    }
}

fun AccountResultCode.isCancelled(): Boolean {
    return status == Status.Cancel
}

fun AccountResultCode.isLoginFailed(): Boolean {
    // Any status other than Success counts as failure, Cancel included, so a cancelled login is
    // both isCancelled and isLoginFailed.
    return operateType == OperateType.Login && status != Status.Success
}

fun AccountResultCode.isLoginSuccess(): Boolean {
    return operateType == OperateType.Login && status == Status.Success
}
