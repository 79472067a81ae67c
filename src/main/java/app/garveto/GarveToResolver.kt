/*
 * Turns a URL into a real address and reports it through a RealUrlCallback. resolve either
 * downloads the CDN list first, when CdnUrlProvider asks for it, or goes straight to
 * ResDomainHelper.getRealUrl. Any result that is not a success is logged as a warning and handed
 * to a fallback that matches the URL against a built-in domain list. fetchRealUrl runs the HTTP
 * call synchronously on the calling thread, passes a non-blank body to
 * CdnUrlProvider.updateCdnList, and turns each failure into a RealUrlResult with its own code.
 */
package app.garveto

import android.util.Log
import callback.RealUrlCallback
import cdn.CdnUrlProvider
import cn.ralneza.tools.garveto.bean.RealUrlResult
import cn.ralneza.tools.garveto.log.LogProxyImpl
import com.google.gson.reflect.TypeToken
import garveto.GarveToResolver as ResDomainHelper
import java.util.Collections
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

class GarveToResolver(private val env: Int) {

    /**
     * One shared client for every CDN-list request: HTTP/1.1 only, with 10-second connect, read
     * and write timeouts.
     */
    private var client: OkHttpClient? = OkHttpClient.Builder().retryOnConnectionFailure(true)
        .protocols(Collections.singletonList(Protocol.HTTP_1_1))
        .readTimeout(10, TimeUnit.SECONDS)
        .writeTimeout(10, TimeUnit.SECONDS)
        .connectTimeout(10, TimeUnit.SECONDS).build()

    // 获取真实地址
    fun resolve(url: String, callback: RealUrlCallback) {
        val realUrlResult = if (CdnUrlProvider.shouldRequestCdnList()) {
            // 请求完成后会更新CDN列表
            fetchRealUrl(url)
        } else {
            ResDomainHelper.getRealUrl(url)
        }
        // The comparison with true makes a null isSuccess count as a failure, so it also goes to
        // the fallback.
        if (realUrlResult.isSuccess == true) {
            callback.onSuccess(realUrlResult.url, url)
        } else {
            LogProxyImpl.Companion.instance.logByLevel(
                Log.WARN,
                "garveTo",
                "get real url meet error: code = ${realUrlResult.code};msg=${realUrlResult.message}"
            )
            fallbackResolve(url, callback)
        }
    }

    // 降级地址
    private fun fallbackResolve(url: String, callback: RealUrlCallback) {
        val defaultConfigString =
            "[ [ \"https://cdn-a.example\", \"https://cdn-b.example\", \"https://cdn-c.example\" ] ]"
        // Parses the JSON into a list of domain groups; the shown string holds one group of three
        // hosts.
        val domainList: MutableList<MutableList<String>> = ResDomainHelper.gson.fromJson(defaultConfigString, object : TypeToken<MutableList<MutableList<String>>>() {}.type)
        val realUrl: String = ResDomainHelper.replaceGarveTo(url = url, data = domainList)
        // An empty result from replaceGarveTo means no domain matched, and the callback gets error
        // 1005 instead of a URL.
        if (realUrl.isEmpty()) {
            callback.onError(url, 1005, "default value no res domain match.")
        } else {
            callback.onSuccess(realUrl, url)
        }
    }

    private fun baseUrl(): String {
        // A non-null override always wins; otherwise env 1, 2 or 3 selects the test host and any
        // other value selects the other host.
        return com.jaltetro.lib.environment.EnvironmentManager.baseUrlOverride ?: when (env) {
            1, 2, 3 -> {
                "https://api-test.example"
            }

            else -> {
                "https://api.example"
            }
        }
    }

    // 请求CDN地址列表
    fun fetchRealUrl(url: String = ""): RealUrlResult {
        val realUrlResult: RealUrlResult
        val request = Request.Builder().url("${baseUrl()}/api/nuwa/common/config/getCdnList")
            .build()
        val call: Call? = client?.newCall(request)
        var responseBody: ResponseBody? = null
        var response: Response? = null
        try {
            // An exception here returns code 1006 at once, so the code below only runs after a
            // completed call.
            response = call?.execute()
            responseBody = response?.body
        } catch (e: Exception) {
            //请求异常
            LogProxyImpl.Companion.instance.logByLevel(
                Log.ERROR,
                "garveTo",
                "request meet error:${e.message}"
            )
            return RealUrlResult(
                code = 1006,
                message = "request meet exception:${e.message}",
                url = url
            )
        }
        // A null response, for example when client is null, fails this check and becomes code 1002
        // with null code and message.
        if (response?.isSuccessful == true) {
            //请求成功
            val body = responseBody?.string()
            if (!body.isNullOrBlank()) {
                //返回内容非空
                CdnUrlProvider.updateCdnList(body)
                // With the default empty url, calling fetchRealUrl() mainly refreshes the CDN
                // list; the returned result is then built for "".
                realUrlResult = ResDomainHelper.getRealUrl(url)
            } else {
                //请求成功，但返回内容为空
                realUrlResult = RealUrlResult(code = 1001, message = "request success but body is null", url = url)
            }

        } else {
            //请求失败
            realUrlResult = RealUrlResult(code = 1002, message = "request fail,code=${response?.code};message=${response?.message}", url = url)
        }
        // Close errors are only logged and never change the result already chosen.
        try {
            response?.body?.close()
        } catch (e: Exception) {
            LogProxyImpl.Companion.instance.logByLevel(
                Log.ERROR,
                "garveTo",
                "close response meet error:${e.message}"
            )
        }

        return realUrlResult
    }

    companion object {
    }
}
