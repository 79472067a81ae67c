/*
 * Describes one row of account management data, with texts, an icon, an operation, a credential
 * and an optional DialogData, and parcels it field by field. Nullable Boolean, Int and DialogData
 * values carry an Int marker before the value, while Strings rely on Parcel's own null handling.
 * createFromParcel reads in the same order that writeToParcel writes, so inserting or reordering a
 * field requires changing both methods.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.storage.data

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class AccountManagerItem(
    val canOperate: Boolean?,
    val text: String?,
    val desc: String?,
    val icon: String?,
    val operateText: String?,
    val operateType: Int?,
    val credentialType: Int?,
    val credential: String?,
    val dialog: DialogData?
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (canOperate == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // When present, canOperate takes two Ints: false writes 1, 0, while null writes a
            // single 0.
            dest.writeInt(if (canOperate) 1 else 0)
        }
        dest.writeString(text)
        dest.writeString(desc)
        dest.writeString(icon)
        dest.writeString(operateText)

        if (operateType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The marker keeps 0 distinguishable from null: an operateType of 0 writes 1, 0, while
            // null writes only 0.
            dest.writeInt(operateType)
        }

        if (credentialType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(credentialType)
        }
        dest.writeString(credential)

        if (dialog == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // DialogData writes itself into the same Parcel, and at this point the reader hands
            // the stream to DialogData's creator.
            dialog.writeToParcel(dest, flags)
        }

    }

    class Creator : Parcelable.Creator<AccountManagerItem> {
        override fun createFromParcel(parcel: Parcel): AccountManagerItem =
                AccountManagerItem(
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            parcel.readInt() != 0
                        },
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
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
                        parcel.readString(),
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            // parcelableCreator from kotlinx.parcelize fetches DialogData's
                            // Parcelable creator, which must read back exactly what
                            // DialogData.writeToParcel wrote.
                            parcelableCreator<DialogData>().createFromParcel(parcel)
                        }
                )

        override fun newArray(size: Int): Array<AccountManagerItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object CREATOR : Parcelable.Creator<AccountManagerItem> by Creator()
}
