/*
 * Holds one shared ILog sink, which stays null until assigned.
 */
package cn.ralneza.jaltetro.android.client.feat.account.utils

object Logger {

    var log: ILog? = null

}
