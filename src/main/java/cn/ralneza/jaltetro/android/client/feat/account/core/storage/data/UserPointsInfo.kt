/*
 * Carries a single balance value across Android component or process boundaries as a Parcelable.
 * writeToParcel stores the one Long and CREATOR rebuilds the object by reading it back.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.storage.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class UserPointsInfo (
    var balance: Long // 余额
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeLong(balance)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<UserPointsInfo> {

            // Reads exactly the one Long that writeToParcel writes, so the two must change
            // together.
            override fun createFromParcel(`in`: Parcel): UserPointsInfo {
                return UserPointsInfo(
                    `in`.readLong()
                )
            }

            override fun newArray(size: Int): Array<UserPointsInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

}
