package com.jaltetro.huiben.story.audio

/**
 * The story unlock tasks; [value] is the task_type key the story task config and the task
 * report use.
 */
enum class TaskType(val value: String) {
    STORY_VIP("STORY_VIP"),
    ANDROID_ADD_QW("ANDROID_ADD_QW"),
    ANDROID_SUBS_WECHAT_MP("ANDROID_SUBS_WECHAT_MP"),
    ANDROID_REC_COURSE("ANDROID_REC_COURSE"),
}
