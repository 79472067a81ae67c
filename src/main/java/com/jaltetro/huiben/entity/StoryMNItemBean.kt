/*
 * An audio entry that carries its own playable URL, which Gson maps from the JSON key "resUrl",
 * and that can be passed as a Parcel. getAudioUri returns the stored field, while the album
 * variant queries the network. In the Parcel layout, mAudioUri comes after mAudioTime and
 * playStyle comes last. The constructor and writeToParcel must keep this order.
 */
package com.jaltetro.huiben.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
class StoryMNItemBean() : AbsAudioBean() {
    /**
     * This is the value getAudioUri hands back, so it stays empty until Gson or a Parcel sets it.
     */
    @SerializedName("resUrl") var mAudioUri: String = ""
    var playStyle = 0

    constructor(parcel: Parcel) : this() {
        mHubId = parcel.readString()!!
        mHubName = parcel.readString()!!
        mAudioId = parcel.readString()!!
        mTitle = parcel.readString()!!
        mAlbumPath = parcel.readString()!!
        mAudioTime = parcel.readString()!!
        mAudioUri = parcel.readString()!!
        mHasLrc = parcel.readInt()
        mLrcUrl = parcel.readString()!!
        mLrcWordNum = parcel.readInt()
        mDesc = parcel.readString()!!
        mLabel = parcel.readInt()
        playStyle = parcel.readInt()
    }

    /**
     * No network call or suspension happens here, despite the suspend modifier.
     */
    override suspend fun getAudioUri() = mAudioUri

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mHubId)
        parcel.writeString(mHubName)
        parcel.writeString(mAudioId)
        parcel.writeString(mTitle)
        parcel.writeString(mAlbumPath)
        parcel.writeString(mAudioTime)
        parcel.writeString(mAudioUri)
        parcel.writeInt(mHasLrc)
        parcel.writeString(mLrcUrl)
        parcel.writeInt(mLrcWordNum)
        parcel.writeString(mDesc)
        parcel.writeInt(mLabel)
        parcel.writeInt(playStyle)
    }

    companion object {
        @JvmField val CREATOR = MNItemBeanCreator()
    }

    /**
     * The creator returns the base type AbsAudioBean, so readers need a cast to reach mAudioUri or
     * playStyle.
     */
    class MNItemBeanCreator : Parcelable.Creator<AbsAudioBean> {
        override fun createFromParcel(parcel: Parcel): AbsAudioBean {
            return StoryMNItemBean(parcel)
        }

        override fun newArray(size: Int): Array<AbsAudioBean?> {
            return arrayOfNulls(size)
        }
    }
}
