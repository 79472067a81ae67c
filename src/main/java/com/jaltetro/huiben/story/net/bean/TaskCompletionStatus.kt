/*
 * Mutable flags that record which of three Android tasks have been completed.
 */
package com.jaltetro.huiben.story.net.bean

import java.io.Serializable

data class TaskCompletionStatus(
    var AndroidAddQW: Boolean,
    var AndroidSubsWechatMP: Boolean,
    var AndroidRecCourse: Boolean
) : Serializable
