/*
 * Contract for choosing, reading and initialising the app environment string.
 */
package com.jaltetro.huiben.service.jservice

import com.jaltetro.huiben.base.BaseActivity

interface AppEnvService {
    fun initAppEnv()
    fun setAppEnv(env:String)
    fun getAppEnv():String
    fun attachActivity(activity:BaseActivity<*>)
}
