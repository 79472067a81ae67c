package com.jaltetro.huiben.service.jservice

import cn.ralneza.build.jservice.JServiceManager

/**
 * Despite its name, this only looks up the AdService and returns null when none is registered.
 */
fun close(): AdService? = JServiceManager.Companion.getInstance().getService(AdService::class.java)
