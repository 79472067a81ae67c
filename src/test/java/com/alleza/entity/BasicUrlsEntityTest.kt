/*
 * Checks that a BasicUrlsEntity written to a parcel and read back keeps both endpoint sets.
 */
package com.alleza.entity

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The endpoint sets passed through a parcel, as an intent or bundle carries them. */
@RunWith(RobolectricTestRunner::class)
class BasicUrlsEntityTest {

    @Test
    fun everyEndpointSetSurvivesAParcel() {
        val urls = BasicUrlsEntity().apply {
            gingerEndpoints = GingerEndpointsEntity().apply { https = arrayListOf("https://api.example") }
            staticGingerEndpoints = StaticGingerEndpointsEntity().apply { https = arrayListOf("https://static.example") }
        }
        // setDataPosition(0) rewinds the parcel, so the read starts at the written object.
        val parcel = Parcel.obtain().apply { writeParcelable(urls, 0); setDataPosition(0) }
        // The class loader lets the parcel find BasicUrlsEntity's creator.
        val back = parcel.readParcelable<BasicUrlsEntity>(BasicUrlsEntity::class.java.classLoader)!!
        // The parcel is returned to the pool once the object has been read back.
        parcel.recycle()
        assertEquals(listOf("https://api.example"), back.gingerEndpoints.https)
        assertEquals(listOf("https://static.example"), back.staticGingerEndpoints.https)
    }
}
