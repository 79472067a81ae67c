/*
 * Shows a ParentalVerifyCircle dialog through IParentalVerify, with chained setters for the
 * fragment manager, an optional transaction, the display params and a tag.
 */
package com.jaltetro.lib.parentverify.builder

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.jaltetro.lib.parentverify.IParentalVerify
import com.jaltetro.lib.parentverify.dialog.ParentalVerifyCircle

/**
 * 家长验证圆
 */
class ParentVerifyCircleBuilder(
    success: () -> Unit,
    close: () -> Unit,
    error: () -> Unit,
    private val exhibit: () -> Unit,
    private var fragmentManager: FragmentManager
) : IParentalVerify {
    private var params: ParentVerifyCircleParams = ParentVerifyCircleParams()
    private var transition: FragmentTransaction? = null
    private var dialogTag: String? = null
    /**
     * Built once, on first show or dismiss, with the params held at that moment, so setParams
     * after that has no effect; the callbacks go in as success, error, close.
     */
    private val dialog by lazy {
        ParentalVerifyCircle.newInstance(success, error, close, params)
    }

    override fun show() {
        // A set transaction takes priority and skips the exhibit callback; the fragment manager is
        // used only when the transaction is null, so passing null to setFragmentTransaction
        // restores that path.
        if (transition != null) {
            dialog.show(transition!!, dialogTag)
        } else {
            exhibit()
            dialog.show(fragmentManager, dialogTag)
        }
    }

    override fun dismiss() {
        dialog.dismiss()
    }

    fun dismissAllowingStateLoss() {
        dialog.dismissAllowingStateLoss()
    }

    fun setFragmentManager(fragmentManager: FragmentManager): ParentVerifyCircleBuilder {
        this.fragmentManager = fragmentManager
        return this
    }

    fun setFragmentTransaction(fragmentTransaction: FragmentTransaction?): ParentVerifyCircleBuilder {
        this.transition = fragmentTransaction
        return this
    }

    fun setParams(params: ParentVerifyCircleParams): ParentVerifyCircleBuilder {
        this.params = params
        return this
    }

    fun setTag(tag: String?): ParentVerifyCircleBuilder {
        this.dialogTag = tag
        return this
    }
}
