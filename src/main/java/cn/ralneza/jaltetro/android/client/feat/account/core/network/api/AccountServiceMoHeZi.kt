/*
 * Redeclares the AccountService endpoints with the same signatures, parameter annotations and
 * response types, but with a prefix on every path. All of them use UC_PRE except
 * getMiniProgramGray, which uses CMS_PRE. For example, oneKeyLogin becomes
 * "/uc/r/api/user-center/mobile/oneClickLogin", and getMiniProgramGray becomes
 * "/fb/api/jaguar/gray/v2/getSystemCallGray". hwLogin and hwBind are not redeclared here, so the
 * only annotations on them are the unprefixed ones from AccountService. A new endpoint added to
 * AccountService needs a matching prefixed override here to get a prefixed path.
 */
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
 * 使用 UC_PRE / CMS_PRE 路径前缀的接口
 */
interface AccountServiceMoHeZi: AccountService {

    /**
     * 一键登录
     */
    @POST("$UC_PRE/api/user-center/mobile/oneClickLogin")
    override suspend fun oneKeyLogin(@Body requestBody: RequestBody): BaseResponse<JsonObject>

    /**
     * 阿里云一键登录
     */
    @POST("$UC_PRE/api/user-center/mobile/oneClickLoginAliyun")
    override suspend fun phoneLoginALi(@Body requestBody: RequestBody): BaseResponse<JsonElement>

    /**
     * 用户解绑
     */
    @POST("$UC_PRE/api/user-center/manage/unBind")
    override suspend fun unbindAccount(@Body requestBody: RequestBody): BaseResponse<UserPackInfo>

    /**
     * 账号管理项列表
     */
    @GET("$UC_PRE/api/user-center/manage/credentialManageItems/V2")
    override suspend fun accountManager(): BaseResponse<List<AccountManagerItem>>

    /**
     * 小程序灰度
     */
    @GET("$CMS_PRE/api/jaguar/gray/v2/getSystemCallGray")
    override suspend fun getMiniProgramGray(
        @Query("grayKey") grayKey: String
    ): BaseResponse<Int>

    /**
     * 请求验证码
     */
    @POST("$UC_PRE/api/user-center/code/sendCodeWithoutLogin/v3")
    override suspend fun requestVerifyCode(
        @Body phone: RequestBody,
        @Header(iPKey) ipValue: String
    ): BaseResponse<Map<String, Any>?>

    /**
     * 用户已登录的手机号获取验证码
     */
    @POST("$UC_PRE/api/user-center/code/sendCode/v3")
    override suspend fun requestVerifyCodeAfterLogin(
        @Body phone: RequestBody,
        @Header(iPKey) ipValue: String
    ): BaseResponse<Map<String, Any>?>

    /**
     * 鉴权token登录发送验证码
     */
    @POST("$UC_PRE/api/user-center/code/sendCodeByToken/v3")
    override suspend fun sendVerifyCodeByAuthToken(
        @Body phone: RequestBody,
        @Header(iPKey) ipValue: String
    ): BaseResponse<Map<String, Any>?>

    /**
     * 验证码登录
     */
    @POST("$UC_PRE/api/user-center/mobile/verifyCodeLogin")
    override suspend fun phoneLogin(@Body requestBody: RequestBody): BaseResponse<JsonElement>

    /**
     * 用户通过验证码绑定手机号
     */
    @POST("$UC_PRE/api/user-center/manage/bindMobileByVerifyCodeWithLogin")
    override suspend fun bindPhone(@Body requestBody: RequestBody): BaseResponse<UserPackInfo>

    /**
     * 用户一键绑定手机号
     */
    @POST("$UC_PRE/api/user-center/manage/bindMobileOneclickWithLogin")
    override suspend fun bindPhoneByCheckCode(@Body requestBody: RequestBody): BaseResponse<UserPackInfo>

    /**
     * 变更手机号
     */
    @POST("$UC_PRE/api/user-center/manage/changeMobile")
    override suspend fun changePhone(@Body requestBody: RequestBody): BaseResponse<JsonElement>

    /**
     * 阿里云一键绑定手机号
     */
    @POST("$UC_PRE/api/user-center/manage/bindMobileOneclickAliyunWithLogin")
    override suspend fun oneKeyBindPhoneALi(@Body requestBody: RequestBody): BaseResponse<UserPackInfo>

