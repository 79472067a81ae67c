/*
 * Describes one upgrade package by md5, url, version code, name and type, and passes it as a
 * Parcelable. writeToParcel and CREATOR must keep the same field order. The nullable versionCode
 * goes as a presence int, followed by its value only when it is present.
 */
package cn.ralneza.jaltetro.android.common.upgrade.network.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class PackageInfo(
    // md5 string,可空
    val versionMd5: String? = null,
    // 升级包地址,可空
    val versionUrl: String? = null,
    // 版本号,可空
    val versionCode: Int? = null,
    // 版本名，用于展示,可空
    val versionName: String? = null,
    // 包类型，可空
    val packageType: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(versionMd5)
        parcel.writeString(versionUrl)
        // versionCode 0 writes 1 then 0 and reads back as 0, while null writes only 0 and reads
        // back as null.
        parcel.writeInt(versionCode?.run { 1 } ?: 0)
        versionCode?.let {
            parcel.writeInt(versionCode)
        }
        parcel.writeString(versionName)
        parcel.writeString(packageType)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PackageInfo> = object : Parcelable.Creator<PackageInfo> {
            override fun createFromParcel(parcel: Parcel): PackageInfo = PackageInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.run { parcel.readInt() },
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<PackageInfo?> = arrayOfNulls(size)
        }
    }
}
