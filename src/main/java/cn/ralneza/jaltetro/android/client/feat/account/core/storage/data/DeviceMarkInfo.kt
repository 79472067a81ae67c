/*
 * Parcelable wrapper for a device's phone binding mark, so it can be passed through an Intent or
 * Bundle.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.storage.data

import android.os.Parcelable

import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * 设备标记信息
 */
@Keep
@Parcelize
data class DeviceMarkInfo(
    var phoneBindType: PhoneBindType
) : Parcelable {

    companion object {
        /**
         * Shared starting value, with the binding not yet marked.
         */
        val DEFAULT = DeviceMarkInfo(PhoneBindType.NOT_MARK)
    }
}
