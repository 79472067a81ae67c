/*
 * Serializable pair of story lists, held as monringList and nightList.
 */
package com.jaltetro.huiben.story.net.bean

import com.jaltetro.huiben.entity.StoryMNItemBean
import java.io.Serializable

data class StoryListBean(
    val monringList: List<StoryMNItemBean>,
    val nightList: List<StoryMNItemBean>
) : Serializable
