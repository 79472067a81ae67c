/*
 * Carries one verification event from the page: whether to show the view, a numeric status and a
 * raw JSON string, which getAuthResponse splits into an AuthResponse.
 */
package cn.ralneza.jaltetro.android.client.feat.account.auth

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

import org.json.JSONObject

@Keep
@Parcelize
data class AuthData(
    val show: Boolean? = false,
    val status: Double? = 0.0,
    val otherParams: String? = null
)  : Parcelable {

    fun getAuthResponse(): AuthResponse {
        var supplierParams: String? = null
        var respParams: String? = null
        // Null otherParams gives two nulls, a missing key or non-object value gives null for that
        // field, and malformed JSON makes JSONObject throw.
        otherParams?.let {
            val jsonObject = JSONObject(it)
            supplierParams = jsonObject.optJSONObject("supplierParams")?.toString()
            respParams = jsonObject.optJSONObject("respParams")?.toString()
        }
        return AuthResponse(supplierParams, respParams)
    }
}
