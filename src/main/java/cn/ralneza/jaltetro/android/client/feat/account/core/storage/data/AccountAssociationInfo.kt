/*
 * Holds a master account, a list of sub-accounts and a sub-account mode flag, and flattens them
 * into an Android Parcel by hand. Every nullable value is preceded by an Int marker, 0 for null
 * and 1 for present. createFromParcel must read markers and values in exactly the order
 * writeToParcel writes them. Nested AccountInfo entries use their own writeToParcel and CREATOR,
 * so any change to AccountInfo's layout also changes the bytes of this class.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.storage.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class AccountAssociationInfo(
    val subAccountInfoList: List<AccountInfo?>?,
    val masterAccountInfo: AccountInfo?,
    val subAccountMode: Boolean?
) : Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (subAccountInfoList == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            // The size follows the list marker so the reader knows how many element markers to
            // consume; a list [a, null] writes 1, 2, 1, a's fields, then 0.
            dest.writeInt(subAccountInfoList.size)
            for (element in subAccountInfoList){
                if (element == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    element.writeToParcel(dest, flags)
                }
            }
        }

        if (masterAccountInfo == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            masterAccountInfo.writeToParcel(dest, flags)
        }

        if (subAccountMode == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            // The Boolean is written as its own Int after the marker: true writes 1, 1 and false
            // writes 1, 0.
            dest.writeInt(if (subAccountMode) 1 else 0)
        }
    }

    class Creator : Parcelable.Creator<AccountAssociationInfo> {
        override fun createFromParcel(source: Parcel): AccountAssociationInfo {
            return AccountAssociationInfo(
                    if (source.readInt() == 0) {
                        null
                    } else {
                        // The size is read after the list marker, matching the write order; the
                        // rebuilt list is mutable and keeps null entries in their positions.
                        val size = source.readInt()
                        val list = mutableListOf<AccountInfo?>()
                        repeat(size) {
                            val next = if (source.readInt() == 0) {
                                null
                            } else {
                                AccountInfo.CREATOR.createFromParcel(source)
                            }
                            list.add(next)
                        }
                        list
                    },
                    if (source.readInt() == 0) {
                        null
                    } else {
                        AccountInfo.CREATOR.createFromParcel(source)
                    },
                    if (source.readInt() == 0) {
                        null
                    } else {
                        source.readInt() != 0
                    }
            )
        }

        override fun newArray(size: Int): Array<AccountAssociationInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Android looks up a static CREATOR field on Parcelable classes; this named companion provides
     * it by delegating to a Creator instance.
     */
    companion object CREATOR : Parcelable.Creator<AccountAssociationInfo> by Creator()
}
