/*
 * Returns the registered ExtraService from JServiceManager, typed as nullable.
 */
package com.jaltetro.huiben.service.jservice

import cn.ralneza.build.jservice.JServiceManager

fun getExtraService(): ExtraService? = JServiceManager.Companion.getInstance().getService(ExtraService::class.java)
