/*
 * Wraps an optional UserInfo and parcels it with a leading Int marker: 0 for null, or 1 followed
 * by UserInfo's own fields when present. AccountAssociationInfo embeds this layout directly, so
 * the writer and reader here must stay in step.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.storage.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class AccountInfo(
    val userSummaryInfo: UserInfo?
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (userSummaryInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            userSummaryInfo.writeToParcel(dest, flags)
        }

    }

    class Creator : Parcelable.Creator<AccountInfo> {
        override fun createFromParcel(parcel: Parcel): AccountInfo =
                AccountInfo(
                        if (parcel.readInt() == 0){
                            null
                        } else {
                            UserInfo.CREATOR.createFromParcel(parcel)
                        }
                )
        override fun newArray(size: Int): Array<AccountInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object CREATOR : Parcelable.Creator<AccountInfo> by Creator()
}
