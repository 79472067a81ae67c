/*
 * Contract for an audio item that can be passed as a Parcelable. Label is its only writable
 * property.
 */
package com.jaltetro.huiben.entity

import android.os.Parcelable

interface IAudioBean : Parcelable {
    val audioTime: String?

    val hubId: String?
    val hubName: String?
    val audioId: String?
    val title: String?
    val desc: String?
    val albumPath: String?
    var label: Int
    val isFree: Boolean
    val isFreeInLimited: Boolean
    val isVip: Boolean
    /**
     * Suspending, so it must be called from a coroutine, and its result may be null.
     */
    suspend fun getAudioUri(): String?
}
