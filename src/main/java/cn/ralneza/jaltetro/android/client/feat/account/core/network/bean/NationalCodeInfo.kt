/*
 * Pairs a non-null national code string with its name, Serializable so it can travel whole.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class NationalCodeInfo(
    val nationalCode:String,
    val nationalName:String
): Serializable
