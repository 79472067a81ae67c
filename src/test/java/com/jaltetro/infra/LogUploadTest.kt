package com.jaltetro.infra

import com.jaltetro.huiben.StubServerProcess
import cn.ralneza.android.core.base.newlogger.api.LogManager
import cn.ralneza.android.core.base.newlogger.upload.IAutoUploadLogListener
import cn.ralneza.android.core.base.newlogger.upload.UploadConstant
import cn.ralneza.jaltetro.android.base.uploader.bean.UploadProgress
import com.jaltetro.huiben.util.LogUploader2
import com.tencent.mars.xlogjojo.Log
import okhttp3.OkHttpClient
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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

        var done = false
        var error: String? = null
        LogUploader2.upload(object : IAutoUploadLogListener {
            override fun success() { done = true }
            override fun failure(filePath: String, errorMessage: String?) { error = errorMessage ?: filePath; done = true }
            override fun update(uploadProgress: UploadProgress) {}
        })
        awaitMain { done }
        assertNull(error)
        awaitMain { File(LogManager.uploadFinishedPath).listFiles()?.any { it.name.endsWith(".zip") } == true }
    }
}
