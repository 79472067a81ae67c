package com.jaltetro.huiben.plan

import com.jaltetro.huiben.plan.record.LoginReadRecordStrategy
import com.jaltetro.huiben.StubServerProcess
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** How PlanService records a signed-in reader's plan reads: on the server (ReadScheduleApi), which tells a repeat. */
@RunWith(RobolectricTestRunner::class)
class PlanReadRecordTest {

    @Test
    fun aSignedInReaderReportsReadsToTheServerWhichTellsARepeat() = StubServerProcess().use {
        val signedIn = LoginReadRecordStrategy()
        runBlocking {
            assertFalse(signedIn.isContentRead("801", "106", "HB"))
            assertTrue(signedIn.isContentRead("801", "106", "HB"))
            assertEquals(listOf("106"), signedIn.fetchReadRecords("801")!!.map { it.resId })
            // a book outside the plan is refused by the server: an unknown answer counts as read
            assertTrue(signedIn.isContentRead("801", "102", "HB"))
            assertEquals(listOf("106"), signedIn.fetchReadRecords("801")!!.map { it.resId })
        }
    }
}
