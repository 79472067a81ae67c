package com.jaltetro.huiben.plan

import com.blankj.utilcode.util.GsonUtils
import com.jaltetro.huiben.entity.ReadPlanReadRecord
import com.jaltetro.huiben.plan.data.PlanBookExtraData
import com.jaltetro.huiben.plan.record.LoginReadRecordStrategy
import com.jaltetro.huiben.StubServerProcess
import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.jservice.ReadPlanRecordListener
import com.jaltetro.huiben.service.jservice.ReadPlanServiceProvider
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.json.JSONObject
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * How PlanService records plan reads: a signed-in reader's on the server (ReadScheduleApi), which tells a repeat;
 * a guest's in the app's database (Anibook.db, table ReadPlanReadRecord).
 */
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

    @Test
    fun aGuestsPlanReadIsKeptInTheAppsDatabase() {
        RouterFitProxy.createService(ServiceRoute::class.java).userService.clearUser()
        val plans = ReadPlanServiceProvider.getService()!!
        val told = mutableListOf<String>()
        plans.addRecordChangeListener(object : ReadPlanRecordListener {
            override fun onRecordChanged(readRecord: ReadPlanReadRecord) { told += readRecord.planId + "/" + readRecord.resId }
        })
        // as the read-end page hands over a plan book's extra data
        val read = PlanBookExtraData("106", "Book 106", "HB", 1, 801, 1, "HB106")
        plans.saveReadPlanExtraData(JSONObject().put("key_read_plan_data", GsonUtils.toJson(read)).toString())
        assertTrue(StubServerProcess.awaitMain { told.isNotEmpty() })
        assertEquals(listOf("801/106"), told)
        // the records, as the plan pages ask for them (on the main thread)
        var kept: List<String>? = null
        MainScope().launch { kept = plans.queryReadRecords("801")!!.map { it.resId } + plans.queryReadRecords("802")!!.map { it.resId } }
        assertTrue(StubServerProcess.awaitMain { kept != null })
        assertEquals(listOf("106"), kept)
    }
}
