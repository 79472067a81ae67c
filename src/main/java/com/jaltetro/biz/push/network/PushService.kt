/*
 * Retrofit definition of the push endpoint. pushInfo takes the full URL through @Url, so the
 * caller must join the base URL and PUSH_INFO_GT itself.
 */
package com.jaltetro.biz.push.network

import com.jaltetro.biz.push.network.response.PushResponseWrapper

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

interface PushService {

    @POST
    @Headers("Content-type:application/json;charset=UTF-8")
    suspend fun pushInfo(@Url url: String, @Body body: RequestBody): PushResponseWrapper<String>

    companion object {
        const val PUSH_INFO_GT = "/api/msg/apppush/pushinfo/getui"
    }
}
