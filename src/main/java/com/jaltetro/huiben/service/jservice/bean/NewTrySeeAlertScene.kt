/*
 * Lists the two scenes that the new trial alert supports.
 */
package com.jaltetro.huiben.service.jservice.bean

import java.io.Serializable

/**
 * 新版试看弹窗场景类型。
 */
enum class NewTrySeeAlertScene : Serializable {
    PICTURE_BOOK_TRIAL,
    STORY_AUDIO_VIP
}
