/*
 * Mutable record of four fields that can be sent by Java serialization or as an Android
 * Parcelable; the Parcel constructor and writeToParcel must agree on field order.
 */
package com.jaltetro.huiben.bean

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class LocalAdData(
    var ad_frequency: String?,
    var key: String?,
    var alreadyShowTimes: Int,
    var lastShowTime: Long
) : Serializable, Parcelable {

    /**
     * Reads in writeToParcel's order (string, string, int, long); any reordering misreads every
     * later field.
     */
    constructor(para: Parcel) : this(
        para.readString(),
        para.readString(),
        para.readInt(),
        para.readLong()
    )

    override fun writeToParcel(para: Parcel, flags: Int) {
        para.writeString(ad_frequency)
        para.writeString(key)
        para.writeInt(alreadyShowTimes)
        para.writeLong(lastShowTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    class LocalAdDataCreator :
        Parcelable.Creator<LocalAdData> {
        override fun createFromParcel(parcel: Parcel): LocalAdData {
            return LocalAdData(parcel)
        }
        override fun newArray(para: Int): Array<LocalAdData?> {
            return arrayOfNulls(para)
        }
    }
    companion object {
        @JvmField
        val CREATOR = LocalAdDataCreator()
    }
}
