/*
 * A success flag, the raw original string, and an untyped extra that defaults to null.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.storage.data

data class OneKeyEnvData(
    val status: Boolean,
    val originString: String?,
    val otherData: Any? = null,
)
