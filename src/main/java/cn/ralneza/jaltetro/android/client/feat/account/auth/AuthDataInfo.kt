/*
 * Parcelable holder for a nullable challenge code, challenge type and supplier, kept by @Keep.
 */
package cn.ralneza.jaltetro.android.client.feat.account.auth

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class AuthDataInfo(
    val challengeCode: String?,
    val challengeType: Int?,
    val supplier: String?
) : Parcelable
