/*
 * Creates a fresh IO scope per call; its SupervisorJob stops one failing child cancelling its
 * siblings.
 */
package com.jaltetro.biz.config_center

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object JoJoConfigScopeProvider : () -> CoroutineScope {
    override fun invoke(): CoroutineScope {
        return CoroutineScope(Dispatchers.IO.plus(SupervisorJob()))
    }
}
