package com.jaltetro.infra

import com.jaltetro.huiben.hotfix.SampleResultService
import com.tencent.tinker.lib.service.PatchResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Tinker's patch result reaches HotfixService as a broadcast; temporary patch copies are cleared. */
@RunWith(RobolectricTestRunner::class)
class HotfixResultTest {

    @Test
    fun aFailedPatchIsBroadcastAndTheTemporaryCopiesGo() {
        val app = RuntimeEnvironment.getApplication()
        val partial = File(app.filesDir, "tinkerPatch.part").apply { writeText("partial") }
        val service = Robolectric.buildService(SampleResultService::class.java).create().get()
        service.onPatchResult(PatchResult().apply { isSuccess = false; rawPatchFilePath = File(app.filesDir, "tinkerPatch.apk").path })
        assertEquals(listOf("ACTION_PATH_FAIL"), shadowOf(app).broadcastIntents.map { it.action })
        assertFalse(partial.exists())
    }
}
