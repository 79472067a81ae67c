/*
 * Describes a button with an action string, text and optional credential and operate type codes,
 * and parcels them in declaration order. Ints carry a 0 or 1 presence marker, Strings go through
 * writeString directly, and the Creator reads them back in the same sequence.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.storage.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class Btn(
    val action: String?,
    val credentialType: Int?,
    val operateType: Int?,
    val text: String?

) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(action)
        // For example, Btn(null, 2, null, "x") writes a null string, 1, 2, 0, then "x"; on
        // reading, the marker 0 means no operateType value is read.
        if (credentialType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(credentialType)
        }
        if (operateType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(operateType)
        }

        dest.writeString(text)
    }

    class Creator : Parcelable.Creator<Btn> {
        override fun createFromParcel(parcel: Parcel): Btn =
                Btn(
                        parcel.readString(),
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            parcel.readInt()
                        },
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            parcel.readInt()
                        },
                        parcel.readString()
                )


        override fun newArray(size: Int): Array<Btn?> {
            return arrayOfNulls(size)
        }
    }

    companion object CREATOR : Parcelable.Creator<Btn> by Creator()
}
