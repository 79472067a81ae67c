/*
 * Wraps an optional list of UserRelativeAccountItem so the whole collection can be passed as one
 * Parcelable. The parcel holds a null flag, then the item count, then each item. Each item is
 * written by its own writeToParcel and read back through UserRelativeAccountItem.CREATOR.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.storage.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class UserRelativeAccountItemList(
    val list: List<UserRelativeAccountItem>?,
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (list == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The reader uses this count to know how many items to read. An empty list writes 1
            // and then 0, and it comes back as an empty list rather than null.
            parcel.writeInt(list.size)
            list.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    companion object CREATOR : Parcelable.Creator<UserRelativeAccountItemList> {
        override fun createFromParcel(parcel: Parcel): UserRelativeAccountItemList {
            val list = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                ArrayList<UserRelativeAccountItem>(size).apply {
                    var i = 0
                    while (i != size) {
                        add(UserRelativeAccountItem.CREATOR.createFromParcel(parcel))
                        i++
                    }
                }
            }
            return UserRelativeAccountItemList(list)
        }

        override fun newArray(size: Int): Array<UserRelativeAccountItemList?> {
            return arrayOfNulls(size)
        }
    }
}
