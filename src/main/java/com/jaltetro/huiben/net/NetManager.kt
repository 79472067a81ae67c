package com.jaltetro.huiben.net

import com.jaltetro.lib.environment.EnvironmentManager
import com.jaltetro.lib.net.header.IHttpHeader
import com.jaltetro.lib.net.header.JoJoCommonHeaderInterceptor
import com.jaltetro.lib.net.header.JoJoHeaderConstants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * The app's HTTP client: one OkHttpClient carrying the common headers (user token, channel,
 * product key, device id) and one Retrofit on the API host of the current environment
 * ([BsHostSwitch]). The callers reach it under several names (`instance`, `getInstance()`,
 * `get()`, `client`, `apiClient()`, `getRetrofit()`, ...); they all hand out this one client.
 *
 * The host follows [EnvironmentManager]: switching the environment, or pointing every host at one
 * base URL (EnvironmentManager.baseUrlOverride / the system property
 * [EnvironmentManager.BASE_URL_PROPERTY]), rebuilds the Retrofit on the next request.
 *
 * [scope] runs on the main thread and is never cancelled: callers launch their requests in it
 * with Dispatchers.IO and report failures back in it on the main thread.
 */
object NetManager {

    private const val TIMEOUT_SECONDS = 15L

    @JvmField
    val instance: NetManager = this

    @JvmStatic
    fun getInstance(): NetManager = this

    fun instance(): NetManager = this

    fun get(): NetManager = this

    fun newInstance(): NetManager = this

    // ---- token and device id sent with every request ----

    /** The signed-in user's token (the uc token after a login); null when signed out. */
    @Volatile
    var authToken: String? = null

    @Volatile
    private var deviceId: String? = null

    fun setToken(token: String?) {
        authToken = token
    }

    fun setUcToken(token: String?) {
        authToken = token
    }

    fun updateToken(token: String?) {
        authToken = token
    }

    fun updateAuthToken(token: String?) {
        authToken = token
    }

    fun token(): String? = authToken

    fun setDeviceId(deviceId: String?) {
        this.deviceId = deviceId
    }

    private val httpHeader = object : IHttpHeader {
        override val userToken: String?
            get() = authToken

        override val thirdPartyId: String?
            get() = null

        override val globalHeader: Map<String, String>
            get() = deviceId?.let { mapOf(JoJoHeaderConstants.HEAD_DEVICE_UNIQUE_IDENTIFIER to it) } ?: emptyMap()

        // Channel and product key: the interceptor's defaults (the product key and secret are held
        // by the app's native library, which does not load on the JVM host).
        override val appChannel: String?
            get() = null

        override val appId: String?
            get() = null

        override val appSecretKey: String?
            get() = null
    }

    // ---- scopes ----

    @JvmField
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    @JvmField
    val netScope: CoroutineScope = scope

    fun scope(): CoroutineScope = scope

    fun getScope(): CoroutineScope = scope

    fun netScope(): CoroutineScope = scope

    fun getNetScope(): CoroutineScope = scope

    fun appScope(): CoroutineScope = scope

    fun coroutineScope(): CoroutineScope = scope

    // ---- OkHttp ----

    private val sharedClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .addInterceptor(JoJoCommonHeaderInterceptor(httpHeader))
            .build()
    }

    fun getOkHttpClient(): OkHttpClient = sharedClient

    fun httpClient(): OkHttpClient = sharedClient

    fun getHttpManager(): NetManager = this

    /** Drops the pooled connections, so the next request opens a fresh one. */
    fun reload() {
        sharedClient.connectionPool.evictAll()
    }

    private val downloadStarts = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** Emitted each time a book download starts. */
    val downloadStartEvents: SharedFlow<Unit> = downloadStarts.asSharedFlow()

    fun notifyDownloadStart() {
        downloadStarts.tryEmit(Unit)
    }

    // ---- Retrofit ----

    /** The API host of the current environment, or the one base URL every host is pointed at. */
    fun getBaseUrl(): String = EnvironmentManager.get(BsHostSwitch)

    private val retrofits = ConcurrentHashMap<String, Retrofit>()

    private fun retrofitFor(baseUrl: String): Retrofit = retrofits.getOrPut(baseUrl) {
        Retrofit.Builder()
            .baseUrl(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
            .client(sharedClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    @get:JvmName("retrofitOf")
    val retrofit: Retrofit
        get() = retrofitFor(getBaseUrl())

    @get:JvmName("patchRetrofitOf")
    val patchRetrofit: Retrofit
        get() = retrofit

    fun retrofit(): Retrofit = retrofit

    fun getRetrofit(): Retrofit = retrofit

    fun getPayResultRetrofit(): Retrofit = retrofit

    fun <T> create(service: Class<T>): T = retrofit.create(service)

    fun <T> createService(service: Class<T>): T = retrofit.create(service)

    fun <T> createApi(service: Class<T>): T = retrofit.create(service)

    /** A service on another host; an override base URL still takes its place. */
    fun <T> createService(baseUrl: String, service: Class<T>): T =
        retrofitFor(EnvironmentManager.baseUrlOverride ?: baseUrl).create(service)

    // The same client under the names the callers use for it.

    @get:JvmName("clientOf")
    val client: NetManager
        get() = this

    @get:JvmName("apiClientOf")
    val apiClient: NetManager
        get() = this

    val service: NetManager
        get() = this

    val apiService: NetManager
        get() = this

    val netInterface: NetManager
        get() = this

    fun client(): NetManager = this

    fun getClient(): NetManager = this

    fun apiClient(): NetManager = this

    fun getApiClient(): NetManager = this

    fun getRealNetClient(): NetManager = this

    fun getServiceFactory(): NetManager = this

    fun serviceCreator(): NetManager = this

    fun apiFactory(): NetManager = this

    fun getOtherService(): NetManager = this

    fun serverApi(): NetManager = this

    fun net(): NetManager = this

    fun netToken(): NetManager = this
}
