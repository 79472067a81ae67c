/*
 * Models a serializable response with a status code, data text and an optional message.
 */
package com.jaltetro.huiben.web.js

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson maps code to the JSON key status.
 */
data class CallCocosMethodResponse(@SerializedName("status") var code: Int, var data: String, var msg: String?) :
    Serializable
