/*
 * Pairs a Rive file reference with its list of events, and is serializable.
 */
package com.jaltetro.huiben.home.data

import java.io.Serializable

data class RiveResource(
    var riveFile: String,
    val eventList: List<RiveResourceEvent>
) : Serializable
