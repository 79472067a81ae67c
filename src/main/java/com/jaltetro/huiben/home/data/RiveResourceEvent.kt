/*
 * Describes one named event with its action type, an optional file and an optional stop tag.
 */
package com.jaltetro.huiben.home.data

import java.io.Serializable

data class RiveResourceEvent(
    val name: String,
    val actionType: String,
    var file: String?,
    val stopNameTag: String?
) : Serializable
