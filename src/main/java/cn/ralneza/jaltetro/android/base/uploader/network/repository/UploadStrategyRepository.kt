/*
 * Calls the upload strategy service and unwraps each reply through BaseResponseRxMapper, so the
 * Observable emits the data or an error. The host comes from the environment name unless a custom
 * base URL is given. The Retrofit service is built lazily on first use. instance makes a new
 * repository on every call and does not cache one.
 */
package cn.ralneza.jaltetro.android.base.uploader.network.repository

import cn.ralneza.jaltetro.android.base.uploader.bean.UploadCheckInfo
import cn.ralneza.jaltetro.android.base.uploader.bean.UploadCheckResult
import cn.ralneza.jaltetro.android.base.uploader.bean.UploadEnvironment
import cn.ralneza.jaltetro.android.base.uploader.bean.UploadStrategyInfo
import cn.ralneza.jaltetro.android.base.uploader.bean.UploadStrategyRequestInfo
import cn.ralneza.jaltetro.android.base.uploader.bean.UploadStrategyScreenRequestInfo
import cn.ralneza.jaltetro.android.base.uploader.network.BaseResponseRxMapper
import cn.ralneza.jaltetro.android.base.uploader.network.repository.api.UploadStrategyService
import io.reactivex.Observable
import okhttp3.OkHttpClient

class UploadStrategyRepository private constructor(
  @UploadEnvironment environment: String, okHttpClient: OkHttpClient, customBaseUrl: String? = null
) {

  /**
   * DEV, FAT and UAT select their own hosts, and any other value uses the release host; for
   * example, "PROD" gives RELEASE_BASE_URL.
   */
  private val baseUrl by lazy {
    when (environment) {
      "DEV" -> DEV_BASE_URL
      "FAT" -> FAT_BASE_URL
      "UAT" -> UAT_BASE_URL
      else -> RELEASE_BASE_URL
    }
  }

  /**
   * When customBaseUrl is given it wins, and the environment host is never evaluated. No timeout
   * is passed, so only the 8 s connect and read limits apply.
   */
  private val uploadStrategyService: UploadStrategyService by lazy {
    RetrofitManager.provideRetrofit(
      baseUrl = customBaseUrl ?: baseUrl,
      okHttpClient = okHttpClient,
    ).create(UploadStrategyService::class.java)
  }

  fun checkUpload(info: UploadCheckInfo): Observable<UploadCheckResult?> {
    // A new mapper per call still shares the token-error throttle, since that state lives in the
    // mapper's companion.
    return uploadStrategyService.checkUpload(info).map(BaseResponseRxMapper())
  }

  fun genUploadScreenshotStrategy(
    uploadStrategyRequestInfo: UploadStrategyScreenRequestInfo
  ): Observable<UploadStrategyInfo?> {
    return uploadStrategyService.genUploadScreenshotStrategy(uploadStrategyRequestInfo)
      .map(BaseResponseRxMapper())
  }

  fun genUploadStrategy(
    uploadStrategyRequestInfo: UploadStrategyRequestInfo
  ): Observable<UploadStrategyInfo?> {
    return uploadStrategyService.genUploadStrategy(uploadStrategyRequestInfo)
      .map(BaseResponseRxMapper())
  }

  companion object {
    private const val RELEASE_BASE_URL = "https://api.example"
    private const val DEV_BASE_URL = "https://dev.api.example"
    private const val FAT_BASE_URL = "https://fat.api.example"
    private const val UAT_BASE_URL = "https://uat.api.example"

    fun instance(
      @UploadEnvironment environment: String,
      okHttpClient: OkHttpClient,
      customBaseUrl: String? = null
    ): UploadStrategyRepository {
      return UploadStrategyRepository(environment, okHttpClient, customBaseUrl)
    }
  }
}
