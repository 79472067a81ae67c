/*
 * Asks GarveToManager for the real URL of a resource under cdn-a and waits for either callback.
 * The expected answer is the same path under cdn-b, on the same server.
 */
package com.jaltetro.infra

import com.jaltetro.huiben.StubServerProcess
import callback.RealUrlCallback
import cn.ralneza.tools.garveto.GarveToManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** GarveTo: a resource on a CDN that fails is moved to the next domain of its group (getCdnList). */
@RunWith(RobolectricTestRunner::class)
class CdnFallbackTest {

    @Test
    fun aFailingCdnDomainIsReplacedByTheNextOneOfItsGroup() {
        val base = StubServerProcess.start()
        // GarveToManager is initialised before getRealUrl is called.
        GarveToManager.init(0, RuntimeEnvironment.getApplication())
        var real: String? = null
        var error: Int? = null
        GarveToManager.getRealUrl("$base/cdn-a/book-101.zip", object : RealUrlCallback {
            override fun onSuccess(urlPath: String?, oldUrlPath: String?) { real = urlPath }
            // The error code is kept only so that a failure also ends the wait, which then fails
            // on the next assertion.
            override fun onError(oldUrlPath: String?, errorCode: Int, errorMsg: String) { error = errorCode }
        })
        awaitMain { real != null || error != null }
        assertEquals("$base/cdn-b/book-101.zip", real)
    }
}
