/*
 * Carries one phone-number lookup result, whose operator code telecomName turns into a provider
 * line.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.onekey.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class PhoneNumberInfo(
    val innerCode: Int,
    val innerDesc: String,
    val message: String,
    val number: String,
    val protocolName: String,
    val protocolUrl: String,
    val telecom: String
) : Serializable {
    /**
     * Matching is exact and case-sensitive; any other operator code, including an empty one, gives
     * an empty string.
     */
    val telecomName: String
        get() = when (telecom) {
            "CMCC" -> "中国移动提供认证服务"
            "CTCC" -> "天翼账号提供认证服务"
            "CUCC" -> "中国联通提供认证服务"
            else -> ""
        }

}
