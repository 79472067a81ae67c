/*
 * Carries a nullable verification status across Android components as a Parcelable, writing a 0/1
 * flag before the value so that null survives the round trip.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * @desc：校验响应结果
 */
@Keep
data class VerificationResponse(
    val status: Int?,
) : Parcelable {
    /**
     * Declared outside the constructor and never written by writeToParcel, so it is not in the
     * parcel and is null after createFromParcel.
     */
    var originMap:Map<String,Any>?=null
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (status == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(status)
        }
    }

    class Creator : Parcelable.Creator<VerificationResponse> {
        override fun createFromParcel(parcel: Parcel): VerificationResponse {
            return VerificationResponse(
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<VerificationResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VerificationResponse> = Creator()
    }
}
