package com.jaltetro.infra

import com.jaltetro.huiben.StubServerProcess
import androidx.recyclerview.widget.RecyclerView
import com.jaltetro.biz.common.CommonHelper
import com.jaltetro.biz.common.R
import com.jaltetro.biz.common.detection.DetectionBean
import com.jaltetro.biz.common.detection.NetworkDetectionActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The network diagnosis screen lists the device and network facts it checks; copying waits for the end. */
@RunWith(RobolectricTestRunner::class)
class NetworkDetectionTest {

    @Test
    fun theDiagnosisScreenListsWhatItChecks() {
        val app = RuntimeEnvironment.getApplication()
        val base = StubServerProcess.start()
        CommonHelper.showNetworkDetection(app, "42", base)
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(NetworkDetectionActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_detection)
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as BaseQuickAdapter<DetectionBean, *>
        awaitMain { adapter.data.isNotEmpty() }
        assertEquals(DetectionBean("User ID", "42"), adapter.data.first())
    }
}
