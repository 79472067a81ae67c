package com.jaltetro.huiben.service.jservice

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.flow.p0_2

/**
 * Callers obtain this through getTaskProgressService, which resolves it from JServiceManager.
 */
interface TaskProgressService {
    fun refresh()
    fun bindActivity(activity: FragmentActivity)
    fun observeProgress(): p0_2<Pair<Boolean, Int>>
}
