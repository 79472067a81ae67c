/*
 * Sends a file as a multipart form through Retrofit. upload starts an RxJava chain that first
 * builds the parts: the extra form fields plus a progress-reporting file part. It then sends the
 * parts with marked headers and maps the response through an HTTP success check. Instances come
 * only from instance(), and each keeps its own lazily built Retrofit bound to the given client and
 * timeout.
 */
package cn.ralneza.jaltetro.android.base.uploader.engine

import cn.ralneza.jaltetro.android.base.uploader.ProgressCallBack
import cn.ralneza.jaltetro.android.base.uploader.Uploader
import cn.ralneza.jaltetro.android.base.uploader.network.ProgressRequestBody
import cn.ralneza.jaltetro.android.base.uploader.network.repository.RetrofitManager
import cn.ralneza.jaltetro.android.base.uploader.network.repository.api.UploadService
import io.reactivex.Observable
import java.io.File
import java.net.URLEncoder
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Response
import retrofit2.Retrofit

/**
 * 表单上传
 */
class DirectFormUploader private constructor(timeoutMilliseconds: Long? = null, okHttpClient: OkHttpClient) : Uploader {

    companion object {
        @JvmStatic
        fun instance(timeoutMilliseconds: Long?, okHttpClient: OkHttpClient) = DirectFormUploader(timeoutMilliseconds, okHttpClient)
        private const val FILE_NOT_EXIT_EXCEPTION = "file not exit"
        private const val FILE_CAN_NOT_READ_EXCEPTION = "file can not read"
    }

    /**
     * Built on the first upload, so creating the uploader does no network setup.
     */
    private val retrofit: Retrofit by lazy {
        RetrofitManager.provideRetrofit(timeoutMilliseconds, okHttpClient = okHttpClient)
    }

    @Throws(RuntimeException::class)
    private fun getUploadFileBody(file: File,
                                  fileFieldName: String,
                                  formField: HashMap<String, String>?,
                                  progressCallBack: ProgressCallBack): List<MultipartBody.Part> {
        if (!file.canRead()) {
            throw RuntimeException(FILE_CAN_NOT_READ_EXCEPTION)
        }
        if (!file.exists()) {
            throw RuntimeException(FILE_NOT_EXIT_EXCEPTION)
        }

        val requestFile = file.asRequestBody("multipart/form-data".toMediaType())
        val  requestBodyWithProcess = ProgressRequestBody(requestFile, progressCallBack)
        // The file name is URL-encoded, so "a b.jpg" is sent as "a+b.jpg". The file body is
        // wrapped in ProgressRequestBody together with progressCallBack.
        val body = MultipartBody.Part.createFormData(fileFieldName, URLEncoder.encode(file.name, "UTF-8"), requestBodyWithProcess)
        //表单字段
        return if (formField != null) {
            // Form fields come first, in the HashMap's iteration order, and the file part is added
            // last. When formField is null, the list holds only the file part.
            val partList: MutableList<MultipartBody.Part> = formField.entries.map {
                MultipartBody.Part.createFormData(it.key, it.value)
            }.toMutableList()
            partList.also {
                it.add(body)
            }
        } else {
            ArrayList<MultipartBody.Part>().also {
                it.add(body)
            }
        }
    }

    private fun realUpload(uploadUrl: String,
                           requestBody: List<MultipartBody.Part>,
                           headerField: HashMap<String, String>?): Observable<Response<Void>> {
        //添加标签
        val headers = headerField ?: HashMap()
        UploadHeaderMarker.instance.addUploadMark(headers)
        return retrofit.create(UploadService::class.java)
                .uploadFileWithForm(uploadUrl, requestBody, headers)
                .map { response -> RetrofitManager.checkHttpCodeSuccess(response) }
    }

    fun upload(file: File,
               uploadUrl: String,
               progressCallBack: ProgressCallBack,
               formField: HashMap<String, String>?,
               fileFieldName: String,
               headerField: HashMap<String, String>?,
    )
            : Observable<Response<Void>>{
        // Starting from just(Any()) means the parts are built only when the chain is subscribed. A
        // RuntimeException from the file checks therefore reaches the subscriber as an error
        // rather than being thrown from upload itself.
        return Observable.just(Any())
                .map { getUploadFileBody(file, fileFieldName, formField, progressCallBack) }
                .flatMap { realUpload(uploadUrl, it, headerField) }
    }
}
