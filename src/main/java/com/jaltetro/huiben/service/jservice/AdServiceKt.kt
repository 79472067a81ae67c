package com.jaltetro.huiben.service.jservice

import cn.ralneza.build.jservice.JServiceManager

/**
 * Looks up the AdService and returns null when none is registered.
 */
fun getAdService(): AdService? = JServiceManager.Companion.getInstance().getService(AdService::class.java)
