/*
 * Holds one shared Retrofit client for upload calls and builds the multipart form those uploads
 * send. getInstance() creates the client on first use. Its init wires an OkHttp client with
 * timeouts and basic request logging into Retrofit, which then creates the OSSApi proxy.
 * createUploadRequestBody turns the signing data in an UploadSignInfo plus a local file into the
 * form body.
 */
package cn.ralneza.android.core.base.logger.network

import cn.ralneza.android.core.base.logger.entity.UploadSignInfo
import cn.ralneza.android.core.base.logger.network.api.OSSApi

import java.io.File
import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmStatic

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class NetworkClient {

    private val okHttpClient: OkHttpClient
    private val retrofit: Retrofit
    val ossApi: OSSApi

    init {
        val builder = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
        val interceptor = HttpLoggingInterceptor()
            .setLevel(HttpLoggingInterceptor.Level.BASIC)
        builder.addInterceptor(interceptor)
        okHttpClient = builder.build()
        // Retrofit tries converters in the order they were added, so the scalars converter handles
        // plain strings before Gson does.
        retrofit = Retrofit.Builder()
            .baseUrl("https://upload.example")
            .client(okHttpClient)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
        ossApi = retrofit.create(OSSApi::class.java)
    }

    companion object {
        @Volatile
        private var instance: NetworkClient? = null

        @JvmStatic
        fun getInstance(): NetworkClient {
            // The unlocked check skips the lock once the client exists. The second check inside
            // the lock stops two threads that both saw null from each building a client, and
            // @Volatile makes the assignment visible to other threads.
            if (instance == null) {
                synchronized(NetworkClient::class) {
                    if (instance == null) {
                        instance = NetworkClient()
                    }
                }
            }
            return instance!!
        }
    }

    fun createUploadRequestBody(signInfo: UploadSignInfo, file: File): RequestBody {
        // A missing result or field becomes an empty string instead of failing, so all five form
        // parts are always added.
        val accessKeyId = signInfo.result?.accessKeyId ?: ""
        val policy = signInfo.result?.policy ?: ""
        val signature = signInfo.result?.sign ?: ""
        val key = signInfo.result?.key ?: ""

        // OSS post form fields; the object key also serves as the file name of the part
        val builder = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
        builder.addFormDataPart("OSSAccessKeyId", accessKeyId)
        builder.addFormDataPart("policy", policy)
        builder.addFormDataPart("Signature", signature)
        builder.addFormDataPart("key", key)
        // The file is read from disk when the request is written, and it is typed text/plain
        // whatever its content.
        builder.addFormDataPart("file", key, file.asRequestBody("text/plain".toMediaTypeOrNull()))
        return builder.build()
    }
}
