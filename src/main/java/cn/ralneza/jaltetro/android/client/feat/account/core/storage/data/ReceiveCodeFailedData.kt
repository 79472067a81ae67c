/*
 * Mutable holder of one validWay string, which stays empty unless it is set.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.storage.data

class ReceiveCodeFailedData(
    var validWay: String = "",
)
