/*
 * Request body that reports a story task achievement by its enum name.
 */
package com.jaltetro.huiben.story.net.bean

import java.io.Serializable

data class StoryTaskReportBody(
    val achievementEnum: String
) : Serializable
