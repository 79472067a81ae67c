/*
 * Contract for reaching the current Activity and opening home.
 */
package com.jaltetro.huiben.service.jservice

import android.app.Activity
import android.content.Context

interface ActivityService {
    fun getCurrentActivity(): Activity
    fun startHomeActivity(context: Context)
}
