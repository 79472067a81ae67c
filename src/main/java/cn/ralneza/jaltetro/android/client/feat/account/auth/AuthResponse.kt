/*
 * Parcelable pair of JSON strings that AuthData.getAuthResponse extracts, either of which may be
 * null.
 */
package cn.ralneza.jaltetro.android.client.feat.account.auth

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class AuthResponse(
    val supplierParams: String?,
    val respParams: String?
) : Parcelable
