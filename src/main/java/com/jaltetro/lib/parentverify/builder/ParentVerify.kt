/*
 * Collects success, close, error and exhibit callbacks through chained setters, each returning
 * this same instance, then hands them to one of three verification builders: number, calculation
 * or circle. Unset callbacks stay as empty lambdas. The factory methods pass the lambdas held at
 * call time, so setters called after num, calculate or circle do not reach builders already made.
 */
package com.jaltetro.lib.parentverify.builder

import android.content.Context
import androidx.fragment.app.FragmentManager

/**
 * 家长验证builder
 */
class ParentVerify {
    private var success: () -> Unit = {}
    private var close: () -> Unit = {}
    private var error: () -> Unit = {}
    private var exhibit: () -> Unit = {}

    fun setSuccess(success: () -> Unit): ParentVerify {
        this.success = success
        return this
    }

    fun setClose(close: () -> Unit): ParentVerify {
        this.close = close
        return this
    }

    fun setError(error: () -> Unit): ParentVerify {
        this.error = error
        return this
    }

    fun setExhibit(exhibit: () -> Unit): ParentVerify {
        this.exhibit = exhibit
        return this
    }

    /**
     * 数字
     */
    fun num(context: Context): ParentVerifyNumBuilder {
        return ParentVerifyNumBuilder(success, close, error, exhibit, context)
    }

    /**
     * 计算
     */
    fun calculate(context: Context): ParentVerifyCalculateBuilder {
        return ParentVerifyCalculateBuilder(success, close, error, exhibit, context)
    }

    /**
     * 圆圈
     */
    fun circle(fragmentManager: FragmentManager): ParentVerifyCircleBuilder {
        return ParentVerifyCircleBuilder(success, close, error, exhibit, fragmentManager)
    }
}
