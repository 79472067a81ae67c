/*
 * Holds one audio item parsed by Gson from keys such as resId, resName and charge into the
 * m-prefixed vars, and exposes them through the IAudioBean properties. Subclasses still have to
 * supply getAudioUri and the Parcelable part.
 */
package com.jaltetro.huiben.entity

import com.google.gson.annotations.SerializedName

abstract class AbsAudioBean : IAudioBean {

    override val hubId: String?
        get() = mHubId

    override val hubName: String?
        get() = mHubName

    override val audioId: String?
        get() = mAudioId

    override val title: String?
        get() = mTitle

    override val albumPath: String?
        get() = mAlbumPath

    override val audioTime: String?
        get() = mAudioTime

    /**
     * 是否免费
     */
    override val isFree: Boolean
        get() = mLabel == 0

    /**
     * VIP限免
     */
    override val isFreeInLimited: Boolean
        get() = mLabel == 2

    /**
     * 是否VIP收费
     */
    override val isVip: Boolean
        get() = mLabel == 1

    @SerializedName("hasLrc")
    var mHasLrc = 0 //是否有字幕  0 无   1有

    @SerializedName("lrcWordNum")
    var mLrcWordNum = 0 //字幕

    @SerializedName("hubId")
    var mHubId: String = ""

    @SerializedName("hubName")
    var mHubName: String = ""

    @SerializedName("resId")
    var mAudioId: String = ""

    @SerializedName("resName")
    var mTitle: String = ""

    @SerializedName("resPic")
    var mAlbumPath: String = ""

    @SerializedName("audioTime")
    var mAudioTime: String = ""

    @SerializedName("lrcUrl")
    var mLrcUrl: String = ""// 字幕

    @SerializedName("remark")
    var mDesc: String = ""

    /**
     * Charge code: 0 makes isFree true, 1 makes isVip true and 2 makes isFreeInLimited true. Any
     * other value leaves all three false. It starts at 2.
     */
    @SerializedName("charge")
    var mLabel: Int = 2

    override var label: Int
        get() = mLabel
        set(label) {
            mLabel = label
        }

    override val desc: String?
        get() = mDesc

    /**
     * Hashes only the id so it agrees with equals: two beans with the same resId hash alike.
     */
    override fun hashCode(): Int {
        return mAudioId.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Needs the exact same runtime class, so instances of two different subclasses are never
        // equal, even when their ids match.
        if (other == null || javaClass != other.javaClass) return false
        val bean = other as AbsAudioBean
        if (mAudioId != bean.mAudioId) return false
        return true
    }
}
