/*
 * Tests how the ad to show is picked from config entries parsed with Gson, and checks that a
 * book's analytics extras survive Java serialization. ad() writes one entry as JSON with a
 * frequency, a per-user cap and an optional picture. firstEnabledAd must skip entries with no
 * picture and entries whose frequency or cap is used up. updateLocalInfo records one showing in a
 * store that outlives the parsed list.
 */
package com.jaltetro.huiben.bean

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jaltetro.huiben.common.AniBookType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

@RunWith(RobolectricTestRunner::class)
class WxH5AdBeanTest {

    /**
     * The TypeToken subclass keeps List<ConfigClientBean> as the runtime type Gson needs, despite
     * generic erasure.
     */
    private fun ads(json: String): List<ConfigClientBean> =
        Gson().fromJson(json, object : TypeToken<List<ConfigClientBean>>() {}.type)

    // the config server sends every field (Gson fills no Kotlin defaults)
    private fun ad(id: String, frequency: String, image: String?, cap: Int = 99999) =
        """{"adId":"$id","name":"n$id","configKey":"k","channel":"c","configValue":{"single_customer_ad_number":$cap,"ad_frequency":"$frequency"""" +
            (if (image == null) "" else ""","ad_material":[{"url":"$image"}]""") + "}}"

    @Test
    fun anAdWithoutPictureIsSkippedAndAOnceAdGivesWayAfterItWasShown() {
        val list = ads("[" + ad("a0", "every_time", null) + "," + ad("a1", "only_once", "http://img/1.png") + "," +
            ad("a2", "every_time", "http://img/2.png") + "]")

        // a0 has no picture and is skipped, so a1 is the first enabled ad.
        val first = list.firstEnabledAd()!!
        assertEquals("a1", first.adId)
        assertEquals("http://img/1.png", first.imageUrl)
        first.updateLocalInfo()

        // the count is kept in the user store, so a fresh copy of the config sees it too
        val again = ads("[" + ad("a1", "only_once", "http://img/1.png") + "," + ad("a2", "every_time", "http://img/2.png") + "]")
        assertEquals("a2", again.firstEnabledAd()!!.adId)
        assertFalse(again[0].configValue!!.enable())
    }

    @Test
    fun theUserCapStopsEvenAnEveryTimeAd() {
        // With cap 1, one recorded showing is enough to disable even an every_time ad, so the next
        // pick is null.
        val capped = ads("[" + ad("b1", "every_time", "http://img/3.png", cap = 1) + "]")
        capped.firstEnabledAd()!!.updateLocalInfo()
        assertNull(capped.firstEnabledAd())
    }

    @Test
    fun aBooksAnalyticsEntriesSurviveSerialization() {
        val book = AniBookBean(bookCode = "101", title = "t", coverUrl = null, bookType = AniBookType.JOJO)
        book.putAnalyseExtObj("from", "home")
        // Writes the book into memory and reads a copy back, so the extras must be part of the
        // serialized state.
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).use { out -> out.writeObject(book) } }.toByteArray()
        val copy = ObjectInputStream(ByteArrayInputStream(bytes)).readObject() as AniBookBean
        assertEquals("home", copy.getAnalyseExtObj("from"))
    }
}
