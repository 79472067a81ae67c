package cn.ralneza.jaltetro.android.client.feat.account.core.network.api

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean.PhoneInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.NationalCodeInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.WeChatSignatureInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.AccountManagerItem
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.MiniProgramInfoData
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.MiniProgramLoginData
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.ReceiveCodeFailedData
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.UserPackInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.UserRelativeAccountItem

import com.google.gson.JsonElement
import com.google.gson.JsonObject

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Http 接口类
 */
interface AccountService {

    /**
     * 一键登录
     */
    @POST("/api/user-center/mobile/oneClickLogin")
    suspend fun oneKeyLogin(@Body requestBody: RequestBody): BaseResponse<JsonObject>

    /**
     * 阿里云一键登录
     */
    @POST("/api/user-center/mobile/oneClickLoginAliyun")
    suspend fun phoneLoginALi(@Body requestBody: RequestBody): BaseResponse<JsonElement>

    /**
     * 用户解绑
     */
    @POST("/api/user-center/manage/unBind")
    suspend fun unbindAccount(@Body requestBody: RequestBody): BaseResponse<UserPackInfo>

    /**
     * 账号管理项列表
     */
    @GET("/api/user-center/manage/credentialManageItems/V2")
    suspend fun accountManager(): BaseResponse<List<AccountManagerItem>>

    /**
     * 小程序灰度
     */
    @GET("/api/jaguar/gray/v2/getSystemCallGray")
    suspend fun getMiniProgramGray(
        @Query("grayKey") grayKey: String
    ): BaseResponse<Int>

    /**
     * 请求验证码
     */
    @POST("/api/user-center/code/sendCodeWithoutLogin/v3")
    suspend fun requestVerifyCode(
        @Body phone: RequestBody,
        @Header(iPKey) ipValue: String
    ) : BaseResponse<Map<String, Any>?>

    /**
     * 用户已登录的手机号获取验证码
     */
    @POST("/api/user-center/code/sendCode/v3")
    suspend fun requestVerifyCodeAfterLogin(
        @Body phone: RequestBody,
        @Header(iPKey) ipValue: String
    ) : BaseResponse<Map<String, Any>?>

    /**
     * 鉴权token登录发送验证码
     */
    @POST("/api/user-center/code/sendCodeByToken/v3")
    suspend fun sendVerifyCodeByAuthToken(
        @Body phone: RequestBody,
        @Header(iPKey) ipValue: String
    ) : BaseResponse<Map<String, Any>?>

    /**
     * 验证码登录
     */
    @POST("/api/user-center/mobile/verifyCodeLogin")
    suspend fun phoneLogin(@Body requestBody: RequestBody): BaseResponse<JsonElement>

    /**
     * 用户通过验证码绑定手机号
     */
    @POST("/api/user-center/manage/bindMobileByVerifyCodeWithLogin")
    suspend fun bindPhone(@Body requestBody: RequestBody): BaseResponse<UserPackInfo>

    /**
     * 用户一键绑定手机号
     */
    @POST("/api/user-center/manage/bindMobileOneclickWithLogin")
    suspend fun bindPhoneByCheckCode(@Body requestBody: RequestBody): BaseResponse<UserPackInfo>

    /**
     * 变更手机号
     */
    @POST("/api/user-center/manage/changeMobile")
    suspend fun changePhone(@Body requestBody: RequestBody): BaseResponse<JsonElement>

    /**
     * 阿里云一键绑定手机号
     */
    @POST("/api/user-center/manage/bindMobileOneclickAliyunWithLogin")
    suspend fun oneKeyBindPhoneALi(@Body requestBody: RequestBody): BaseResponse<UserPackInfo>

    /**
     * 校验微信
     */
    @POST("/api/user-center/wechatApp/validWechat")
    suspend fun checkWeChat(@Body requestBody: RequestBody): BaseResponse<Boolean>

    /**
     * 微信登录
     */
    @POST("/api/user-center/wechatApp/login")
    suspend fun weChatLogin(@Body requestBody: RequestBody): BaseResponse<JsonObject>

    /**
     * 微信绑定
     */
    @POST("/api/user-center/manage/bindWechatWithLogin")
    suspend fun bindWeChat(@Body requestBody: RequestBody): BaseResponse<UserPackInfo>

    /**
     * 未登录绑定微信
     */
    @POST("/api/user-center/manage/bindWechatWithoutLogin")
    suspend fun bindWeChatWithoutLogin(@Body requestBody: RequestBody): BaseResponse<UserPackInfo>

    /**
     * 变更微信
     */
    @POST("/api/user-center/manage/changeWechat")
    suspend fun changeWeChat(@Body requestBody: RequestBody): BaseResponse<JsonElement>

    /**
     * 登出
     */
    @POST("/api/user-center/manage/logout")
    suspend fun userLogout(): BaseResponse<Boolean>

    /**
     * 用户关联账号
     */
    @GET("/api/user-center/relation/listRelation")
    suspend fun userListRelation(): BaseResponse<List<UserRelativeAccountItem>>

    /**
     * 国家地区码
     */
    @GET("/api/common/getNationalCodes")
    suspend fun requestNationalCodes(): BaseResponse<List<NationalCodeInfo>>

    /**
     * 验证码是否正确
     */
    @GET("/api/user-center/code/verifyCodeByToken")
    suspend fun verifyAccount(
        @Query("verifyCode") mobileVerifyCode: String
    ): BaseResponse<Any?>

    /**
     * 获取当前用户手机号信息
     */
    @GET("/api/v2/mobile/getCurrentUserMobileInfo")
    suspend fun requestPhoneInfo(): BaseResponse<PhoneInfo>

    /**
     * 华为登录
     */
    @POST("/api/user-center/hw/login")
    suspend fun hwLogin(@Body body: RequestBody): BaseResponse<JsonElement>

    /**
     * 华为绑定
     */
    @POST("/api/user-center/manage/bindHwWithLogin")
    suspend fun hwBind(@Body body: RequestBody): BaseResponse<JsonElement>

    /**
     * 获取微信SDK签名
     */
    @POST("/api/user-center/wechatApp/getSdkSignature")
    suspend fun getWeChatLoginSignature(): BaseResponse<WeChatSignatureInfo>

    /**
     * 小程序相关信息
     */
    @GET("/api/user-center/wechatMapp/getLoginMappInfo")
    suspend fun miniProgramInfo(): BaseResponse<MiniProgramInfoData>

    /**
     * 小程序账号登录
     */
    @POST("/api/user-center/wechatMapp/appLogin")
    suspend fun miniProgramLogin(@Body body: RequestBody): BaseResponse<MiniProgramLoginData>

    /**
     * 账号切换
     */
    @POST("/api/user-center/relation/switchAccount")
    suspend fun switchAccount(
        @Body accountBody: RequestBody
    ): BaseResponse<JsonElement>

    /**
     * 添加关联账号
     */
    @POST("/api/user-center/relation/addRelation")
    suspend fun addAccountRelative(
        @Body accountBody: RequestBody
    ): BaseResponse<Boolean>

    /**
     * 删除关联账号
     */
    @POST("/api/user-center/relation/delRelation")
    suspend fun removeAccountRelative(
        @Body accountBody: RequestBody
    ): BaseResponse<Boolean>

    /**
     * 获取用户身份校验方式
     */
    @GET("/api/user-center/user/getUserIdentifyValidWay")
    suspend fun userCheckWay(
    ): BaseResponse<ReceiveCodeFailedData>

}
