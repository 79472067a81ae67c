/*
 * Holds the settings for a story task: its type, ad material, links and flags that decide the
 * steps it needs.
 */
package com.jaltetro.huiben.story.net.bean

import com.jaltetro.huiben.bean.ConfigClientImageImageBean
import com.jaltetro.huiben.story.audio.TaskType
import java.io.Serializable
import java.util.ArrayList

/**
 * With no arguments this builds a story VIP task that requires login, while the follow,
 * parent-verification and link fields stay off or null.
 */
data class StoryTaskConfig(
    val task_type: String = TaskType.STORY_VIP.value,
    val ad_material: ArrayList<ConfigClientImageImageBean>? = null,
    val ad_link: String? = null,
    val ID_miniprogram: String? = null,
    val link_miniprogram: String? = null,
    val link_without_wechat: String? = null,
    val follow_gzh_if: Boolean = false,
    val login_if: Boolean = true,
    val parents_verification_if: Boolean = false
) : Serializable {
}
