/*
 * Supplies two dp layout values: a screen center height and a login button top.
 */
package cn.ralneza.jaltetro.android.client.feat.account.onekeyui.adapter

interface IBindPosition {
    fun getScreenCenterHeight(): Int
    fun getLogBtnTop(): Int
}
