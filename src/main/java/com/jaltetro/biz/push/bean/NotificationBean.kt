/*
 * Carries a notification's task id, message id, title and content, all nullable.
 */
package com.jaltetro.biz.push.bean

data class NotificationBean(
    val taskId: String? = null,
    val messageId: String? = null,
    val title: String? = null,
    val content: String? = null,
)
