/*
 * A no-argument callable that does nothing when invoked.
 */
package com.jaltetro.huiben.user.login

object HandleTokenInvalidCallback : () -> Unit {

    override fun invoke() {}
}
