package com.jaltetro.huiben.bean

import org.json.JSONObject
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * JSONObject is not Serializable; its public no-arg constructor lets deserialization rebuild this
 * subclass, and the entries travel as the object's JSON text.
 */
class SerializableJsonObject : JSONObject(), Serializable {
    private fun writeObject(out: ObjectOutputStream) {
        out.writeObject(toString())
    }

    private fun readObject(input: ObjectInputStream) {
        val json = JSONObject(input.readObject() as String)
        json.keys().forEach { put(it, json.get(it)) }
    }
}
