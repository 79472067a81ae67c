package com.jaltetro.huiben.bean

import org.json.JSONObject
import java.io.Serializable

/**
 * JSONObject is not Serializable; its public no-arg constructor lets deserialization rebuild this
 * subclass.
 */
class SerializableJsonObject : JSONObject(), Serializable
