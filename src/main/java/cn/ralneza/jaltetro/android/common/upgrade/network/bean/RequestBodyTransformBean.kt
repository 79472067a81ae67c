/*
 * Turns a request bean into an OkHttp request body by serializing it to JSON with Gson and tagging
 * it application/json with UTF-8.
 */
package cn.ralneza.jaltetro.android.common.upgrade.network.bean

import com.google.gson.Gson

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

abstract class RequestBodyTransformBean {

    fun toJsonRequestBody(): RequestBody {
        // Gson serializes by the runtime class, so the fields of the concrete subclass are
        // included.
        val json = Gson().toJson(this)
        return toJsonRequestBody(json)
    }

    private fun toJsonRequestBody(jsonString: String): RequestBody {
        return jsonString.toRequestBody("application/json;charset=UTF-8".toMediaType())
    }
}
