/*
 * Handles any Exception by printing its stack trace to standard error.
 */
package cn.ralneza.jaltetro.android.client.feat.account.util

/**
 * 异常处理公共方法
 */
fun Exception.handleException() {
    printStackTrace()
}
