/*
 * Holds one user's profile fields as a Parcelable, so that UserPackInfo can nest it when
 * UserPackInfo writes itself to an Android Parcel.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.storage.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class UserInfo(
	var id: String?,
	var avatarUrl: String?,
	var nickName: String?,
	var userHashId: String?,
	var jojoId: Long,
	var pureMobile: String?,
	var nationalCode: String?,
	var gradeDesc: String?,
) : Parcelable {

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Fields are written in declaration order, and createFromParcel reads them back in that same
	 * order. Any added or moved field must change in both places, or every later value is read
	 * into the wrong field.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		with(parcel) {
			writeString(id)
			writeString(avatarUrl)
			writeString(nickName)
			writeString(userHashId)
			writeLong(jojoId)
			writeString(pureMobile)
			writeString(nationalCode)
			writeString(gradeDesc)
		}
	}

	companion object CREATOR : Parcelable.Creator<UserInfo> {
		override fun createFromParcel(parcel: Parcel): UserInfo {
			with(parcel) {
				return UserInfo(
					id = readString(),
					avatarUrl = readString(),
					nickName = readString(),
					userHashId = readString(),
					jojoId = readLong(),
					pureMobile = readString(),
					nationalCode = readString(),
					gradeDesc = readString()
				)
			}
		}

		override fun newArray(size: Int): Array<UserInfo?> {
			return arrayOfNulls(size)
		}
	}
}
