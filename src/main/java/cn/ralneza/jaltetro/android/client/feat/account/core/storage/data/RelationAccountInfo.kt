/*
 * Holds one related account's profile and flattens it into an Android Parcel so it can cross
 * process or component boundaries. writeToParcel writes the eight fields in declaration order, and
 * CREATOR.createFromParcel reads them back in that same order. Any added or reordered field must
 * change both sides together.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.storage.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class RelationAccountInfo(
    val avatarUrl: String?,
    val defaultAcct: Boolean,
    val id: Int,
    val jojoId: Int,
    val nationalCode: String?,
    val nickName: String?,
    val pureMobile: String?,
    val userHashId: String?
): Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(avatarUrl)
            // Parcel has no plain boolean write here, so the flag goes out as an int; the reader
            // treats any nonzero value as true, so 1 comes back as true and 0 as false.
            writeInt(if (defaultAcct) 1 else 0)
            writeInt(id)
            writeInt(jojoId)
            writeString(nationalCode)
            writeString(nickName)
            writeString(pureMobile)
            writeString(userHashId)
        }
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int = 0

    /**
     * The companion is named CREATOR so the class exposes the static CREATOR field that Parcelable
     * unpacking looks up.
     */
    companion object CREATOR : Parcelable.Creator<RelationAccountInfo> {
        override fun createFromParcel(source: Parcel): RelationAccountInfo {
            val avatarUrl = source.readString()
            val defaultAcct = source.readInt() != 0
            val id = source.readInt()
            val jojoId = source.readInt()
            val nationalCode = source.readString()
            val nickName = source.readString()
            val pureMobile = source.readString()
            val userHashId = source.readString()
            return RelationAccountInfo(
                avatarUrl,
                defaultAcct,
                id,
                jojoId,
                nationalCode,
                nickName,
                pureMobile,
                userHashId
            )
        }

        override fun newArray(size: Int): Array<out RelationAccountInfo?> {
            return kotlin.arrayOfNulls(size)
        }
    }
}
