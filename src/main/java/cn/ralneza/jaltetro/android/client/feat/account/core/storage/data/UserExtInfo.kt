/*
 * Parcels an open id string and a nullable new-user flag, encoding the flag so that null survives
 * the round trip alongside true and false.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.storage.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class UserExtInfo(
    var commonOpenUid: String?,
    var newUser: Boolean? = false
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(commonOpenUid)
            // a 0 marks null; otherwise a 1 marker precedes the value
            writeInt(newUser.let {
                if (it == null) 0
                else {
                    // This marker is written while the outer writeInt's argument is still being
                    // evaluated, so it lands before the flag: true becomes 1,1, false becomes 1,0
                    // and null a single 0.
                    writeInt(1)
                    if (it) 1 else 0
                }
            })
        }
    }

    override fun describeContents(): Int = 0


    companion object CREATOR : Parcelable.Creator<UserExtInfo> {
        override fun createFromParcel(source: Parcel): UserExtInfo {
            return UserExtInfo(
                source.readString(), source.readInt().let {
                    // A leading 0 means null and no further int is read; otherwise the next int is
                    // the flag.
                    if (it == 0) null else source.readInt() != 0
                }
            )
        }

        override fun newArray(size: Int): Array<out UserExtInfo?> {
            return kotlin.arrayOfNulls(size)
        }
    }
}
