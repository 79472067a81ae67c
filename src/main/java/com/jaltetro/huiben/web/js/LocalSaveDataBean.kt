/*
 * Serializable data class that carries one string value.
 */
package com.jaltetro.huiben.web.js

import java.io.Serializable

data class LocalSaveDataBean(
    val value: String
) : Serializable
