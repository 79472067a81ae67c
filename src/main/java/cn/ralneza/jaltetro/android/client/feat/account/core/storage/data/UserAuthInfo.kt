/*
 * Wraps a single nullable auth token as a Parcelable, writing it as one string and rebuilding it
 * from that same string; the token is mutable, so a held instance can be given a new value.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.storage.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class UserAuthInfo(
    var authToken: String?
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(authToken)
        }
    }

    override fun describeContents(): Int = 0


    companion object CREATOR : Parcelable.Creator<UserAuthInfo> {
        override fun createFromParcel(source: Parcel): UserAuthInfo {
            return UserAuthInfo(source.readString())
        }

        override fun newArray(size: Int): Array<out UserAuthInfo?> {
            return kotlin.arrayOfNulls(size)
        }
    }
}
