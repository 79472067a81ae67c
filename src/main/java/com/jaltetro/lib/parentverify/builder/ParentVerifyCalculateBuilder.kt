/*
 * Shows a ParentalVerifyCalculate window through IParentalVerify. The window is created on first
 * use by show or dismiss, and show runs the exhibit callback just before displaying it.
 */
package com.jaltetro.lib.parentverify.builder

import android.content.Context
import com.jaltetro.lib.parentverify.IParentalVerify
import com.jaltetro.lib.parentverify.window.ParentalVerifyCalculate

/**
 * 家长验证计算构造
 */
class ParentVerifyCalculateBuilder(
    success: () -> Unit,
    close: () -> Unit,
    error: () -> Unit,
    private val exhibit: () -> Unit,
    context: Context,
) : IParentalVerify {
    private val dialog by lazy {
        ParentalVerifyCalculate(success, close, error, context)
    }

    override fun show() {
        exhibit()
        dialog.show()
    }

    override fun dismiss() {
        dialog.dismiss()
    }
}
