package cn.ralneza.jaltetro.android.client.feat.account.core.callback

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * @Description 操作结果
 */
@Keep
enum class Status(val value:Int) : Parcelable{
    /**
     * No result yet. Only the constant name is parcelled, as in MyFlow and OperateType.
     */
    NoOne(0),

    /**
     *# Description 成功
     */
    Success(1),

    /**
     *# Description 用户取消
     */
    Cancel(2),

    /**
     *# Description 登录凭证失效
     */
    TokenError(3);

    companion object {
        /* Parcelable interface constants */
        @JvmField
        val CREATOR = object : Parcelable.Creator<Status> {
            /* Parcelable interface implementation */
            override fun createFromParcel(source: Parcel): Status = valueOf(source.readString()!!)
            override fun newArray(size: Int): Array<Status?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }
}
