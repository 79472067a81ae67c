/*
 * Holds the server's answer about one available upgrade and passes it between Android components
 * as a Parcelable. compareImportantInfo treats two answers as the same upgrade when code and
 * version match and comparePackageUrl finds a matching package pair. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order, because the parcel stores no
 * field names. The nullable forceUpdate is written as a presence int, followed by its value only
 * when it is present.
 */
package cn.ralneza.jaltetro.android.common.upgrade.network.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep
import androidx.annotation.VisibleForTesting

@Keep
data class NewVersionInfo(
    // 渠道包包md5
    val channelPackageMd5: String? = null,
    // 渠道包包地址
    val channelPackageUrl: String? = null,
    // 业务响应code
    val code: String? = null,
    // true：强升，false：非强升
    val forceUpdate: Boolean? = null,
    // 说明文案
    val message: String? = null,
    // 补丁包md5
    val patchPackageMd5: String? = null,
    // 补丁包地址
    val patchPackageUrl: String? = null,
    // 升级版本号
    val version: String? = null,
    // 提示类型
    val warnType: String? = null,
    // 标题文案
    var title: String? = null,
    // 是否展示更新内容标题
    var showUpdateContentTitle: Boolean = true,
) : Parcelable {

    /**
     * 比较关键信息：code、version 以及包地址。
     */
    fun compareImportantInfo(newVersionInfo: NewVersionInfo?): Boolean {
        // A null argument gives false. Because null equals null, two answers that both lack a
        // channel url and md5 pass the package check, so code and version alone decide.
        return newVersionInfo != null
                && this.code == newVersionInfo.code
                && this.version == newVersionInfo.version
                && this.comparePackageUrl(newVersionInfo = newVersionInfo)
    }

    // 渠道包或补丁包的地址与md5一致即视为相同
    @VisibleForTesting
    fun comparePackageUrl(newVersionInfo: NewVersionInfo): Boolean {
        // Matching either pair is enough. With the same channel url and md5 but different patch
        // urls, the result is still true.
        return (this.channelPackageUrl == newVersionInfo.channelPackageUrl
                && this.channelPackageMd5 == newVersionInfo.channelPackageMd5)
                || (this.patchPackageUrl == newVersionInfo.patchPackageUrl
                && this.patchPackageMd5 == newVersionInfo.patchPackageMd5)
    }

    companion object CREATOR : Parcelable.Creator<NewVersionInfo> {
        override fun createFromParcel(parcel: Parcel): NewVersionInfo {
            return NewVersionInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.run {
                    // This runs only when the presence int was nonzero. The second int carries the
                    // value, so an absent flag yields null rather than false.
                    parcel.readInt() != 0
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<NewVersionInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(channelPackageMd5)
        parcel.writeString(channelPackageUrl)
        parcel.writeString(code)
        parcel.writeInt(forceUpdate?.run { 1 } ?: 0)
        // forceUpdate = false writes 1 then 0, while null writes only 0, which matches the two
        // reads in createFromParcel.
        forceUpdate?.let {
            parcel.writeInt(if (it) 1 else 0)
        }
        parcel.writeString(message)
        parcel.writeString(patchPackageMd5)
        parcel.writeString(patchPackageUrl)
        parcel.writeString(version)
        parcel.writeString(warnType)
        parcel.writeString(title)
        parcel.writeInt(if (showUpdateContentTitle) 1 else 0)
    }
}
