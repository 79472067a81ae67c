/*
 * Five level strings stored in LogBean.level; because they are plain strings, the annotation below
 * only marks parameters and checks nothing.
 */
package cn.ralneza.android.core.base.newlogger.entity

const val LOG_LEVEL_DEBUG = "DEBUG"
const val LOG_LEVEL_INFO = "INFO"
const val LOG_LEVEL_WARN = "WARN"
const val LOG_LEVEL_ERROR = "ERROR"
const val LOG_LEVEL_FATAL = "FATAL"

// 仅用于标注日志级别参数，参数本身仍是字符串，
// 调用时直接传入 LOG_LEVEL_INFO 等常量。
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class LogLevel
