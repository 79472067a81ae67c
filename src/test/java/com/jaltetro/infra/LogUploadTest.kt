package com.jaltetro.infra

import com.jaltetro.huiben.StubServerProcess
import cn.ralneza.android.core.base.newlogger.api.LogManager
import cn.ralneza.android.core.base.newlogger.upload.UploadConstant
import cn.ralneza.jaltetro.android.base.uploader.ProgressCallBack
import cn.ralneza.jaltetro.android.base.uploader.bean.UploadProgress
import cn.ralneza.jaltetro.android.base.uploader.engine.DirectPutUploader
import com.jaltetro.huiben.service.jservice.getExtraService
import com.jaltetro.huiben.user.setting.UploadLogActivity
import com.jaltetro.lib.filecheck.cksum.CRC64
import com.tencent.mars.xlogjojo.Log
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** Local logs (xlog) are written to files, then zipped and uploaded to object storage on request. */
@RunWith(RobolectricTestRunner::class)
class LogUploadTest {

    @Test
    fun writtenLogsAreZippedAndUploaded() {
        val base = StubServerProcess.start()
        LogManager.initXLog("device-1", "device-1", UploadConstant.UploadEnv.ENV_RELEASE, 14, 60L,
            OkHttpClient(), base, "jaltetro-log-client-mt")
        Log.i("LogUploadTest", "the reader opened book 101")
        LogManager.flush()
        assertTrue(File(LogManager.logPath).listFiles()!!.any { it.name.endsWith(".xlog") && it.length() > 0 })

        // the upload-log page (ExtraService.openUploadLog) uploads on its button and says how it went
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        getExtraService()!!.openUploadLog(host)
        val page = Robolectric.buildActivity(UploadLogActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        page.binding.btnUpload.performClick()
        awaitMain { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("日志上传成功。", ShadowToast.getTextOfLatestToast())
        awaitMain { File(LogManager.uploadFinishedPath).listFiles()?.any { it.name.endsWith(".zip") } == true }
    }

    /** A body read once before it is sent (as a body-logging interceptor does) still reaches object storage whole. */
    @Test
    fun anUploadReadFirstByAnInterceptorArrivesWhole() {
        val base = StubServerProcess.start()
        val file = File(RuntimeEnvironment.getApplication().filesDir, "note.txt").apply { writeText("the reader opened book 101") }
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            chain.request().body?.writeTo(okio.Buffer())
            chain.proceed(chain.request())
        }.build()
        val response = DirectPutUploader.instance(null, client).upload(file, "$base/stub-oss/note.txt",
            object : ProgressCallBack { override fun update(uploadProgress: UploadProgress) {} }, "text/plain", null).blockingFirst()
        val crc = CRC64().apply { file.readBytes().let { update(it, 0, it.size) } }
        assertEquals(java.lang.Long.toUnsignedString(crc.value), response.headers()["x-oss-hash-crc64ecma"])
    }
}
