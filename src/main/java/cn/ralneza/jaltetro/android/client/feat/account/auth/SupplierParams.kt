/*
 * Parcelable with the same two nullable string fields, supplierParams and respParams, as
 * AuthResponse.
 */
package cn.ralneza.jaltetro.android.client.feat.account.auth

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class SupplierParams(
    val supplierParams: String?,
    val respParams: String?
) : Parcelable
