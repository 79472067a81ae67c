/*
 * Gives AliUIProvider a dialog provider; by default each read builds a new
 * OtherLoginWayDialogProviderImpl.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.login

interface AliLoginProvider : AliUIProvider {

    val landOtherLoginWayDialogProvider: OtherLoginWayDialogProvider
        get() {
            return OtherLoginWayDialogProviderImpl()
        }
}
