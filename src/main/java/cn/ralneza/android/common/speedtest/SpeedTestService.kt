/*
 * Streams the body unbuffered so reading can be timed; each call supplies its own absolute URL and
 * Range.
 */
package cn.ralneza.android.common.speedtest

import okhttp3.ResponseBody

import retrofit2.Call

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * 测速接口
 */
interface SpeedTestService {
    @Streaming
    @GET
    fun downloadFileWithDynamicUrl(@Url fileUrl: String?,  @Header("Range") range: String = "bytes=0-"): Call<ResponseBody>
}
