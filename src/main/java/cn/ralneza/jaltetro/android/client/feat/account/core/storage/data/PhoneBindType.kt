/*
 * Parcelable enum of phone binding states, each carrying a Chinese display label in desc.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.storage.data

import android.os.Parcelable

import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
enum class PhoneBindType(val desc: String) : Parcelable {
    NOT_MARK("未标记"),
    BIND("已绑定"),
    UNBIND("未绑定");
}
