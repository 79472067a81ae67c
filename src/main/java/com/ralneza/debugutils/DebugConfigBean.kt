/*
 * Carries two debug settings across a Parcel. writeToParcel writes showEgg as one byte and then
 * pkgName, and readFromParcel reads them back in that order, so both sides must change together.
 */
package com.ralneza.debugutils

import android.os.Parcel
import android.os.Parcelable

class DebugConfigBean : Parcelable {

    var showEgg: Boolean = false
    var pkgName: String? = null

    private constructor(inParcel: Parcel) {
        readFromParcel(inParcel)
    }

    constructor()

    private fun readFromParcel(inParcel: Parcel) {
        // Any nonzero byte reads as true.
        this.showEgg = inParcel.readByte() != 0.toByte()
        this.pkgName = inParcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(outParcel: Parcel, flags: Int) {
        outParcel.writeByte((if (this.showEgg) 1 else 0).toByte())
        outParcel.writeString(this.pkgName)
    }

    class BeanCreator : Parcelable.Creator<DebugConfigBean> {
        override fun createFromParcel(parcel: Parcel): DebugConfigBean {
            return DebugConfigBean(parcel)
        }

        override fun newArray(size: Int): Array<DebugConfigBean> {
            // Fills the array with empty beans instead of nulls, because the element type is
            // non-nullable.
            return Array(size) { DebugConfigBean() }
        }
    }

    companion object {
        /**
         * Makes CREATOR a static field, where Android's Parcelable lookup expects it.
         */
        @JvmField
        val CREATOR = BeanCreator()
    }
}
