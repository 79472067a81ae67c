/*
 * Bundles eight optional account sub-records into one Parcelable. For each field in declaration
 * order, writeToParcel emits an int flag, 0 for null and 1 for present, followed by that object's
 * own parcel data when it is present. createFromParcel reads the flags and payloads back in the
 * same order and hands each payload to the matching type's CREATOR. The Parcel carries no field
 * names, so the two methods must stay in lockstep.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.storage.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class UserPackInfo(
	var authInfo: UserAuthInfo?,
	var babyInfo: UserBabyInfo?,
	var userPointsInfo: UserPointsInfo?,
	var userInfo: UserInfo?,
	var userExtInfo: UserExtInfo?,
	var accountAssociationInfo: AccountAssociationInfo?,
	val bindInfo: BindInfo?,
	val relationAccounts: List<RelationAccountInfo>?,
) : Parcelable {

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		with(parcel) {
			// authInfo
			if (authInfo == null) {
				writeInt(0)
			}else{
				writeInt(1)
				authInfo?.writeToParcel(parcel, flags)
			}
			// babyInfo
			if (babyInfo == null) {
				writeInt(0)
			}else{
				writeInt(1)
				babyInfo?.writeToParcel(parcel, flags)
			}
			// userPointsInfo
			if (userPointsInfo == null) {
				writeInt(0)
			}else{
				writeInt(1)
				userPointsInfo?.writeToParcel(parcel, flags)
			}
			// userInfo
			if (userInfo == null) {
				writeInt(0)
			}else{
				writeInt(1)
				userInfo?.writeToParcel(parcel, flags)
			}
			// userExtInfo
			if (userExtInfo == null) {
				writeInt(0)
			}else{
				writeInt(1)
				userExtInfo?.writeToParcel(parcel, flags)
			}
			if (accountAssociationInfo == null) {
				writeInt(0)
			}else{
				writeInt(1)
				accountAssociationInfo?.writeToParcel(parcel, flags)
			}
			if (bindInfo == null) {
				writeInt(0)
			}else{
				writeInt(1)
				bindInfo?.writeToParcel(parcel, flags)
			}
			if (relationAccounts == null) {
				writeInt(0)
			}else{
				writeInt(1)
				// The element count is written after the presence flag so that createFromParcel
				// knows how many items to read. An empty list writes flag 1 and count 0, and it
				// comes back as an empty list rather than null.
				writeInt(relationAccounts.size)
				for (relationInfo in relationAccounts) {
					relationInfo.writeToParcel(parcel, flags)
				}
			}
		}
	}

	companion object CREATOR : Parcelable.Creator<UserPackInfo> {
		override fun createFromParcel(parcel: Parcel): UserPackInfo {
			with(parcel) {
				return UserPackInfo(
					authInfo = if (readInt() == 0) null else UserAuthInfo.CREATOR.createFromParcel(parcel),
					babyInfo = if (readInt() == 0) null else UserBabyInfo.CREATOR.createFromParcel(parcel),
					userPointsInfo = if (readInt() == 0) null else UserPointsInfo.CREATOR.createFromParcel(parcel),
					userInfo = if (readInt() == 0) null else UserInfo.CREATOR.createFromParcel(parcel),
					userExtInfo = if (readInt() == 0) null else UserExtInfo.CREATOR.createFromParcel(parcel),
					accountAssociationInfo = if (readInt() == 0) null else AccountAssociationInfo.CREATOR.createFromParcel(parcel),
					bindInfo = if (readInt() == 0) null else BindInfo.CREATOR.createFromParcel(parcel),
					relationAccounts = if (readInt() == 0) null else {
						// Reading the count first lets the ArrayList be sized up front. For a list
						// of 3, the stream holds 1, then 3, then three RelationAccountInfo
						// payloads.
						val relationCount = readInt()
						val relationAccounts: MutableList<RelationAccountInfo> = ArrayList(relationCount)
						repeat(relationCount) {
							relationAccounts.add(RelationAccountInfo.CREATOR.createFromParcel(parcel))
						}
						relationAccounts
					}
				)
			}
		}

		override fun newArray(size: Int): Array<UserPackInfo?> {
			return arrayOfNulls(size)
		}
	}
}
