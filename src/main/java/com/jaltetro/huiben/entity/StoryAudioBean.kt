/*
 * Carries one story audio item's fields and lets it be passed as a Parcelable. The parcel
 * constructor reads fields in exactly the order writeToParcel writes them, so adding or reordering
 * a property means changing both together.
 */
package com.jaltetro.huiben.entity

import android.os.Parcel
import android.os.Parcelable

data class StoryAudioBean(
    val isDark: Boolean = false,
    val audioId: String,
    val audioUri: String,
    val title: String,
    val desc: String? = null,
    val subTitle: String? = null,
    val albumPath: String,
    var audioTime: String? = null,
    var hubId :String?=null,
    var hubName :String?=null,
) : Parcelable {

    /**
     * Reads the flag byte, then nine strings. audioId, audioUri, title and albumPath are forced
     * non-null, so a parcel holding null there throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The Boolean is stored as byte 1 or 0, and any nonzero byte reads back as true.
        parcel.writeByte(if (isDark) 1 else 0)
        parcel.writeString(audioId)
        parcel.writeString(audioUri)
        parcel.writeString(title)
        parcel.writeString(desc)
        parcel.writeString(subTitle)
        parcel.writeString(albumPath)
        parcel.writeString(audioTime)
        parcel.writeString(hubId)
        parcel.writeString(hubName)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<StoryAudioBean> {
        override fun createFromParcel(parcel: Parcel): StoryAudioBean = StoryAudioBean(parcel)

        override fun newArray(size: Int): Array<StoryAudioBean?> = arrayOfNulls(size)
    }
}
