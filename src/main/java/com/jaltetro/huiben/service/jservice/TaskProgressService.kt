/*
 * Task progress contract: bind an activity, refresh, and collect progress from a SharedFlow.
 */
package com.jaltetro.huiben.service.jservice

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.flow.SharedFlow

interface TaskProgressService {
    fun refresh()
    fun bindActivity(activity: FragmentActivity)
    fun observeProgress(): SharedFlow<Pair<Boolean, Int>>
}
