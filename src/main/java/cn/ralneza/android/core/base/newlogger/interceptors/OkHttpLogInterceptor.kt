/*
 * Records every HTTP exchange that passes through the OkHttp chain as a log bean sent to
 * GeneralLogger.workLogger. For each call it captures the URL, the method and the headers with
 * credentials masked. It also captures the request body text when the content type is parseable
 * and the method is not HEAD, then times chain.proceed. A path containing a dot yields a
 * file-request record without bodies, and any other path yields an API-request record with both
 * bodies. A call that throws IOException is logged with -1 for time and status, and the exception
 * is then rethrown to the caller.
 */
package cn.ralneza.android.core.base.newlogger.interceptors

import android.annotation.SuppressLint
import android.text.TextUtils
import cn.ralneza.android.core.base.newlogger.entity.ApiRequestInfo
import cn.ralneza.android.core.base.newlogger.entity.FileRequestInfo
import cn.ralneza.android.core.base.newlogger.entity.LogBean
import cn.ralneza.android.core.base.newlogger.entity.LogBeanFactory
import cn.ralneza.android.core.base.newlogger.api.GeneralLogger
import cn.ralneza.jaltetro.android.base.network.ktx.isParseable
import cn.ralneza.jaltetro.android.base.network.ktx.toMap
import cn.ralneza.jaltetro.android.base.network.log.ZipHelper
import com.blankj.utilcode.util.LogUtils
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.nio.charset.Charset

@SuppressLint("DefaultLocale")
class OkHttpLogInterceptor : Interceptor {


    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originRequest = chain.request()

        val url = originRequest.url.toString()
        val method = originRequest.method
        val requestHeaders = redactHeaders(originRequest.headers.toMap())

        // Bodies are flattened to one line, but jsonFormat's four-space indent survives, so
        // {"a":1} is recorded as {    "a": 1}.
        val requestBody: String? = if (method != "HEAD") {
            if (originRequest.body?.contentType().isParseable()) {
                val requestBody = parseParams(originRequest)
                requestBody.replace("\n", "").replace("\r", "")
            } else {
                null
            }
        } else null

        // Elapsed time is measured in wall-clock milliseconds.
        val startNs = System.currentTimeMillis()
        var originResponse: Response
        try {
            originResponse = chain.proceed(originRequest)
        } catch (e: IOException) {
            val errorMessage = e.message

            // No response exists on this path, so the exception message is recorded as the
            // response body and -1 marks both the time and the status.
            GeneralLogger.workLogger?.log(
                LogBeanFactory.createApiRequest(
                    ApiRequestInfo(
                        requestUrl = url,
                        requestMethod = method,
                        requestBody = requestBody,
                        requestHeaders = requestHeaders,
                        responseTime = -1,
                        responseBody = errorMessage,
                        responseStatusCode = -1,
                        responseHeaders = null
                    )
                )
            )
            throw e
        }
        val tookMs = System.currentTimeMillis() - startNs
        val statusCode = originResponse.code
        val responseHeaders: Map<String, String> = redactHeaders(originResponse.headers.toMap())

        val responseBody = if (method != "HEAD") {
            if (originResponse.body?.contentType().isParseable()) {
                printResult(originResponse).replace("\n", "").replace("\r", "")
            } else {
                null
            }
        } else null

        val logBean: LogBean
        // Any dot in the encoded path, as in /static/logo.png, selects the file record, which
        // carries no method and no bodies.
        if (originRequest.url.encodedPath.contains(".")) {
            logBean = LogBeanFactory.createFileRequest(
                FileRequestInfo(
                    requestUrl = url,
                    responseTime = tookMs,
                    requestHeaders = requestHeaders,
                    responseStatusCode = statusCode,
                    responseHeaders = responseHeaders
                )
            )
        } else {
            logBean = LogBeanFactory.createApiRequest(
                ApiRequestInfo(
                    requestUrl = url,
                    requestMethod = method,
                    requestBody = requestBody,
                    requestHeaders = requestHeaders,
                    responseTime = tookMs,
                    responseBody = responseBody,
                    responseStatusCode = statusCode,
                    responseHeaders = responseHeaders
                )
            )
        }
        LogUtils.i(url)
        LogUtils.i(logBean.type)
        // isSuccessful holds for status 200 to 299; every other code, redirects included, marks
        // the record as ERROR.
        if (originResponse.isSuccessful) {
            logBean.level = "INFO"
        } else {
            logBean.level = "ERROR"
        }

        GeneralLogger.workLogger?.log(logBean)

