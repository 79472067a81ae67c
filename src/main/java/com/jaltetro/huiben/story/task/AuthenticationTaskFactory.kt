/*
 * Picks the gating task to show for a locked story. It reads the StoryTask list from the ad config
 * service and returns the first task of a recognized type whose completion flag is false. If no
 * such task exists, it falls back to a VIP purchase task. That fallback uses the STORY_VIP entry
 * when one is present, and the default shop task from orDefaultShopTask otherwise. The class holds
 * no state, so each createTask call reads the config again.
 */
package com.jaltetro.huiben.story.task

import com.jaltetro.huiben.service.AdConfigServiceLocator
import com.jaltetro.huiben.story.audio.AudioAttachable
import com.jaltetro.huiben.story.audio.TaskType
import com.jaltetro.huiben.story.net.bean.StoryTaskBean
import com.jaltetro.huiben.story.net.bean.orDefaultShopTask

class AuthenticationTaskFactory {

    private fun findVipTask(taskList: List<StoryTaskBean>?): StoryTaskBean? {
        // Only the first entry whose task_type matches STORY_VIP is used, and later duplicates are
        // ignored.
        return taskList?.firstOrNull { it.configValue?.task_type == TaskType.STORY_VIP.value }
    }

    fun createTask(playAuthentication: PlayAuthentication?): AudioAttachable {
        val taskList =
            AdConfigServiceLocator.getAdConfigService()?.getAdList("StoryTask", StoryTaskBean::class.java)
        // A null list (no config service) and an empty list both skip the STORY_VIP lookup and go
        // straight to the default shop task.
        if (taskList.isNullOrEmpty()) {
            return VIPAuthenticationTask(null.orDefaultShopTask())
        }
        val findVipTask = findVipTask(taskList)
        // Without playAuthentication or its taskCompletionStatus, no task-based gate is offered
        // and the VIP fallback is returned.
        if (playAuthentication != null) {
            val taskCompletionStatus = playAuthentication.authInfo?.taskCompletionStatus
            if (taskCompletionStatus != null) {
                // List order sets priority, and each return exits createTask from inside the
                // inline forEach. For example, with [REC_COURSE, ADD_QW] both unfinished,
                // ReceiveCourseTask wins. Finished entries and unmatched types, including
                // STORY_VIP, are skipped.
                taskList.forEach { task ->
                    when (task.configValue?.task_type) {
                        TaskType.ANDROID_ADD_QW.value -> {
                            if (!taskCompletionStatus.AndroidAddQW) {
                                return QWAuthenticationTask(
                                    task,
                                    playAuthentication
                                )
                            }
                        }

                        TaskType.ANDROID_SUBS_WECHAT_MP.value -> {
                            if (!taskCompletionStatus.AndroidSubsWechatMP) {
                                return GZHAuthenticationTask(
                                    task,
                                    playAuthentication
                                )
                            }
                        }

                        TaskType.ANDROID_REC_COURSE.value -> {
                            if (!taskCompletionStatus.AndroidRecCourse) {
                                return ReceiveCourseTask(
                                    task,
                                    playAuthentication
                                )
                            }
                        }
                    }
                }

            }
        }
        // No unfinished task applies, fall back to the VIP purchase dialog
        return VIPAuthenticationTask(findVipTask.orDefaultShopTask())
    }
}
