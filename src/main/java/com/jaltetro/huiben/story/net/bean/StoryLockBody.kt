/*
 * Request body for a story lock call that carries only the resource id.
 */
package com.jaltetro.huiben.story.net.bean

import java.io.Serializable

data class StoryLockBody(
    val resId: String
) : Serializable