        return originResponse
    }


    /**
     * These names are matched case-insensitively in redactHeaders. Their values are replaced by a
     * fixed marker, and all other headers pass through unchanged.
     */
    private val redactedHeaderNames = listOf("Authorization", "Proxy-Authorization", "Cookie", "Set-Cookie")

    private fun redactHeaders(headers: Map<String, String>): Map<String, String> {
        return headers.mapValues { (name, value) ->
            if (redactedHeaderNames.any { it.equals(name, ignoreCase = true) }) "██" else value
        }
    }

    private fun isValidHexChar(c: Char): Boolean {
        return c in '0'..'9' || c in 'a'..'f' || c in 'A'..'F'
    }

    /**
     * Checks only the first '%' that is followed by at least two characters: a%20b yields true,
     * 50%off yields false, and 100% yields false because nothing follows the '%'.
     */
    private fun hasUrlEncoded(str: String): Boolean {
        var encode = false
        val len = str.length
        var i = 0
        while (i < len) {
            if (str[i++] == '%' && i + 1 < str.length) { //判断是否符合urlEncode规范
                encode = isValidHexChar(str[i++]) && isValidHexChar(str[i++])
                break //只检查第一个完整的%xx
            }
        }
        return encode
    }

    @Throws(UnsupportedEncodingException::class)
    private fun parseParams(request: Request): String {
        try {
            // The body is copied into a local Buffer and decoded with the charset from its content
            // type, falling back to UTF-8.
            val body = request.newBuilder().build().body ?: return ""
            val buffer = Buffer()
            body.writeTo(buffer)
            var charset = Charset.forName("UTF-8")
            val contentType = body.contentType()
            if (contentType != null) {
                charset = contentType.charset(charset)
            }
            var resp = buffer.readString(charset!!)
            // Form text such as a=1%20b is URL-decoded with the same charset before formatting,
            // giving a=1 b.
            if (hasUrlEncoded(resp)) {
                resp = URLDecoder.decode(resp, convertCharset(charset!!))
            }
            return jsonFormat(resp)
        } catch (e: Exception) {
            e.printStackTrace()
            // Any Exception becomes an error string shaped like a JSON object, so a parsing
            // failure does not abort the request.
            return "{\"error\": \"" + e.message + "\"}"
        }
    }

    private fun jsonFormat(json: String): String {
        var jsonStr = json
        if (TextUtils.isEmpty(jsonStr)) {
            return "Empty/Null json content"
        }
        try {
            // Trims every character up to and including space, then pretty-prints text starting
            // with { or [ at an indent of four. Other text, or JSON that fails to parse, is
            // returned trimmed.
            jsonStr = jsonStr.trim { it <= ' ' }

            if (jsonStr.startsWith("{")) {
                val jsonObject = JSONObject(jsonStr)
                return jsonObject.toString(4)
            }
            if (jsonStr.startsWith("[")) {
                val jsonArray = JSONArray(jsonStr)
                return jsonArray.toString(4)
            }
        } catch (e: JSONException) {
            // not valid JSON: the trimmed text is returned as it is
        } catch (e: OutOfMemoryError) {
            return "Output omitted because of Object size"
        }

        return jsonStr
    }

    /**
     * When a bracket is present, returns the text between the first '[' and the final character,
     * so x[UTF-8] gives UTF-8; otherwise returns the charset's own text.
     */
    private fun convertCharset(charset: Charset): String {
        val s = charset.toString()
        val i = s.indexOf("[", 0)
        if (i != -1) {
            return s.substring(i + 1, s.length - 1)
        }
        return s
    }

    @Throws(IOException::class)
    private fun printResult(response: Response): String {
        try {
            //读取服务器返回的结果
            val body = response.newBuilder().build().body!!;
            val source = body.source()
            // Pulls the whole body into the source's buffer and reads from a clone, leaving the
            // original buffer unread so the returned response still delivers the full body to the
            // caller.
            source.request(Long.MAX_VALUE) // Buffer the entire body.
            val buffer = source.buffer;
            val encoding = response.headers["Content-Encoding"]
            val clone = buffer.clone()
            return parseContent(body, encoding, clone)
        } catch (e: Exception) {
            e.printStackTrace()
            return "{\"error\": \"" + e.message + "\"}";
        }
    }

    private fun parseContent(
        responseBody: ResponseBody,
        encoding: String?,
        clone: Buffer
    ): String {
        var charset = Charset.forName("UTF-8")
        val contentType = responseBody.contentType()
        if (contentType != null) {
            charset = contentType.charset(charset)
        }
        // A Content-Encoding of gzip or zlib, in any letter case, sends the bytes through
        // ZipHelper together with the charset name. Any other value reads the bytes as text in the
        // content-type charset, or in UTF-8 when none is given.
        return if (encoding != null && encoding.equals("gzip", ignoreCase = true)) {
            ZipHelper.decompressForGzip(clone.readByteArray(), convertCharset(charset!!))//解压
        } else if (encoding != null && encoding.equals("zlib", ignoreCase = true)) {
            ZipHelper.decompressToStringForZlib(clone.readByteArray(), convertCharset(charset!!))//解压
        } else {
            clone.readString(charset!!)
        }
    }
}
