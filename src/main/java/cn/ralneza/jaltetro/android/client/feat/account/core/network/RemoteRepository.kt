/*
 * Sends the account feature's HTTP requests and reports each outcome through a pair of succeed and
 * failed callbacks. Each public operation launches a coroutine in this instance's main-thread
 * scope. It builds a cold Flow of BaseResponse from a helper that is given this repository, then
 * collects it through dispatch, which moves the request onto the IO dispatcher and routes errors
 * to failed. getApi and getApiWithTimeOut lazily build and cache one Retrofit AccountService per
 * instance; the second uses two-second timeouts. The internal methods at the end classify
 * responses, sub-codes and exceptions.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean.PhoneAuthInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean.PhoneInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean.PhoneVerifyCodeAuthInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.core.network.api.AccountService
import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.NationalCodeInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.VERIFICATION_RESPONSE_STATUS_FAILED
import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.VerificationResponse
import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.WeChatSignatureInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.AccountManagerItem
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.MiniProgramInfoData
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.MiniProgramLoginData
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.ReceiveCodeFailedData
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.UserPackInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.UserRelativeAccountItem
import cn.ralneza.jaltetro.android.client.feat.account.util.ObjectsExt
import cn.ralneza.jaltetro.android.client.feat.account.util.Utils

import com.google.gson.Gson
import com.google.gson.JsonElement

import java.io.InterruptedIOException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.net.UnknownServiceException
import java.security.GeneralSecurityException
import java.util.concurrent.TimeUnit

import javax.net.ssl.SSLException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Retrofit

import retrofit2.converter.gson.GsonConverterFactory

/**
 * Built only through instance. A null okHttpClient makes getApi fall back to a default
 * OkHttpClient and getTimeOutApi start from a fresh builder. env supplies the base URL and the
 * Retrofit service interface.
 */
