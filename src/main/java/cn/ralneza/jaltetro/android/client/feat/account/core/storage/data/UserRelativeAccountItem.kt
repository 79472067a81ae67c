/*
 * Describes one platform account linked to a user and makes it Parcelable. writeToParcel and
 * CREATOR.createFromParcel must keep the same field order, and each nullable Int travels behind a
 * presence flag. The isLoginItem extension compares the item's userId, as text, with the current
 * user id from UserInfoProviderProtocol and yields false when either is missing. cloneNewItem
 * builds a new object with the same field values.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.storage.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import cn.ralneza.jaltetro.android.client.feat.account.core.storage.provider.UserInfoProviderProtocol

/**
 * 与用户相关的某个平台账号信息
 */
@Keep
data class UserRelativeAccountItem(
    /**
     * 头像
     */
    val babyAvatarUrl: String?,
    /**
     * 平台id
     */
    val credentialDesc: String?,
    /**
     * 类型
     */
    val credentialType: Int?,
    /**
     * 名称
     */
    val babyNickname: String?,
    /**
     * 用户id
     */
    val userId: Int?,
    /**
     * 登录状态：true在线；false已下线
     */
    var loginStatus: Boolean,
    /**
     * 是否为当前登录用户的第三方账号
     */
    var isLoginUser: Boolean,
) : Parcelable {

    companion object {

        const val CREDENTIAL_TYPE_APPLE = 6 //苹果

        /**
         * 是否为当前登录用户的第三方账号
         */
        fun UserRelativeAccountItem.isLoginItem(): Boolean =
            UserInfoProviderProtocol.userPackInfo.userInfo?.id?.let { it == this.userId?.toString() } ?: false

        @Keep
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserRelativeAccountItem> {
            override fun createFromParcel(parcel: Parcel): UserRelativeAccountItem {
                // Reads fields in the exact order writeToParcel writes them. For each nullable
                // Int, a leading 0 means null and no value follows. Otherwise the next Int is the
                // value.
                return UserRelativeAccountItem(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                    parcel.readString(),
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<UserRelativeAccountItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 复制自己生成一个新的对象
     */
    fun cloneNewItem() = UserRelativeAccountItem(
        babyAvatarUrl,
        credentialDesc,
        credentialType,
        babyNickname,
        userId,
        loginStatus,
        isLoginUser,
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(babyAvatarUrl)
        parcel.writeString(credentialDesc)
        // A presence flag comes before each nullable Int. A credentialType of 6 writes 1 and then
        // 6, while null writes only 0, so the reader knows whether to read a second Int.
        if (credentialType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(credentialType)
        }
        parcel.writeString(babyNickname)
        if (userId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(userId)
        }
        // Booleans are written as 1 or 0 and read back as true for any nonzero value.
        parcel.writeInt(if (loginStatus) 1 else 0)
        parcel.writeInt(if (isLoginUser) 1 else 0)
    }
}
