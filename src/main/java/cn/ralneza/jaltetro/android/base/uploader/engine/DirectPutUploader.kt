/*
 * Sends a file as the raw request body through Retrofit, in the same shape as the form uploader.
 * upload starts an RxJava chain that checks the file, picks a MIME type and wraps the body for
 * progress reporting. It then adds the upload mark to the headers and maps the response through an
 * HTTP success check. Each instance owns a Retrofit built lazily on first use from the given
 * timeout and client.
 */
package cn.ralneza.jaltetro.android.base.uploader.engine

import cn.ralneza.android.core.base.util.ktx.getMimeType
import cn.ralneza.jaltetro.android.base.uploader.ProgressCallBack
import cn.ralneza.jaltetro.android.base.uploader.Uploader
import cn.ralneza.jaltetro.android.base.uploader.network.ProgressRequestBody
import cn.ralneza.jaltetro.android.base.uploader.network.repository.RetrofitManager
import cn.ralneza.jaltetro.android.base.uploader.network.repository.api.UploadService
import io.reactivex.Observable
import java.io.File
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Response
import retrofit2.Retrofit

class DirectPutUploader private constructor(timeoutMilliseconds: Long? = null, okHttpClient: OkHttpClient) : Uploader {

    companion object {
        @JvmStatic
        fun instance(timeoutMilliseconds: Long?, okHttpClient: OkHttpClient) = DirectPutUploader(timeoutMilliseconds, okHttpClient)

        private const val FILE_NOT_EXIT_EXCEPTION = "file not exit"
        private const val FILE_CAN_NOT_READ_EXCEPTION = "file can not read"
        private const val MINE_TYPE_IS_ERROR_EXCEPTION = "mineType is error"
    }

    private val retrofit: Retrofit by lazy {
        RetrofitManager.provideRetrofit(timeoutMilliseconds, okHttpClient = okHttpClient)
    }

    @Throws(RuntimeException::class)
    private fun getUploadFileBody(file: File,
                                  progressCallBack: ProgressCallBack,
                                  mimeContentType: String?): RequestBody {
        if (!file.canRead()) {
            throw RuntimeException(FILE_CAN_NOT_READ_EXCEPTION)
        }
        if (!file.exists()) {
            throw RuntimeException(FILE_NOT_EXIT_EXCEPTION)
        }
        // An explicit mimeContentType always takes priority. Only when it is null is the type
        // taken from the file, and if that is also null the upload fails with a RuntimeException.
        var mineType = mimeContentType
        if (mineType == null) {
            mineType = file.getMimeType()
        }
        if (mineType == null) {
            throw RuntimeException(MINE_TYPE_IS_ERROR_EXCEPTION)
        }
        // toMediaType throws on a string that is not a valid media type, such as "jpg" with no
        // slash. That exception also reaches the subscriber as an error.
        val requestFile = file.asRequestBody(mineType.toMediaType())
        return ProgressRequestBody(requestFile, progressCallBack)
    }

    private fun realUpload(uploadUrl: String,
                           requestBody: RequestBody,
                           headerField: HashMap<String, String>?): Observable<Response<Void>> {
        //添加标签
        val headers = headerField ?: HashMap()
        // A null headerField gets a new map, while a map the caller supplies is changed in place
        // by addUploadMark.
        UploadHeaderMarker.instance.addUploadMark(headers)
        return retrofit.create(UploadService::class.java)
                .uploadFile(uploadUrl, requestBody, headers)
                .map { response -> RetrofitManager.checkHttpCodeSuccess(response) }
    }

    fun upload(file: File, uploadUrl: String,
               progressCallBack: ProgressCallBack,
               mimeContentType: String?,
               headerField: HashMap<String, String>?): Observable<Response<Void>> {

        // Doing the work inside map means the file and MIME checks run at subscription, on
        // whatever scheduler the caller applies. Any exception they throw becomes an onError
        // instead of escaping upload.
        val emptyObserve = Observable.just(Any())
        return emptyObserve.map {
            getUploadFileBody(file, progressCallBack, mimeContentType)
        }.flatMap { requestBody ->
            realUpload(uploadUrl, requestBody, headerField)
        }
    }
}
