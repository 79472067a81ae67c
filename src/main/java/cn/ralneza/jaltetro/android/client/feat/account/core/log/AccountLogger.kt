/*
 * Forwards log calls to the interceptor, which is looked up on AccountCoreManager.me at every
 * call. When no interceptor is set, messages are silently dropped.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.log

import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager

/**
 * 日志管理器
 */
object AccountLogger {
    // LOG 拦截器
    private val logInterceptor: AccountLogInterceptor?
            get() = AccountCoreManager.me.logInterceptor

    private fun realLog(level: LogLevel, scenario: String, message: String) {
        logInterceptor?.let {

            // Messages below the interceptor's threshold are skipped. For example, with an Info
            // threshold (1), Debug (0) is dropped, while Info (1) and Error (2) pass.
            if (level.value < it.level.value) {
                return@let
            }

            // The tag is always "账号SDK". With scenario ":微信登录页" and message "点击", the text becomes
            // ":微信登录页:点击".
            it.log(when (level) {
                LogLevel.Debug -> "Debug"
                LogLevel.Info -> "Info"
                LogLevel.Error -> "Error"
            }, "账号SDK", "$scenario:$message")
        }
    }

    fun d(scenario: String, message: String) {
        realLog(LogLevel.Debug, scenario, message)
    }

    fun i(scenario: String, message: String) {
        realLog(LogLevel.Info, scenario, message)
    }

    fun e(scenario: String, message: String) {
        realLog(LogLevel.Error, scenario, message)
    }
}