class RemoteRepository private constructor(
    private var okHttpClient: OkHttpClient?,
    private val env: NetWorkEnvironment
) {

    /**
     * Holds stateless helpers shared by every instance.
     */
    companion object {
        /**
         * Returns a new repository on every call, so each result has its own cached services and
         * its own coroutine scope; nothing is shared between instances.
         */
        fun instance(okHttpClient: OkHttpClient?, env: NetWorkEnvironment): RemoteRepository {
            return RemoteRepository(okHttpClient, env)
        }

        private const val PUBLIC_KEY =
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCBfwIR0jz5ICqAKo3/LjZL7qiPor9z98JImy2EsG3e7uByvTyCE2EFXW0nlzhoCfAO3CXz8uVQOIg3RqpoPQbiuGAOfH6PdAEQdHMSNVaNvBzEbgcestE9m1WcK0sCgzeNvidzxkcvH5jphY8v1dO0W1mrGGViRvFviASaWATp4QIDAQAB"

        /**
         * Wraps JSON text that is already serialized as a request body with the application/json
         * UTF-8 media type.
         */
        private fun toJsonRequestBody(json: String): RequestBody {
            return json.toRequestBody(
                "application/json;charset=UTF-8".toMediaType()
            )
        }

        /**
         * Serializes the map with a fresh Gson on default settings, which leave out entries whose
         * value is null, then wraps the text as a JSON body. Example: mapOf("a" to 1, "b" to null)
         * becomes {"a":1}.
         */
        internal fun toJsonRequestBody(map: Map<*, *>): RequestBody {
            val jsonParams = Gson().toJson(map)
            return toJsonRequestBody(jsonParams)
        }

        /**
         * Only prints the stack trace. verificationResponse uses it when the status cannot be
         * read.
         */
        private fun handleEx(ex: Exception) {
            ex.printStackTrace()
        }

        /**
         *  秘钥，取时间戳加3 位随机数
         */
        private fun random() = System.currentTimeMillis().toString() + Utils.getRandomString(3)

        /**
         * Runs tryBlock and returns its value. Any Exception is logged with its message and
         * becomes null, so callers must handle a missing result, as requestVerifyCode does with
         * orEmpty.
         */
        private fun catchException(tryBlock: () -> String?): String? {
            try {
                return tryBlock()
            } catch (ex: Exception) {
                AccountLogger.e("接口请求", "异常信息：${ex.message}")
            }
            return null
        }
    }

    /**
     * Filled by getApi on first use and reused afterwards; it stays null until then.
     */
    private var service: AccountService? = null
    /**
     * Filled by getTimeOutApi. It is kept apart from service because it is built on a client with
     * two-second timeouts.
     */
    private var timeOutService: AccountService? = null

    private val tag = RemoteRepository::class.java.simpleName

    /**
     * Main dispatcher plus SupervisorJob. Every public method launches here, and one failing child
     * does not cancel the scope or the other requests still running.
     */
    private val mainScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * A property named api would compile to a JVM getter getApi() that clashes with the function
     * below. JvmName renames the getter to api() so both can exist, and Kotlin callers can use
     * either one.
     */
    @get:JvmName("api")
    internal val api: AccountService get() = getApi()

    /**
     * Builds the Retrofit service on the first call, from okHttpClient or from a default client
     * when that is null, and returns the same object on every later call.
     */
    internal fun getApi(): AccountService {
        if (service == null) {
            service = buildRetrofit(client = okHttpClient ?: OkHttpClient.Builder().build()).create(env.service)
        }
        return service!!
    }

    /**
     * Copies okHttpClient's configuration through newBuilder, so its interceptors and other
     * settings are kept, then caps connect, read, write and the whole call at two seconds each.
     */
    private fun getTimeOutApi(): AccountService {
        if (timeOutService == null) {
            val builder = okHttpClient?.newBuilder() ?: OkHttpClient.Builder()
            builder.writeTimeout(2, TimeUnit.SECONDS)
            // callTimeout bounds the entire call, including redirects and retries, so a chain of
            // individually fast steps still fails once two seconds pass in total.
            builder.callTimeout(2, TimeUnit.SECONDS)
            builder.connectTimeout(2, TimeUnit.SECONDS)
            builder.readTimeout(2, TimeUnit.SECONDS)
            timeOutService = buildRetrofit(client = builder.build()).create(env.service)
        }
        return timeOutService!!
    }

    /**
     * Builds Retrofit against env.envBaseUrl with a Gson converter. newBuilder leaves the passed
     * client itself unchanged; the added interceptor exists only on the copy.
     */
    private fun buildRetrofit(client: OkHttpClient) = Retrofit.Builder()
        .baseUrl(env.envBaseUrl)
        .client(
            client.newBuilder().apply {
                // The builder's interceptor list is mutable. Inserting at index 0 makes
                // AccountSdkHeaderInterceptor run before any application interceptors the client
                // already had, so those see the request as it leaves it.
                interceptors().add(
                    0,
                    AccountSdkHeaderInterceptor()
                )
            }.build()
        ).addConverterFactory(GsonConverterFactory.create()
        ).build()

    /**
     * Returns the two-second service when timeOut is true and the default one otherwise.
     * getCmsGray forwards its timeOutApi flag, together with this repository, to GetCmsGrayBlock.
     */
    internal fun getApiWithTimeOut(timeOut: Boolean): AccountService {
        return if (timeOut) getTimeOutApi() else getApi()
    }

    /**
     * The flow here is cold, as in the other public request methods: the block runs only when
     * collect starts inside the launched coroutine. The method returns the Job right away, and
     * cancelling it also cancels the IO-side request through flowOn.
     */
    fun requestPhoneInfo(
        succeed: (PhoneInfo) -> Unit,
        failed: (OperationError) -> Unit
    ): Job {
        return mainScope.launch {
            dispatch(
                responseBlock = flow { RequestPhoneInfoFlow(this@RemoteRepository)(this) },
                failed = failed
            ).collect(RequestPhoneInfoCollector(succeed))
        }
    }

    /**
     * Here the flow comes from oneKeyLoginFlow, a function that returns a Flow directly.
     * miniProgramInfo, miniProgramLogin, oneKeyBindPhoneALi and hwLogin do the same; the other
     * methods wrap an object invoked with the FlowCollector. dispatch treats both forms alike.
     */
    fun oneKeyLogin(
        token: String,
        succeed: (String) -> Unit,
        failed: (OperationError) -> Unit
    ): Job {
        return mainScope.launch {
            dispatch(
                responseBlock = oneKeyLoginFlow(token = token),
                failed = failed
            ).collect(oneKeyLoginCollector(succeed))
        }

    }

    fun oneKeyLoginTryBind(
        token: String,
        bizToken: String,
        succeed: (String) -> Unit,
        failed: (OperationError) -> Unit
    ): Job {
        return mainScope.launch {
            dispatch(
                responseBlock = flow { OneKeyLoginTryBindFlow(this@RemoteRepository, token, bizToken)(this) },
                failed = failed
            ).collect(OneKeyLoginTryBindCollector(succeed))
        }
    }

    /**
     * Same shape as oneKeyLoginTryBind, with both tokens passed on, but it uses its own flow and
     * collector types.
     */
    fun oneKeyLoginTryBindShanYan(
        token: String,
        bizToken: String,
        succeed: (String) -> Unit,
        failed: (OperationError) -> Unit
    ): Job {
        return mainScope.launch {
            dispatch(
                responseBlock = flow { OneKeyLoginTryBindShanYanFlow(this@RemoteRepository, token, bizToken)(this) },
                failed = failed
            ).collect(OneKeyLoginTryBindShanYanCollector(succeed))
        }
    }

    fun phoneLogin(
        info: PhoneAuthInfo,
        succeed: (String) -> Unit,
        failed: (OperationError) -> Unit
    ): Job {
        return mainScope.launch {
            dispatch(
                responseBlock = flow { PhoneLoginFlow(this@RemoteRepository, info)(this) },
                failed = failed
            ).collect(PhoneLoginCollector(succeed))
        }
    }

    /**
     * 阿里手机号登录
     */
    fun phoneLoginAli(
        token: String,
        succeed: (String) -> Unit,
        failed: (OperationError) -> Unit
    ): Job {
        return mainScope.launch {
            dispatch(
                responseBlock = flow { PhoneLoginAliFlow(this@RemoteRepository, token)(this) },
                failed = failed
            ).collect(PhoneLoginAliCollector(succeed))
        }
    }

    /**
     * 手机号登录 & 试绑
     */
    fun phoneLoginAndTryBind(
        info: PhoneAuthInfo,
        bizToken: String,
        succeed: (String) -> Unit,
        failed: (OperationError) -> Unit
    ): Job {
        return mainScope.launch {
            dispatch(
                responseBlock = flow { PhoneLoginAndTryBindFlow(this@RemoteRepository, info, bizToken)(this) },
                failed = failed
            ).collect(PhoneLoginAndTryBindCollector(succeed))
        }
    }

    /**
     * Builds and signs the parameters synchronously on the calling thread before any coroutine
     * starts; only the request itself runs later. The same keySeed feeds both the secret key and
     * the signature.
     */
    fun requestVerifyCode(
        info: PhoneVerifyCodeAuthInfo,
        succeed: (VerificationResponse) -> Unit,
        failed: (OperationError) -> Unit
    ): Job {
        // The seed is the current millisecond count as text, followed by Utils.getRandomString(3).
        val keySeed = random()
        // If RequestVerifyCodeSecKey throws, catchException logs it and orEmpty sends an empty
        // secKey instead of stopping the request.
        val secKey = catchException { RequestVerifyCodeSecKey(keySeed)() }.orEmpty()
        // The map from humanVerificationToMap is written into directly, and the three phone fields
        // overwrite any keys of the same name it already holds.
        val params = info.humanVerificationToMap().also {
            it["mobile"] = info.phoneNum
            it["nationalCode"] = info.nationalCode
            it["operate"] = info.operate
        }
        // The signature is computed from params as they stand here, before pairVersion, secKey and
        // sign are added, so those three are not part of the signed input. Moving these puts above
        // this line would change what is signed. A failure again becomes an empty sign.
        val sign = catchException { RequestVerifyCodeSign(params, keySeed)() }.orEmpty()
        params["pairVersion"] = "n1"
        params["secKey"] = secKey
        params["sign"] = sign

        return mainScope.launch {
            dispatch(
                responseBlock = flow { RequestVerifyCodeFlow(this@RemoteRepository, params)(this) },
                failed = failed
            ).collect(
                RequestVerifyCodeCollector(this@RemoteRepository, succeed)
            )
        }
    }

    /**
     * 用户登录态相关
     * 获取验证码
     */
    fun requestVerifyCodeAfterLogin(
        info: PhoneVerifyCodeAuthInfo,
        succeed: (VerificationResponse) -> Unit,
        failed: (OperationError) -> Unit
    ): Job {
        // Same fields as requestVerifyCode, but without pairVersion, secKey or sign.
        val jsonParams = info.humanVerificationToMap().also {
            it["mobile"] = info.phoneNum
            it["nationalCode"] = info.nationalCode
            it["operate"] = info.operate
        }
        return mainScope.launch {
            dispatch(
                responseBlock = flow { RequestVerifyCodeAfterLoginFlow(this@RemoteRepository, jsonParams)(this) },
                failed = failed
            ).collect(
                RequestVerifyCodeAfterLoginCollector(this@RemoteRepository, succeed)
            )
        }
    }

    /**
     * 用户登录态相关
     * 通过token获取验证码
     */
    fun requestVerifyCodeByToken(
        info: PhoneVerifyCodeAuthInfo,
        succeed: (VerificationResponse) -> Unit,
        failed: (OperationError) -> Unit
    ): Job {
        // Only operate is added on top of the human-verification fields; no phone number or
        // national code goes into this map.
        val jsonParams = info.humanVerificationToMap().also {
            it["operate"] = info.operate
        }
        return mainScope.launch {
            dispatch(
                responseBlock = flow { collectRequestVerifyCodeByToken(jsonParams, this) },
                failed = failed
            ).collect(RequestVerifyCodeByTokenCollector(this@RemoteRepository, succeed))
        }
    }

    fun userCheckWay(
        succeed: (ReceiveCodeFailedData) -> Unit,
        failed: (OperationError) -> Unit
    ): Job {
        return mainScope.launch {
            // UserCheckWayCollector may hand over null. Then succeed is skipped, and failed is not
            // called on this path either, so the caller gets no callback.
            dispatch(
                responseBlock = flow { userCheckWayFlow(this) },
                failed = failed
            ).collect(UserCheckWayCollector { it?.let(succeed) })
        }
    }

    fun unbindPhone(
        verifyCode: String,
        succeed: (String) -> Unit,
        failed: (OperationError) -> Unit
    ): Job {
        return mainScope.launch {
            dispatch(
                responseBlock = flow { collectUnbindPhone(verifyCode, this) },
                failed = failed
            ).collect(UnbindPhoneCollector(succeed))
        }
    }

    fun bindPhoneByCheckCode(
        checkCode: String,
        succeed: (String) -> Unit,
        failed: (OperationError) -> Unit
    ): Job {
        return mainScope.launch {
            dispatch(
                responseBlock = flow { bindPhoneByCheckCodeSource(checkCode, this) },
                failed = failed
            ).collect(BindPhoneByCheckCodeCollector<Any>(succeed))
        }
    }

    fun bindPhone(
        info: PhoneAuthInfo,
        succeed: (String) -> Unit,
        failed: (OperationError) -> Unit
    ): Job {
        return mainScope.launch {
            dispatch(
                responseBlock = flow { bindPhoneSource(info, this) },
                failed = failed
            ).collect(BindPhoneCollector<Any>(succeed))
        }
    }

    fun changePhone(
        info: PhoneAuthInfo,
        succeed: (String) -> Unit,
        failed: (OperationError) -> Unit
    ): Job {
        return mainScope.launch {
            dispatch(
                responseBlock = flow { changePhoneFlow(this@RemoteRepository, info) },
                failed = failed
            ).collect(ChangePhoneCollector(succeed))
        }
    }

    fun weChatLogin(
        weChatAuthCode: String,
        succeed: (String) -> Unit,
        failed: (OperationError) -> Unit
    ): Job {
        // Before the request starts, the repository, the auth code and a reason label are passed
        // to ObjectsExt.logErrorWhenEquals; the launch below follows once that call returns.
        ObjectsExt.logErrorWhenEquals(
            obj = this,
            key = weChatAuthCode,
            reason = "RemoteRepository weChatLogin"
        )
        return mainScope.launch {
            dispatch(
                responseBlock = flow { weChatLoginFlow(weChatAuthCode, this) },
                failed = failed
            ).collect(WeChatLoginCollector(succeed))
        }
    }

    fun bindWeChat(
        weChatAuthCode: String,
        succeed: (String) -> Unit,
        failed: (OperationError) -> Unit
    ): Job {
        return mainScope.launch {
            dispatch(
                responseBlock = flow { bindWeChatSource(weChatAuthCode, this) },
                failed = failed
            ).collect(BindWeChatCollector<Any>(succeed))
        }
    }

    /**
     * Unlike the other WeChat methods, a successful call yields a UserPackInfo rather than a
     * String.
     */
    fun bindWeChatWithBizToken(
        weChatAuthCode: String,
        bizToken: String,
        succeed: (UserPackInfo) -> Unit,
        failed: (OperationError) -> Unit
    ): Job {
        return mainScope.launch {
            dispatch(
                responseBlock = flow { bindWeChatWithBizTokenFlow(this@RemoteRepository, weChatAuthCode, bizToken) },
                failed = failed
            ).collect(BindWeChatWithBizTokenCollector(succeed))
        }
    }

    fun checkWeChat(
        weChatAuthCode: String,
        succeed: (Boolean) -> Unit,
        failed: (OperationError) -> Unit
    ): Job {
        return mainScope.launch {
            dispatch(
                responseBlock = flow { checkWeChatFlow(this@RemoteRepository, weChatAuthCode) },
                failed = failed
            ).collect(CheckWeChatCollector(succeed))
        }
    }

    fun changeWeChat(
        weChatAuthCode: String,
        succeed: (String) -> Unit,
        failed: (OperationError) -> Unit
    ): Job {
        return mainScope.launch {
            dispatch(
                responseBlock = flow { changeWeChatFlow(this@RemoteRepository, weChatAuthCode) },
                failed = failed
            ).collect(ChangeWeChatCollector(succeed))
        }
    }

    fun unbindWeChat(
        succeed: (String) -> Unit,
        failed: (OperationError) -> Unit
    ): Job {
        return mainScope.launch {
            dispatch(
                responseBlock = flow { collectUnbindWeChat(this) },
                failed = failed
            ).collect(UnbindWeChatCollector(succeed))
        }
    }

    fun requestNationalCode(
        succeed: (List<NationalCodeInfo>) -> Unit,
        failed: (OperationError) -> Unit
    ): Job {
        return mainScope.launch {
            dispatch(
                responseBlock = flow { RequestNationalCodeFlow(this@RemoteRepository)(this) },
                failed = failed
            ).collect(RequestNationalCodeCollector(succeed))
        }
    }

    fun accountManager(
        succeed: (List<AccountManagerItem>) -> Unit,
        failed: (OperationError) -> Unit
    ): Job {
        return mainScope.launch {
            dispatch(
                responseBlock = flow { accountManagerSource(this) },
                failed = failed
            ).collect(AccountManagerCollector<Any>(succeed))
        }
    }

    /**
     * succeed takes no argument here, so this method passes no reply value to the caller.
     */
    fun verifyAccount(
        verifyCode: String,
        succeed: () -> Unit,
        failed: (OperationError) -> Unit
    ): Job {
        return mainScope.launch {
            dispatch(
                responseBlock = flow { verifyAccountFlow(verifyCode, this) },
                failed = failed
            ).collect(VerifyAccountCollector(succeed))
        }
    }

    fun userLogout(
        succeed: (Boolean) -> Unit,
        failed: (OperationError) -> Unit
    ): Job {
        return mainScope.launch {
            dispatch(
                responseBlock = flow { userLogoutFlow(this) },
                failed = failed
            ).collect(UserLogoutCollector(succeed))
        }
    }

    fun userListRelative(
        succeed: (List<UserRelativeAccountItem>) -> Unit,
        failed: (OperationError) -> Unit
    ): Job {
        return mainScope.launch {
            dispatch(
                responseBlock = flow { userListRelativeFlow(this) },
                failed = failed
            ).collect(UserListRelativeCollector(succeed))
        }
    }

    fun switchAccount(
        relationAuthToken: String,
        succeed: (String) -> Unit,
        failed: (OperationError) -> Unit
    ): Job {
        return mainScope.launch {
            dispatch(
                responseBlock = flow { collectSwitchAccount(relationAuthToken, this) },
                failed = failed
            ).collect(SwitchAccountCollector(succeed))
        }
    }

    fun removeAccountRelative(
        delUserId: String,
        succeed: (Boolean) -> Unit,
        failed: (OperationError) -> Unit
    ): Job {
        return mainScope.launch {
            dispatch(
                responseBlock = flow { RemoveAccountRelativeFlow(this@RemoteRepository, delUserId)(this) },
                failed = failed
            ).collect(RemoveAccountRelativeCollector(succeed))
        }
    }

    fun addAccountRelative(
        relationAuthToken: String,
        succeed: (Boolean) -> Unit,
        failed: (OperationError) -> Unit
    ): Job {
        return mainScope.launch {
            dispatch(
                responseBlock = flow { addAccountRelativeSource(relationAuthToken, this) },
                failed = failed
            ).collect(AddAccountRelativeCollector<Any>(succeed))
        }
    }

    fun getWeChatSdkSignature(
        succeed: (WeChatSignatureInfo) -> Unit,
        failed: (OperationError) -> Unit
    ): Job {
        return mainScope.launch {
            dispatch(
                responseBlock = flow { GetWeChatSdkSignatureBlock(this@RemoteRepository)(this) },
                failed = failed
            ).collect(GetWeChatSdkSignatureCollector(succeed))
        }
    }

    fun miniProgramInfo(
        succeed: (MiniProgramInfoData) -> Unit,
        failed: (OperationError) -> Unit
    ): Job {
        return mainScope.launch {
            dispatch(
                responseBlock = miniProgramInfoFlow(),
                failed = failed
            ).collect(miniProgramInfoCollector(succeed))
        }
    }

    fun miniProgramLogin(
        bizCode: String,
        succeed: (MiniProgramLoginData) -> Unit,
        failed: (OperationError) -> Unit
    ): Job {
        return mainScope.launch {
            dispatch(
                responseBlock = miniProgramLoginFlow(bizCode),
                failed = failed
            ).collect(miniProgramLoginCollector(succeed))
        }
    }

    /**
     * timeOutApi defaults to false, which keeps the normal service. Passing true only changes the
     * flag given to GetCmsGrayBlock.
     */
    fun getCmsGray(
        grayKey: String,
        succeed: (Int) -> Unit,
        failed: (OperationError) -> Unit,
        timeOutApi: Boolean = false
    ): Job {
        return mainScope.launch {
            dispatch(
                responseBlock = flow { GetCmsGrayBlock(this@RemoteRepository, timeOutApi, grayKey)(this) },
                failed = failed
            ).collect(GetCmsGrayCollector(succeed))
        }
    }

    fun oneKeyBindPhoneALi(
        token: String,
        succeed: (String) -> Unit,
        failed: (OperationError) -> Unit
    ): Job {
        return mainScope.launch {
            dispatch(
                responseBlock = oneKeyBindPhoneAliFlow(token),
                failed = failed
            ).collect(oneKeyBindPhoneAliCollector(succeed))
        }
    }

    fun hwLogin(
        authCode: String,
        succeed: (String) -> Unit,
        failed: (OperationError) -> Unit
    ): Job {
        return mainScope.launch {
            dispatch(
                responseBlock = hwLoginFlow(authCode),
                failed = failed
            ).collect(hwLoginCollector(succeed))
        }
    }

    fun hwBind(
        authCode: String,
        succeed: (String) -> Unit,
        failed: (OperationError) -> Unit
    ): Job {
        return mainScope.launch {
            dispatch(
                responseBlock = flow { HwBindBlock(this@RemoteRepository, authCode)(this) },
                failed = failed
            ).collect(HwBindCollector(succeed))
        }
    }

    fun unbindHw(
        succeed: (String) -> Unit,
        failed: (OperationError) -> Unit
    ): Job {
        return mainScope.launch {
            dispatch(
                responseBlock = flow { collectUnbindHw(this) },
                failed = failed
            ).collect(UnbindHwCollector(succeed))
        }
    }

    /**
     * Chains the response flow through DispatchMappedFlow and then DispatchMap, both given this
     * repository. catch sees only upstream exceptions, that is, from the request and those two
     * stages; an exception thrown by a succeed callback inside the collector is not passed to
     * failed. The final cast is unchecked, so the compiler does not verify that DispatchMap emits
     * T.
     */
    internal fun <T> dispatch(
        responseBlock: Flow<BaseResponse<T>>,
        failed: (OperationError) -> Unit
    ): Flow<T> {
        // Only responseBlock runs on the dispatcher passed to flowOn. The action notice, the
        // unwrapping, the catch and the succeed and failed callbacks run in the collector's
        // context, which is mainScope for every public caller.
        @Suppress("UNCHECKED_CAST")
        return DispatchMap(
            DispatchMappedFlow(responseBlock.flowOn(Dispatchers.IO), this),
            this
        ).catch { ex ->
            DispatchFailureHandler(failed, this@RemoteRepository)(this, ex)
        } as Flow<T>
    }

    /**
     * Returns CODE_SERVER_ERROR_KNOW when the response carries a non-empty action and real
     * actionData, otherwise defaultCode. Example: action "x" with a JSON object gives the known
     * code; action "" or a JsonNull actionData gives defaultCode.
     */
    internal fun <T> getErrorSubCOde(response: BaseResponse<T>, defaultCode: Int): Int {
        return response.run {
            if (hasActionData(actionData = actionData, action = action)) OperationError.CODE_SERVER_ERROR_KNOW else defaultCode
        }
    }

    internal fun hasActionData(action: String?, actionData: JsonElement?): Boolean {
        // actionData?.isJsonNull == false is false both for a Kotlin null and for Gson's JsonNull,
        // so only an actual JSON value counts.
        return !action.isNullOrEmpty() && actionData?.isJsonNull == false
    }

    /**
     * The is checks also match subclasses, so ConnectException counts through SocketException. A
     * null or a non-exception argument returns false.
     */
    internal fun isNetException(ex: Any?): Boolean {
        return ex is SocketException || ex is InterruptedIOException ||
                ex is SocketTimeoutException || ex is SSLException || ex is GeneralSecurityException ||
                ex is UnknownHostException || ex is UnknownServiceException
    }

    /**
     * Exact string comparison: true only for "300001" or "300002". Null, or a padded value such as
     * " 300001", returns false.
     */
    internal fun forceBindSubCode(subCode: String?): Boolean {
        return "300002" == subCode || "300001" == subCode
    }

    /**
     * Carries an OperationError inside an Exception so it can travel through a flow as a
     * throwable. It sets no message or cause of its own.
     */
    internal class ServerError(val error: OperationError) : Exception()

    /**
     * Reads status from the map. In a map parsed by Gson into plain objects, JSON numbers arrive
     * as Double, so that case comes first.
     */
    internal fun verificationResponse(responseMap: Map<String, Any>?): VerificationResponse {
        val status = try {
            when (val kv = responseMap?.get("status")) {
                is Double -> {
                    // toInt truncates: 1.0 gives 1 and 2.7 gives 2.
                    kv.toInt()
                }
                is Int -> {
                    kv
                }
                else -> {
                    // Any other value is parsed from its text. "2" or a Long 2 gives 2, while
                    // "2.0", a missing key or a null map ("null" as text) makes Integer.valueOf
                    // throw, which falls into the catch.
                    Integer.valueOf(kv.toString())
                }
            }
        } catch (ex: Exception) {
            // A parse failure prints the trace and yields VERIFICATION_RESPONSE_STATUS_FAILED
            // instead of throwing to the caller.
            handleEx(ex)
            VERIFICATION_RESPONSE_STATUS_FAILED
        }
        /**
         * The original map, possibly null, is kept on the response as originMap, so fields other
         * than status stay readable.
         */
        return VerificationResponse(status)
            .also { response ->
                response.originMap = responseMap
            }

    }

    /**
     * True only for the exact string "400001". Null or any other code returns false.
     */
    internal fun switchAccountSubCode(subCode: String?): Boolean {
        return "400001" == subCode
    }
}
