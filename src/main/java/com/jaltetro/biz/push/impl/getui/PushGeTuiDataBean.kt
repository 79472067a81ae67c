/*
 * Holds the optional keys, comment fields and target url nested under a push payload's data field.
 */
package com.jaltetro.biz.push.impl.getui

data class PushGeTuiDataBean(
    val classKey: String? = null,
    val chapterKey: String? = null,
    val commentType: Int? = null,
    val commentId: Int? = null,
    val lessonKey: String? = null,
    val subjectKey: String? = null,
    val targetUrl: String? = null,
)
