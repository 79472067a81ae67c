/*
 * Holds one story resource's fields; it is Serializable so it can travel in an Intent or Bundle,
 * and only hubId is mutable.
 */
package com.jaltetro.huiben.story.net.bean

import java.io.Serializable

data class StoryItemBean(
    var hubId: Int,
    val hubName: String,
    val resId: String,
    val resName: String,
    val resPic: String,
    val audioTime: String,
    val resUrl: String,
    val hasLrc: Int,
    val lrcUrl: String,
    val lrcWordNum: Int,
    val remark: String
) : Serializable
