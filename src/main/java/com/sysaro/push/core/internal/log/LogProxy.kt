package com.sysaro.push.core.internal.log

/**
 * description: 日志代理接口
 *
 * @see 用户需要自己实现该接口的内部逻辑，用于Push运行时的日志记录
 */
interface LogProxy {

    /**
     * @see 日志调用方法
     * example:
     * override fun log(level: LogLevel, tag: String, msg: String) {
     *     when (level) {
     *         LogLevel.ERROR -> {
     *             Log.e(tag, msg)
     *         }
     *         LogLevel.WARN -> {
     *             Log.w(tag, msg)
     *         }
     *         LogLevel.DEBUG -> {
     *             Log.d(tag, msg)
     *         }
     *         LogLevel.INFO -> {
     *             Log.i(tag, msg)
     *         }
     *     }
     * }
     */
    fun log(level: LogLevel, tag: String, msg: String)
}
