/*
 * Task kinds, each carrying a short Chinese action text as its tag.
 */
package com.jaltetro.huiben.task

enum class TaskType(val tag: String) {
    SIGN_IN("领取"),
    BOOK_READ("去阅读"),
    SHARE_READ("去分享"),
    BUY_VIP("去购买"),
    FOLLOW_JOJO("去关注"),
    EXPERIENCE_CLASS("去完成"),
}
