/*
 * Builds an IAliUiAdapter from a function string and a landscape flag.
 */
package cn.ralneza.jaltetro.android.client.feat.account.onekeyui.adapter

interface IUiAdapterFactory {

    fun createUIAdapter(function : String, land: Boolean): IAliUiAdapter
}
