/*
 * Gson type token for parsing a NetResponse whose payload stays a raw JsonElement.
 */
package com.jaltetro.huiben.web.js

import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.jaltetro.huiben.net.NetResponse

class NetResponseJsonType : TypeToken<NetResponse<JsonElement>>()
