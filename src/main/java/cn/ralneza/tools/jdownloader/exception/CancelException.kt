/*
 * Exception that needs a non-null message and adds no other state.
 */
package cn.ralneza.tools.jdownloader.exception

class CancelException(message: String): Exception(message)
