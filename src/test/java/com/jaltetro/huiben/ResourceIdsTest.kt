/*
 * Checks that resource ids written in code resolve in the app's merged resources. The upgrade
 * library's btSure must be an id of that name, and WebStringIds.webLoading must name a string with
 * text.
 */
package com.jaltetro.huiben

import com.jaltetro.huiben.web.WebStringIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ResourceIdsTest {

    private val resources = RuntimeEnvironment.getApplication().resources

    @Test
    fun numbersWrittenInTheCodeNameTheirResources() {
        assertEquals("btSure", resources.getResourceEntryName(com.jaltetro.lib.upgrade.R.id.btSure))
        assertEquals("id", resources.getResourceTypeName(com.jaltetro.lib.upgrade.R.id.btSure))
        // getResourceTypeName throws on an id the resources lack, so a stale number fails here.
        assertEquals("string", resources.getResourceTypeName(WebStringIds.webLoading))
        assertTrue(resources.getString(WebStringIds.webLoading).isNotEmpty())
    }
}
