/*
 * Throws NullPointerException through !! when no TaskProgressService is registered, unlike the
 * nullable lookups.
 */
package com.jaltetro.huiben.service.jservice

import cn.ralneza.build.jservice.JServiceManager

fun getTaskProgressService(): TaskProgressService =
    JServiceManager.Companion.getInstance().getService(TaskProgressService::class.java)!!
