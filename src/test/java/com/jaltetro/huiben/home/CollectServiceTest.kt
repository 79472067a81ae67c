/*
 * Checks the collect service from the app's service registry on a type it refuses: the update
 * returns false, listeners still get an event carrying that false result, and a later query also
 * answers false.
 */
package com.jaltetro.huiben.home

import cn.ralneza.build.jservice.JServiceManager
import com.jaltetro.huiben.bean.CollectAction
import com.jaltetro.huiben.bean.CollectEvent
import com.jaltetro.huiben.bean.CollectType
import com.jaltetro.huiben.service.jservice.CollectService
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The collect service as callers reach it: the app's service registry, after the Application has started. */
@RunWith(RobolectricTestRunner::class)
class CollectServiceTest {

    /**
     * Looked up again on each access, and the !! fails the test if the service is not registered.
     */
    private val service: CollectService
        get() = JServiceManager.instance.getService(CollectService::class.java)!!

    @Test
    fun anUnknownTypeIsRejectedAndStillReportedToListeners() = runBlocking {
        val events = service.getCollectEvents()
        // The collector is started undispatched on Unconfined, so it is already waiting on the
        // flow when the update below emits; started later, it could miss that emission.
        val next = async(Dispatchers.Unconfined, start = CoroutineStart.UNDISPATCHED) { events.first() }
        assertFalse(service.updateCollect(CollectAction.COLLECT, CollectType.NONE, "101"))
        // The event repeats the action, type and id, with false as its result.
        assertEquals(CollectEvent(CollectAction.COLLECT, CollectType.NONE, "101", false), next.await())
        assertFalse(service.queryCollect(CollectType.NONE, "101"))
    }
}
