/*
 * Talks to the upgrade server. Callers ask for a new-version check or package info, a Retrofit
 * service sends the request and returns an RxJava Observable, and dispatch unwraps each
 * BaseResponse into its data or a ServerError. The service is built on the first read of api and
 * kept in service, so the base URL is fixed for this instance from then on. That URL is
 * customBaseUrl if given, otherwise the one for UpgradeManager's environment. Each update check
 * also sends the device ABIs joined into one string.
 */
package cn.ralneza.jaltetro.android.common.upgrade.network.repository

import androidx.annotation.VisibleForTesting
import cn.ralneza.jaltetro.android.common.upgrade.UpgradeManager
import cn.ralneza.jaltetro.android.common.upgrade.network.api.UpgradeService
import cn.ralneza.jaltetro.android.common.upgrade.network.api.getBaseUrl
import cn.ralneza.jaltetro.android.common.upgrade.network.bean.BaseResponse
import cn.ralneza.jaltetro.android.common.upgrade.network.bean.CheckUpdateRequestBean
import cn.ralneza.jaltetro.android.common.upgrade.network.bean.NewVersionInfo
import cn.ralneza.jaltetro.android.common.upgrade.network.bean.NewVersionInfoRequestBean
import cn.ralneza.jaltetro.android.common.upgrade.network.bean.OperationError
import cn.ralneza.jaltetro.android.common.upgrade.network.bean.PackageInfo
import cn.ralneza.jaltetro.android.common.upgrade.network.bean.ServerError
import com.blankj.utilcode.util.DeviceUtils
import io.reactivex.Observable
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class RemoteRepository(
    private val client: OkHttpClient,
    private val customBaseUrl: String? = null,
) {
    /**
     * Stays null until api is first read, then holds the created service.
     */
    private var service: UpgradeService? = null

    private fun buildRetrofit(client: OkHttpClient): Retrofit {
        return Retrofit
            .Builder()
            //设置baseUrl
            .baseUrl(customBaseUrl ?: getBaseUrl(UpgradeManager.getEnv()))
            .client(client) //设置OkHttpClient
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create()) //rxjava
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    val api: UpgradeService
        @VisibleForTesting
        get() = service ?: buildRetrofit(client).create(UpgradeService::class.java).also { service = it }

    // 以 "/" 连接的设备 ABI 列表
    val ABIs: String
        @VisibleForTesting
        get() {
            // Each ABI gets a trailing slash and the final one is cut off, e.g. [arm64-v8a,
            // armeabi-v7a] gives "arm64-v8a/armeabi-v7a"; an empty list gives an empty string.
            val abis = DeviceUtils.getABIs()
            var abiList = ""
            for (abi in abis) {
                abiList += "$abi/"
            }
            return abiList.removeSuffix("/")
        }

    private fun <T> Observable<BaseResponse<T>>.dispatch(): Observable<T> {
        return map {
            // Only the code SUCCESS counts as success, and its data must be non-null; otherwise a
            // ServerError with CODE_SERVER_ERROR is thrown inside map, which the Observable
            // delivers as onError.
            if (it.code == "SUCCESS") {
                it.data
                    ?: throw ServerError(
                        OperationError(
                            OperationError.CODE_SERVER_ERROR,
                            "Server returned null data!",
                        ),
                    )
            } else {
                val action = it.action
                // A failure whose action is null or blank is reported as a server error, while a
                // non-blank action yields CODE_UNKNOWN_ERROR; in both cases the text falls back
                // from message to subMessage to a fixed default.
                if (action == null || action.isBlank()) {
                    throw ServerError(
                        OperationError(
                            OperationError.CODE_SERVER_ERROR,
                            it.message
                                ?: it.subMessage ?: "Server error!",
                        ),
                    )
                } else {
                    throw ServerError(
                        OperationError(
                            OperationError.CODE_UNKNOWN_ERROR,
                            it.message
                                ?: it.subMessage ?: "Unknown error!",
                        ),
                    )
                }
            }
        }
    }

    fun checkNewVersion(body: CheckUpdateRequestBean): Observable<NewVersionInfo> {
        return api
            .checkUpdate(ABIs, body.toJsonRequestBody())
            .dispatch()
    }

    fun getPackageInfos(bean: NewVersionInfoRequestBean): Observable<List<PackageInfo>> {
        return api
            .getApkPackageInfo(
                bean.targetVersionName,
                bean.targetVersionCode,
                bean.baseVersionName,
                bean.baseVersionCode,
                bean.baseVersionMd5 ?: "",
                bean.packageFileType,
            ).dispatch()
    }

    companion object {
        private var instance: RemoteRepository? = null

        /**
         * Returns instance when it is set, otherwise a repository built from UpgradeManager's
         * OkHttpClient and custom base URL.
         */
        fun me(): RemoteRepository {
            return instance ?: RemoteRepository(UpgradeManager.getOkHttpClient(), UpgradeManager.getCustomBaseUrl())
        }
    }
}
