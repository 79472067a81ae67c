/*
 * Wraps one ABTag string in a serializable data class with value equality.
 */
package com.jaltetro.huiben.web.js

import java.io.Serializable

data class ABTagDataBean(val ABTag:String):Serializable
