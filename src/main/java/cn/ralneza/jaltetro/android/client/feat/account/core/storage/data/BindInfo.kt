/*
 * Parcels a single optional Boolean using the same Int marker scheme as the other account data
 * classes.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.storage.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class BindInfo(
        val followDefaultWechatMp: Boolean?
):Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The argument is evaluated before the outer writeInt runs, so for a present value the
        // inner writeInt(1) lands first; true writes 1, 1 and null writes a lone 0.
        parcel.writeInt(
                if (null == followDefaultWechatMp) 0 else {
                    parcel.writeInt(1)
                    if (followDefaultWechatMp) 1 else 0
                }
        )
    }

    class Creator: Parcelable.Creator<BindInfo> {
        override fun createFromParcel(parcel: Parcel): BindInfo =
                BindInfo(
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0
                )

        override fun newArray(size: Int): Array<BindInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object CREATOR: Parcelable.Creator<BindInfo> by Creator()
}
