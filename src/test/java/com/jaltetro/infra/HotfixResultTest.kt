package com.jaltetro.infra

import android.content.Intent
import com.jaltetro.huiben.IPatchService
import com.jaltetro.huiben.PatchCallback
import com.jaltetro.huiben.StubServerProcess
import com.jaltetro.huiben.hotfix.HotfixService
import com.jaltetro.huiben.hotfix.SampleResultService
import com.jaltetro.huiben.hotfix.TinkerManager
import com.jaltetro.huiben.kv.KvHolder
import com.tencent.tinker.lib.service.PatchResult
import com.tencent.tinker.lib.service.TinkerPatchService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.security.MessageDigest

/** Tinker's patch result reaches HotfixService as a broadcast; temporary patch copies are cleared. */
@RunWith(RobolectricTestRunner::class)
class HotfixResultTest {

    @Test
    fun aFailedPatchIsBroadcastAndTheTemporaryCopiesGo() {
        val app = RuntimeEnvironment.getApplication()
        val partial = File(app.filesDir, "tinkerPatch.part").apply { writeText("partial") }
        val service = Robolectric.buildService(SampleResultService::class.java).create().get()
        service.onPatchResult(PatchResult().apply { isSuccess = false; rawPatchFilePath = File(app.filesDir, "tinkerPatch.apk").path })
        assertEquals("ACTION_PATH_FAIL", shadowOf(app).broadcastIntents.last().action)
        assertFalse(partial.exists())
    }

    /** The server's patch is fetched, downloaded, checked against its MD5 and handed to Tinker; Tinker's result is kept. */
    @Test
    fun aServerPatchIsDownloadedCheckedAndAppliedThroughTinker() {
        StubServerProcess.start()
        val app = RuntimeEnvironment.getApplication()
        // the app's start has installed Tinker (no patch loaded yet)
        assertTrue(TinkerManager.getAppLike()?.application === app)

        var outcome: String? = null
        val patchService = IPatchService.Stub.asInterface(Robolectric.buildService(HotfixService::class.java).create().get().onBind(Intent()))
        patchService.setCallback(object : PatchCallback.Stub() {
            override fun onSuccess() { outcome = "success" }
            override fun onFail(errorCode: Int, msg: String?) { outcome = "fail $errorCode $msg" }
            override fun onLog(msg: String?) {}
        })
        patchService.fetchRemotePatch()
        val patching = { shadowOf(app).allStartedServices.firstOrNull { it.component?.className == TinkerPatchService::class.java.name } }
        awaitMain { outcome != null || patching() != null }

        val started = patching()
        assertTrue(outcome, started != null)
        val patch = File(started!!.getStringExtra("patch_path_extra")!!)
        assertEquals(File(app.filesDir, "tinkerPatch.apk"), patch)
        val md5 = MessageDigest.getInstance("MD5").digest(patch.readBytes()).joinToString("") { "%02x".format(it) }
        assertEquals(HotfixService.currentBean?.curPatchVersion, md5)
        assertEquals(SampleResultService::class.java.name, started.getStringExtra("patch_result_class"))

        // Tinker's result service tells HotfixService, which keeps the patch's version
        Robolectric.buildService(SampleResultService::class.java).create().get()
            .onPatchResult(PatchResult().apply { isSuccess = true; rawPatchFilePath = patch.path })
        awaitMain { outcome != null }
        assertEquals("success", outcome)
        assertEquals(md5, KvHolder.KvStore.getString("KV_TINKER_PATCH_VERSION", ""))
        assertTrue(patch.path, !patch.exists())
    }
}
