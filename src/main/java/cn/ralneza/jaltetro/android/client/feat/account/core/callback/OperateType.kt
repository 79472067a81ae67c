/*
 * Enumerates account operations (login, bind, unbind, modify). Each is parceled as its name and
 * restored with valueOf, so a null or unknown name makes createFromParcel throw.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.callback

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * @Description 操作类型
 */
@Keep
enum class OperateType(val value:Int) : Parcelable{
    /**
     * NoOne is the default operateType of AccountResultCode.
     */
    NoOne(0),

    /**
     *# Description 登录
     */
    Login(1),

    /**
     *# Description 绑定
     */
    Bind(2),

    /**
     *# Description 解绑
     */
    UnBind(3),

    /**
     *# Description 修改
     */
    Modify(4);

    companion object {
        /* Parcelable interface constants */
        @JvmField
        val CREATOR = object : Parcelable.Creator<OperateType> {
            /* Parcelable interface implementation */
            override fun createFromParcel(source: Parcel): OperateType = valueOf(source.readString()!!)
            override fun newArray(size: Int): Array<OperateType?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Because value is not written, renumbering or reordering constants keeps parcels readable,
     * but renaming one does not.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }
}
