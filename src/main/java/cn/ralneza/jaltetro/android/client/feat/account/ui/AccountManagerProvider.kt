/*
 * A factory function object: every call builds and returns a new AccountManager, with nothing
 * cached.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui

object AccountManagerProvider : () -> AccountManager {
    override fun invoke(): AccountManager {
        return AccountManager()
    }

}