    /**
     * 校验微信
     */
    @POST("$UC_PRE/api/user-center/wechatApp/validWechat")
    override suspend fun checkWeChat(@Body requestBody: RequestBody): BaseResponse<Boolean>

    /**
     * 微信登录
     */
    @POST("$UC_PRE/api/user-center/wechatApp/login")
    override suspend fun weChatLogin(@Body requestBody: RequestBody): BaseResponse<JsonObject>

    /**
     * 微信绑定
     */
    @POST("$UC_PRE/api/user-center/manage/bindWechatWithLogin")
    override suspend fun bindWeChat(@Body requestBody: RequestBody): BaseResponse<UserPackInfo>

    /**
     * 未登录绑定微信
     */
    @POST("$UC_PRE/api/user-center/manage/bindWechatWithoutLogin")
    override suspend fun bindWeChatWithoutLogin(@Body requestBody: RequestBody): BaseResponse<UserPackInfo>

    /**
     * 变更微信
     */
    @POST("$UC_PRE/api/user-center/manage/changeWechat")
    override suspend fun changeWeChat(@Body requestBody: RequestBody): BaseResponse<JsonElement>

    /**
     * 登出
     */
    @POST("$UC_PRE/api/user-center/manage/logout")
    override suspend fun userLogout(): BaseResponse<Boolean>

    /**
     * 用户关联账号
     */
    @GET("$UC_PRE/api/user-center/relation/listRelation")
    override suspend fun userListRelation(): BaseResponse<List<UserRelativeAccountItem>>

    /**
     * 国家地区码
     */
    @GET("$UC_PRE/api/common/getNationalCodes")
    override suspend fun requestNationalCodes(): BaseResponse<List<NationalCodeInfo>>

    /**
     * 验证码是否正确
     */
    @GET("$UC_PRE/api/user-center/code/verifyCodeByToken")
    override suspend fun verifyAccount(
        @Query("verifyCode") mobileVerifyCode: String
    ): BaseResponse<Any?>

    /**
     * 获取当前用户手机号信息
     */
    @GET("$UC_PRE/api/v2/mobile/getCurrentUserMobileInfo")
    override suspend fun requestPhoneInfo(): BaseResponse<PhoneInfo>

    /**
     * 获取微信SDK签名
     */
    @POST("$UC_PRE/api/user-center/wechatApp/getSdkSignature")
    override suspend fun getWeChatLoginSignature(): BaseResponse<WeChatSignatureInfo>

    /**
     * 小程序相关信息
     */
    @GET("$UC_PRE/api/user-center/wechatMapp/getLoginMappInfo")
    override suspend fun miniProgramInfo(): BaseResponse<MiniProgramInfoData>

    /**
     * 小程序账号登录
     */
    @POST("$UC_PRE/api/user-center/wechatMapp/appLogin")
    override suspend fun miniProgramLogin(@Body body: RequestBody): BaseResponse<MiniProgramLoginData>

    /**
     * 账号切换
     */
    @POST("$UC_PRE/api/user-center/relation/switchAccount")
    override suspend fun switchAccount(
        @Body accountBody: RequestBody
    ): BaseResponse<JsonElement>

    /**
     * 添加关联账号
     */
    @POST("$UC_PRE/api/user-center/relation/addRelation")
    override suspend fun addAccountRelative(
        @Body accountBody: RequestBody
    ): BaseResponse<Boolean>

    /**
     * 删除关联账号
     */
    @POST("$UC_PRE/api/user-center/relation/delRelation")
    override suspend fun removeAccountRelative(
        @Body accountBody: RequestBody
    ): BaseResponse<Boolean>

    /**
     * Fetches the user's identity-check way with a GET to
     * "/uc/r/api/user-center/user/getUserIdentifyValidWay", with the answer wrapped as
     * ReceiveCodeFailedData in BaseResponse. The parameter list is empty, as in the parent
     * declaration, so the request carries no body, query or extra header.
     */
    @GET("$UC_PRE/api/user-center/user/getUserIdentifyValidWay")
    override suspend fun userCheckWay(
    ): BaseResponse<ReceiveCodeFailedData>
}
