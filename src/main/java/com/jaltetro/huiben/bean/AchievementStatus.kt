/*
 * Holds a status name with an optional code and description. It writes them to a Parcel in the
 * order name, flagged code, desc, and the Parcel constructor reads them back in that order.
 * AchievementBean embeds it by calling writeToParcel and createFromParcel directly.
 */
package com.jaltetro.huiben.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class AchievementStatus(
    val name: String,
    val code: Int? = null,
    val desc: String? = null
): Parcelable{
    // The code is preceded by a presence flag: 0 means null, anything else means a value follows
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        // A non-null code writes 1 and then the code; a null code writes a single 0.
        parcel.writeInt(code?.let {
            parcel.writeInt(1)
            it
        } ?: 0)

        parcel.writeString(desc)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AchievementStatus> {
        override fun createFromParcel(parcel: Parcel): AchievementStatus {
            return AchievementStatus(parcel)
        }

        override fun newArray(size: Int): Array<AchievementStatus?> {
            return arrayOfNulls(size)
        }
    }
}
