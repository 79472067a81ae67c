/*
 * Tokens for a one-key bind; a null or empty bizToken selects the plain bind call.
 */
package cn.ralneza.jaltetro.android.client.feat.account.onekey.bean

class AliOneKeyBindRequestData(
    val accessToken: String = "",
    val bizToken: String? = null
)
