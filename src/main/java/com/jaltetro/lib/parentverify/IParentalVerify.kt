/*
 * Declares a show and dismiss pair for implementers to provide.
 */
package com.jaltetro.lib.parentverify

interface IParentalVerify {
    fun show()
    fun dismiss()
}
