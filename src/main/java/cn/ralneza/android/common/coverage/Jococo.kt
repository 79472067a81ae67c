package cn.ralneza.android.common.coverage

import android.content.Context
import android.util.Log
import io.reactivex.Observable
import java.io.File
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Coverage upload: sends the coverage data file already written ([JococoConfig.coverageFileName] in the app's
 * files dir) with its branch to [JococoConfig.uploadUrl].
 */
object Jococo {
    private const val TAG = "Jococo"

    fun coverageFile(context: Context): File = File(context.filesDir, JococoConfig.coverageFileName)

    /** Uploads the existing coverage file; does nothing (and logs why) when there is none or no upload url. */
    fun uploadExistExec(context: Context) {
        val file = coverageFile(context)
        if (!file.exists()) {
            Log.w(TAG, "no coverage file ${file.path}")
            return
        }
        if (JococoConfig.uploadUrl.isBlank()) {
            Log.w(TAG, "no coverage upload url")
            return
        }
        Observable.fromCallable { upload(file) }
            .compose(RxJava2Util.all2io())
            .subscribe({ Log.i(TAG, "coverage upload: $it") }, { Log.e(TAG, "coverage upload failed", it) })
    }

    private fun upload(file: File): Int {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("branch", JococoConfig.branch)
            .addFormDataPart("file", file.name, file.asRequestBody("application/octet-stream".toMediaType()))
            .build()
        OkHttpClient().newCall(Request.Builder().url(JococoConfig.uploadUrl).post(body).build()).execute().use {
            return it.code
        }
    }
}
