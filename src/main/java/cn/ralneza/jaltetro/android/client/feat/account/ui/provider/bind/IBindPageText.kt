/*
 * Supplies the four texts a bind page shows, so one page can switch wording by implementation.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.bind

interface IBindPageText {
    fun pageTitleText(): String
    fun pageDescText(): String
    fun pageBtnText(): String
    fun pageOtherPhoneBtnText(): String
}
