/*
 * Pairs an optional UserPackInfo summary with a bizToken string as a Parcelable, placing the
 * summary's own parcel data inside this one.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.storage.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class UserLoginInfo(
	var userLoginSummaryInfo: UserPackInfo?,
	var bizToken: String?,
) : Parcelable {

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		with(parcel) {
			// A 0 or 1 flag ahead of the summary lets createFromParcel recognise null. When the
			// summary is null, nothing else is written for it, so bizToken follows the flag
			// directly.
			if (userLoginSummaryInfo == null) {
				writeInt(0)
			}else {
				writeInt(1)
				userLoginSummaryInfo?.writeToParcel(parcel, flags)
			}
			writeString(bizToken)
		}
	}

	companion object CREATOR : Parcelable.Creator<UserLoginInfo> {
		override fun createFromParcel(parcel: Parcel): UserLoginInfo {
			with(parcel) {
				return UserLoginInfo(
					userLoginSummaryInfo = if (readInt() == 0) null else UserPackInfo.CREATOR.createFromParcel(parcel),
					bizToken = readString()
				)
			}
		}

		override fun newArray(size: Int): Array<UserLoginInfo?> {
			return arrayOfNulls(size)
		}
	}
}
