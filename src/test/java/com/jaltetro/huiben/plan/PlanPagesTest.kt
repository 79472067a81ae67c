/*
 * Opens the reading-plan pages through the plan service against StubServerProcess. Each test opens
 * the server with use, so it is closed when the test ends. The service starts a page from a host
 * activity, and the test builds that page from the Intent on the host's shadow. awaitMain waits,
 * on the main thread, until the page's list shows the server's data.
 */
package com.jaltetro.huiben.plan

import android.widget.RadioButton
import androidx.fragment.app.FragmentActivity
import com.jaltetro.huiben.plan.activity.ReadPlanActivity
import com.jaltetro.huiben.plan.activity.ReadPlanOutlineActivity
import com.jaltetro.huiben.plan.adapter.PlanAdapter
import com.jaltetro.huiben.plan.data.PlanBook
import com.jaltetro.huiben.plan.data.ReadPlanWeek
import com.jaltetro.huiben.plan.outline.PlanOutlineAdapter
import com.jaltetro.huiben.service.jservice.ReadPlanServiceProvider
import com.jaltetro.huiben.StubServerProcess
import com.jaltetro.infra.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The reading-plan pages as the plan service (ReadPlanService) opens them, on plan 801 of the stub server (two weeks of two books). */
@RunWith(RobolectricTestRunner::class)
class PlanPagesTest {

    @Test
    fun theOutlineShowsTheIntroductionThenThePagedWeeks() = StubServerProcess().use {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ReadPlanServiceProvider.getService()!!.startReadPlanActivity(host, "801")
        val activity = Robolectric.buildActivity(ReadPlanOutlineActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val binding = activity.getBinding()
        // The first tab does not show the outline adapter, so the weeks are not listed yet.
        assertTrue(binding.outlineList.adapter !is PlanOutlineAdapter)
        (binding.secondTabButton as RadioButton).isChecked = true
        // Waits until the list holds two items, the plan's two weeks.
        awaitMain { (binding.outlineList.adapter?.itemCount ?: 0) == 2 }
        // The title must mention the count of 2.
        assertTrue(binding.titleText.text.contains("2"))
    }

    @Test
    fun thePlanPageListsTheServersWeeksUnderTheirMonth() = StubServerProcess().use {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ReadPlanServiceProvider.getService()!!.startReadPlanDetailActivity(host, "801")
        val activity = Robolectric.buildActivity(ReadPlanActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The adapter is set during setup and filled later, so it is read once and then waited on.
        val adapter = activity.getBinding().planList.adapter as PlanAdapter
        awaitMain { adapter.data.isNotEmpty() }
        // The data mixes week headers with PlanBook rows, so the weeks are picked out by type.
        val weeks = adapter.data.filterIsInstance<ReadPlanWeek>()
        assertEquals(listOf("Week 1", "Week 2"), weeks.map { it.subTitle })
        assertEquals("Month 1 of Two Weeks of Animals", weeks[0].stageMessage?.growthTarget)
        // Two weeks of two books each give four book rows.
        assertEquals(4, adapter.data.count { it is PlanBook })
    }
}
