/*
 * Runtime error that the checkers report to the callback as already up to date.
 */
package cn.ralneza.jaltetro.android.common.upgrade.worker

class NotUploadLogException(message: String) : RuntimeException(message)
