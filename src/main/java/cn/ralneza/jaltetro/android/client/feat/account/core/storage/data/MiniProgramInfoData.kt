/*
 * Business code, interval time, URL and MinPath target of a mini program.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.storage.data

data class MiniProgramInfoData(
    val bizCode: String?,
    val intervalTime: Long?,
    val minUrl: String?,
    val minPath: MinPath?,
)
