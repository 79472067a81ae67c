package com.jaltetro.huiben.web.js

import java.io.Serializable

/**
 * Only msg may be null; reassigning any field changes equals and hashCode.
 */
data class CallCocosMethodResponse(var status: Int, var data: String, var msg: String?) :
    Serializable
