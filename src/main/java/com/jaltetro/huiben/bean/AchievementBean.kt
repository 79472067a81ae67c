/*
 * Models one achievement record and flattens it into an Android Parcel. writeToParcel and the
 * Parcel constructor must stay in lockstep: both handle the fifteen constructor fields in the same
 * order, writing strings directly and putting a 1 or 0 flag before each nullable number or nested
 * AchievementStatus. Status objects are written and read by AchievementStatus itself. The two
 * display properties in the class body are not written, so a copy read back from a Parcel has them
 * null.
 */
package com.jaltetro.huiben.bean

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import androidx.annotation.Keep

/**
 * Kept from code shrinking so the class and its members survive under their declared names.
 */
@Keep
data class AchievementBean(
    val appKey: String? = null,
    val achievementId: Int? = null,
    val progress: Int? = null,
    var finishStatus: AchievementStatus? = null,
    val receiveStatus: AchievementStatus? = null,
    val achievementTime: Long? = null,
    val unlockValue: Int? = null,
    val unlockType: String? = null,
    val groupName: String? = null,
    val groupOrder: Int? = null, // 分组内顺序
    val achievementName: String? = null,
    val achievementDescription: String? = null,
    val groupMaxOrder: Int? = null,// 分组内最大顺序
    val resetCycle: String? = null,
    val createTime: String? = null

): Parcelable{
    /**
     * Declared in the body rather than the constructor, so the data-class equals, hashCode and
     * copy ignore it; it is null until assigned.
     */
    var showDateFormatTime: String? = null

    /**
     * Also outside equality and the Parcel, so it must be set again after reading from a Parcel.
     */
    var showReadBadgeIconDrawableId: Int? = null
    /**
     * True only when finishStatus is present and its name is exactly COMPLETED; a null status
     * gives false.
     */
    fun isAchievementFinishStatus() : Boolean{
        return TextUtils.equals("COMPLETED", finishStatus?.name)
    }

    // Nullable values are preceded by a presence flag: 0 means null, anything else means a value follows
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readInt().takeIf { it != 0 }?.let {
            AchievementStatus.createFromParcel(parcel)
        },
        parcel.readInt().takeIf { it != 0 }?.let {
            AchievementStatus.createFromParcel(parcel)
        },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readLong() },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Each nullable Int goes through writeInt(value?.let { writeInt(1); it } ?: 0): for 7 the let
     * writes the flag 1 and the outer call then writes 7, while for null only 0 is written, which
     * the reader treats as absent.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(appKey)
        parcel.writeInt(achievementId?.let {
            parcel.writeInt(1)
            it
        } ?: 0)

        parcel.writeInt(progress?.let {
            parcel.writeInt(1)
            it
        } ?: 0)

        // The let returns Unit rather than null, so the elvis branch runs only when finishStatus
        // itself is null.
        finishStatus?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)

        receiveStatus?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)

        // Same flag scheme, but the value goes out with writeLong to match readLong in the
        // constructor.
        achievementTime?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)

        parcel.writeInt(unlockValue?.let {
            parcel.writeInt(1)
            it
        } ?: 0)

        parcel.writeString(unlockType)

        parcel.writeString(groupName)

        parcel.writeInt(groupOrder?.let {
            parcel.writeInt(1)
            it
        } ?: 0)

        parcel.writeString(achievementName)

        parcel.writeString(achievementDescription)

        parcel.writeInt(groupMaxOrder?.let {
            parcel.writeInt(1)
            it
        } ?: 0)
        parcel.writeString(resetCycle)
        parcel.writeString(createTime)
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR because Android looks up the static CREATOR field to rebuild the object.
     */
    companion object CREATOR : Parcelable.Creator<AchievementBean> {
        override fun createFromParcel(parcel: Parcel): AchievementBean {
            return AchievementBean(parcel)
        }

        override fun newArray(size: Int): Array<AchievementBean?> {
            return arrayOfNulls(size)
        }
    }
}
