/*
 * Carries a child profile as a mutable Parcelable. writeToParcel writes its ints and strings in
 * constructor order. createFromParcel passes each read straight into the constructor, relying on
 * Kotlin's left-to-right argument evaluation to consume them in that order.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.storage.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class UserBabyInfo(
    var id: Int,
    var sex: Int,
    var nickname: String?,
    var birthday: String?,
    var avatar: String?,
    var avatarUrl: String?,
    var grade: Int,
    var family: String?,
    var location: String?
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeInt(id)
            writeInt(sex)
            writeString(nickname)
            writeString(birthday)
            writeString(avatar)
            writeString(avatarUrl)
            writeInt(grade)
            writeString(family)
            writeString(location)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<UserBabyInfo> {
        override fun createFromParcel(source: Parcel): UserBabyInfo {
            // Each argument reads the next value, so this list must mirror writeToParcel's
            // sequence exactly: two ints, four strings, an int, then two strings.
            return UserBabyInfo(
                source.readInt(),
                source.readInt(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readInt(),
                source.readString(),
                source.readString()
            )
        }

        /**
         * Returns an all-null array of the requested size, as the Parcelable.Creator contract
         * expects.
         */
        override fun newArray(size: Int): Array<out UserBabyInfo?> {
            return kotlin.arrayOfNulls(size)
        }
    }
}
