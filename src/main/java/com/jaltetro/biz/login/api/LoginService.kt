package com.jaltetro.biz.login.api

import com.jaltetro.biz.login.api.response.LoginResponseWrapper
import com.jaltetro.biz.login.api.response.LoginResultBean
import com.jaltetro.biz.login.api.response.SignatureResultBean
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * @Description 网络接口
 */
interface LoginService {

    /**
     * 微信相关
     */
    companion object {
        /**
         * 上报code
         */
        const val URL_REPORT_CODE_PATH = "/api/wechatAccount/portal/login"

        /**
         * 获取微信验证
         */
        const val URL_WECHAT_SIGNATURE_PATH =
            "/api/wechatAccount/portal/getSdkSignature"
    }

    /**
     * 普通请求
     */
    @GET
    suspend fun reportCode(
        @Url url: String,
        @Query("code") code: String
    ): LoginResponseWrapper<LoginResultBean>


    /**
     * 微信验证
     */
    @GET
    suspend fun weChatSignature(@Url url: String): LoginResponseWrapper<SignatureResultBean>
}
