/*
 * Parcelable dialog content: title, body, two button labels and two integer type codes, all of
 * them nullable.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.storage.data

import android.os.Parcelable

import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class DialogData(
    val content: String?,
    val title: String?,
    val credentialType: Int?,
    val operateType: Int?,
    val leftBtnText: String?,
    val rightBtnText: String?
): Parcelable
