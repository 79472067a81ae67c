/*
 * Looks up ReferrerService through JServiceManager; the return type is inferred from getService.
 */
package com.jaltetro.huiben.service.jservice

import cn.ralneza.build.jservice.JServiceManager

fun getParentVerifyService() = JServiceManager.Companion.getInstance().getService(ReferrerService::class.java)
