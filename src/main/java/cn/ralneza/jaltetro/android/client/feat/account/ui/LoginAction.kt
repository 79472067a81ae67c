/*
 * A no-argument action whose invoke body is empty, so calling it does nothing.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui

class LoginAction : () -> Unit {
    override fun invoke() {

    }
}
