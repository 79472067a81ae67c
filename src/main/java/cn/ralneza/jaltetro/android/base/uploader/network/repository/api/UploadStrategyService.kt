/*
 * Declares Retrofit POST calls to the upload backend: one checks an upload's consistency, and two
 * request an upload strategy, one of them for screenshots. Each returns an Observable of
 * BaseResponse, and each carries a ServiceMarker naming the service it targets.
 */
package cn.ralneza.jaltetro.android.base.uploader.network.repository.api

import cn.ralneza.jaltetro.android.base.domainswitcher.annotation.ServiceMarker
import cn.ralneza.jaltetro.android.base.uploader.bean.BaseResponse
import cn.ralneza.jaltetro.android.base.uploader.bean.UploadCheckInfo
import cn.ralneza.jaltetro.android.base.uploader.bean.UploadCheckResult
import cn.ralneza.jaltetro.android.base.uploader.bean.UploadStrategyInfo
import cn.ralneza.jaltetro.android.base.uploader.bean.UploadStrategyRequestInfo
import cn.ralneza.jaltetro.android.base.uploader.bean.UploadStrategyScreenRequestInfo
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

internal interface UploadStrategyService {

    /**
     * The path starts with a slash, so Retrofit resolves it from the host root instead of under
     * the base URL's path, unlike the two calls below; the result payload may be null.
     */
    @ServiceMarker("jojobs")
    @POST("/api/ds/cs/objectStorage/v2/checkConsistency")
    fun checkUpload(@Body checkUploadInfo: UploadCheckInfo): Observable<BaseResponse<UploadCheckResult?>>

    @ServiceMarker("jojobs")
    @POST("api/ds/cs/objectStorage/v2/genUploadStrategy")
    fun genUploadStrategy(@Body uploadStrategyRequestInfo: UploadStrategyRequestInfo): Observable<BaseResponse<UploadStrategyInfo>>

    /**
     * Screenshot strategies use the "jaltetro" marker, not "jojobs", unlike the other two calls.
     */
    @ServiceMarker("jaltetro")
    @POST("api/college/common/genJaltetroUploadStrategy")
    fun genUploadScreenshotStrategy(@Body uploadStrategyRequestInfo: UploadStrategyScreenRequestInfo): Observable<BaseResponse<UploadStrategyInfo>>
}
