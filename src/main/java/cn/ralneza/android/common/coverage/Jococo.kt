package cn.ralneza.android.common.coverage

import android.content.Context
import io.reactivex.Observable
import logging.Logger2
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/**
 * Code coverage of a test build: the coverage data that JaCoCo wrote ([JococoConfig.coverageFileName]
 * in the app's files) goes to the coverage server ([JococoConfig.uploadUrl]) with the branch it was built from.
 */
object Jococo {

    /** Uploads the coverage file that exists already; without one, or without a server, it only logs why not. */
    fun uploadExistExec(context: Context) {
        val exec = File(context.filesDir, JococoConfig.coverageFileName)
        if (!exec.exists() || JococoConfig.uploadUrl.isEmpty()) {
            Logger2.log("coverage: nothing to upload (file ${exec.exists()}, url '${JococoConfig.uploadUrl}')")
            return
        }
        Observable.fromCallable { upload(exec) }
            .compose(RxJava2Util.io2main())
            .subscribe({ Logger2.log("coverage upload: $it") }, { Logger2.logThrowable(it) })
    }

    private fun upload(exec: File): Int {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("branch", JococoConfig.branch)
            .addFormDataPart("file", exec.name, exec.asRequestBody("application/octet-stream".toMediaType()))
            .build()
        return OkHttpClient().newCall(Request.Builder().url(JococoConfig.uploadUrl).post(body).build())
            .execute().use { it.code }
    }
}
