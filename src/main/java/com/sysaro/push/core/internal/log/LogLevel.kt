/*
 * Severity tag passed with each log call, as LogProxy.log receives it.
 */
package com.sysaro.push.core.internal.log

enum class LogLevel {
    INFO, DEBUG, WARN, ERROR
}
