/*
 * Enumerates login credential types. Each constant is parceled by its name, not its value, and
 * mapped back with valueOf.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.callback

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * @Description 登录凭证类型
 */
@Keep
enum class CredentialType(val value:Int) :Parcelable{
    /**
     * NoOne is the default in AccountResultCode and counts as neither a phone nor a WeChat login.
     */
    NoOne(0),

    /**
     *# Description 传统手机号登录
     */
    Phone(1),

    /**
     *# Description 手机一键登录
     */
    OneKey(2),

    /**
     *# Description 微信登录
     */
    WeChat(3),

    /**
     *# Description 微信扫码登录
     */
    WeChatQr(4),
    /**
     *# Description 荣耀登录
     */
    Hw(5),
    /**
     *# Description 微信小程序登录
     */
    WeChatMini(6);
    /**
     * Renaming a constant changes the parceled string. valueOf throws IllegalArgumentException for
     * an unknown name, and readString()!! throws on null.
     */
    companion object {
        /* Parcelable interface constants */
        @JvmField
        val CREATOR = object : Parcelable.Creator<CredentialType> {
            /* Parcelable interface implementation */
            override fun createFromParcel(source: Parcel): CredentialType = valueOf(source.readString()!!)
            override fun newArray(size: Int): Array<CredentialType?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }
}
