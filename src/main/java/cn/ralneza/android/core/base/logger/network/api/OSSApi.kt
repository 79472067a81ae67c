package cn.ralneza.android.core.base.logger.network.api

import cn.ralneza.android.core.base.logger.entity.BaseResponse
import cn.ralneza.android.core.base.logger.entity.LogBean
import cn.ralneza.android.core.base.logger.entity.UploadSignInfo
import io.reactivex.Observable
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Log upload to the OSS log store: first a signature from the app's server, then the upload to
 * the signed URL it gives (requestUrl), with the signature's date and sign as headers.
 */
interface OSSApi {

    /** Signature for sending one log entry. */
    @GET("/api/log/v1/aliyun/log-upload-sign")
    fun aliyunLogUploadSign(): Observable<BaseResponse<UploadSignInfo?>>

    @POST
    fun uploadLog(
        @Url url: String?,
        @Header("Date") gmtDate: String?,
        @Header("Authorization") sign: String?,
        @Body log: LogBean
    ): Observable<ResponseBody>

    /** Signature (policy and key) for uploading one log file as a form. */
    @GET("/api/log/v1/aliyun/file-upload-sign")
    fun aliyunLogFileUploadSign(): Observable<BaseResponse<UploadSignInfo?>>

    @POST
    fun upload(@Url url: String?, @Body body: RequestBody): Observable<ResponseBody>
}
