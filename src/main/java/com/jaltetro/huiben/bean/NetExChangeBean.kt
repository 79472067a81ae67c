/*
 * Holds a prize config's id, name, prize value and detail entries, all read-only.
 */
package com.jaltetro.huiben.bean

import java.io.Serializable

data class NetExChangeBean(
        val detailResps: List<DetailResps>,
        val prize: Int,
        val prizeConfigId: String,
        val prizeConfigName: String,
        ): Serializable
