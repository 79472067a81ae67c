/*
 * Retrofit interface for the upgrade server, returning RxJava Observables wrapped in BaseResponse.
 * checkUpdate posts a request body and yields one NewVersionInfo. getApkPackageInfo queries
 * packages for moving from a base version to a target version. The paths come from the constants
 * in UrlConstant.kt.
 */
package cn.ralneza.jaltetro.android.common.upgrade.network.api

import cn.ralneza.jaltetro.android.common.upgrade.network.bean.BaseResponse
import cn.ralneza.jaltetro.android.common.upgrade.network.bean.NewVersionInfo
import cn.ralneza.jaltetro.android.common.upgrade.network.bean.PackageInfo

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface UpgradeService {

    /**
     * The value of the `date` parameter is sent as the TM-UserAgent-androidAbis header, not as a
     * date field.
     */
    @POST(CHECK_UPDATE)
    fun checkUpdate(
        @Header("TM-UserAgent-androidAbis") date: String,
        @Body body: RequestBody,
    ): Observable<BaseResponse<NewVersionInfo>>

    /**
     * The target name and code may be null; Retrofit leaves null query values out of the URL,
     * while all base values are always sent.
     */
    @GET(PACKAGE_INFOS)
    fun getApkPackageInfo(
        @Query("targetVersionName") targetVersionName: String?,
        @Query("targetVersionCode") targetVersionCode: Int?,
        @Query("baseVersionName") baseVersionName: String,
        @Query("baseVersionCode") baseVersionCode: Int,
        @Query("baseVersionMd5") baseVersionMd5: String,
        @Query("packageFileType") packageType: String,
    ): Observable<BaseResponse<List<PackageInfo>>>

}
