/*
 * Reads values from JoJoConfigClient against StubServerProcess. Each lookup fills a fresh Result
 * whose done flag ends the awaitMain poll. It covers a switch lookup, a rule list lookup and a key
 * the server does not know.
 */
package com.jaltetro.infra

import com.jaltetro.huiben.StubServerProcess
import com.google.gson.JsonElement
import com.jaltetro.biz.config_center.JoJoConfigClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConfigCenterTest {

    /**
     * Both onResult and onFail set done, so the wait ends whichever way the call finishes; error
     * stays null on success.
     */
    private class Result : JoJoConfigClient.OnConfigCallback<JsonElement> {
        var done = false
        var data: JsonElement? = null
        var error: String? = null
        override fun onStart() {}
        override fun onResult(data: JsonElement?) { this.data = data; done = true }
        override fun onFail(msg: String?, e: Throwable) { error = msg; done = true }
    }

    @Test
    fun switchesComeFromTheConfigServerAndAnUnknownKeyGivesNoValue() {
        StubServerProcess.start()
        // init comes after the server is started, before any lookup.
        JoJoConfigClient.init("product", "secret", false)

        val known = Result()
        JoJoConfigClient.getConfigInfoWithKey("HBComplianceThirdSwitchAD", null, known)
        awaitMain { known.done }
        assertNull(known.error)
        // The value sits under configValue, as an object whose open field must be 1.
        assertEquals(1, known.data!!.asJsonObject["configValue"].asJsonObject["open"].asInt)

        val list = Result()
        JoJoConfigClient.getRuleListWithKey("home_notice_rules", 2, null, list)
        awaitMain { list.done }
        // Here configValue is an array and must hold 2 rules.
        assertEquals(2, list.data!!.asJsonObject["configValue"].asJsonArray.size())

        val unknown = Result()
        JoJoConfigClient.getConfigInfoWithKeyNew("no_such_switch", null, unknown)
        awaitMain { unknown.done }
        assertNull(unknown.error)
        // An unknown key must succeed with no error and a data value that is either null or JSON
        // null; both are accepted.
        assertTrue(unknown.data == null || unknown.data!!.isJsonNull)
    }
}
