/*
 * Supplies the story controller service on demand by asking the service locator on each call and
 * returning its result, which may be null.
 */
package com.jaltetro.huiben.story.ui.viewdelegate

import com.jaltetro.huiben.service.StoryControllerService
import com.jaltetro.huiben.service.StoryControllerServiceLocator

/**
 * StoryControllerService 服务提供者
 */
internal object StoryControllerServiceProvider : () -> StoryControllerService? {
    override fun invoke(): StoryControllerService? {
        return StoryControllerServiceLocator.locate()
    }
}
