/*
 * Enumerates account flows (login, account management, switching). Each constant is parceled as
 * its name string and read back through valueOf in CREATOR.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.callback

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * @Description 账户流程
 */
@Keep
enum class MyFlow(val value:Int) : Parcelable{
    /**
     * This is not AccountResultCode's default flow; that default is Login.
     */
    NoOne(0),

    /**
     *# Description 登录
     */
    Login(1),

    /**
     *# Description 账户管理
     */
    AccountManager(2),
    /**
     *# Description 账户切换
     */
    AccountSwitch(3);

    companion object {
        /* Parcelable interface constants */
        @JvmField
        val CREATOR = object : Parcelable.Creator<MyFlow> {
            /* Parcelable interface implementation */
            override fun createFromParcel(source: Parcel): MyFlow = valueOf(source.readString()!!)
            override fun newArray(size: Int): Array<MyFlow?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The Int value is not parceled, so only the names must match when writing and reading.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }
}
