/*
 * Target of a mini program: its app id, type code and page path.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.storage.data

data class MinPath(
    val minAppId: String?,
    val miniProgramType: Int?,
    val path: String?,
)
