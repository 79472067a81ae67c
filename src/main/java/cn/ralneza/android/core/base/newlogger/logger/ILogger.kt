/*
 * Logger contract: five single-message methods plus a tag getter, and a tag setter returning an
 * ILogger so calls can chain.
 */
package cn.ralneza.android.core.base.newlogger.logger

interface ILogger {

    fun d(message: String)

    fun e(message: String)

    fun i(message: String)

    fun w(message: String)

    fun f(message: String)

    fun getTag(): String

    fun setTag(tag: String) : ILogger

}
