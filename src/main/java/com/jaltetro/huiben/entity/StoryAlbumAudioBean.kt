/*
 * An audio entry from a story album that Android components pass to each other as a Parcel and
 * that looks up its playable URL over the network when asked. The Parcel constructor rebuilds an
 * object by reading values in the order writeToParcel writes them. CREATOR calls that constructor.
 * getAudioUri asks the multimedia resource API for the entry with mAudioId and falls back to an
 * empty string.
 */
package com.jaltetro.huiben.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import app.api.picturebook.MultimediaResourceApi
import com.jaltetro.huiben.net.NetManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import logging.Logger2

@StabilityInferred(parameters = 0)
class StoryAlbumAudioBean() : AbsAudioBean() {
    var albumId: String = ""
    var albumName: String = ""

    /**
     * Each read must match the type and position of the matching write in writeToParcel, or later
     * fields get the wrong values; the !! throws if a string slot held null.
     */
    constructor(parcel: Parcel) : this() {
        mHubId = parcel.readString()!!
        mHubName = parcel.readString()!!
        mAudioId = parcel.readString()!!
        mTitle = parcel.readString()!!
        mAlbumPath = parcel.readString()!!
        mAudioTime = parcel.readString()!!
        mHasLrc = parcel.readInt()
        mLrcUrl = parcel.readString()!!
        mLrcWordNum = parcel.readInt()
        mDesc = parcel.readString()!!
        mLabel = parcel.readInt()
        albumId = parcel.readString()!!
        albumName = parcel.readString()!!
    }

    // Requests the playable URL on the IO dispatcher; on failure it logs and yields an empty string.
    override suspend fun getAudioUri(): String =
        withContext(Dispatchers.IO) {
            try {
                supervisorScope {
                    val res = NetManager.instance.apiClient()
                            .create(MultimediaResourceApi::class.java)
                            .getMultimediaResource(mAudioId, "AUDIO", null)
                    // If the response has no data or no URL, the result is an empty string rather
                    // than null.
                    res.data?.downloadAndPlayResUrl ?: ""
                }
            } catch (e: Exception) {
                Logger2.error(e)
                withContext(Dispatchers.Main) {
                    Logger2.i("album get audio url is failed")
                    ""
                }
                // The catch evaluates to this null, and the outer ?: turns it into an empty
                // string, so callers always get a non-null String.
                null
            }
        } ?: ""

    override fun describeContents() = 0

    /**
     * A new field needs a write here and a read at the same position in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mHubId)
        parcel.writeString(mHubName)
        parcel.writeString(mAudioId)
        parcel.writeString(mTitle)
        parcel.writeString(mAlbumPath)
        parcel.writeString(mAudioTime)
        parcel.writeInt(mHasLrc)
        parcel.writeString(mLrcUrl)
        parcel.writeInt(mLrcWordNum)
        parcel.writeString(mDesc)
        parcel.writeInt(mLabel)
        parcel.writeString(albumId)
        parcel.writeString(albumName)
    }

    companion object {
        @JvmField
        val CREATOR = AudioBeanCreator()
    }

    /**
     * The creator is typed to AbsAudioBean, so objects and arrays built from a Parcel come back as
     * the base type.
     */
    class AudioBeanCreator : Parcelable.Creator<AbsAudioBean> {
        override fun createFromParcel(parcel: Parcel): AbsAudioBean {
            return StoryAlbumAudioBean(parcel)
        }

        override fun newArray(size: Int): Array<AbsAudioBean?> {
            return arrayOfNulls(size)
        }
    }
}
