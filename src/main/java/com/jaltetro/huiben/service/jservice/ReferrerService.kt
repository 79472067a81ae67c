/*
 * Contract for starting a referrer's activity or its home screen.
 */
package com.jaltetro.huiben.service.jservice

import android.content.Context

interface ReferrerService {
    fun startReferrerActivity(context: Context, referrer: String)
    fun startReferrerHome(context: Context)
}
