/*
 * Holds a challenge code, a challenge type and a supplier, and lets Android pass them between
 * components as a Parcelable. writeToParcel and Creator.createFromParcel must keep the same field
 * order: code string, then nullable type, then supplier string.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ChangeInfo(
    val challengeCode: String?,
    val challengeType: Int?,
    val supplier:String?
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(challengeCode)
        // A nullable Int is written as a flag: 0 alone for null, or 1 followed by the value, so
        // type 5 becomes 1 then 5, and the reader checks the flag first.
        if (challengeType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(challengeType)
        }
        out.writeString(supplier)
    }

    class Creator : Parcelable.Creator<ChangeInfo> {
        override fun createFromParcel(parcel: Parcel): ChangeInfo {
            return ChangeInfo(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ChangeInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChangeInfo> = Creator()
    }
}
