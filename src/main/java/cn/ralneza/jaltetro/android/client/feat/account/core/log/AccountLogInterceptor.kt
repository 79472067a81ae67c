package cn.ralneza.jaltetro.android.client.feat.account.core.log

/**
 * 账号SDK日志拦截器定义
 *
 * @property level 日志输出等级
 */
abstract class AccountLogInterceptor(val level: LogLevel) {
    /**
     * 日志输出到外部
     *
     * @param level   日志等级(Debug/Info/Error)
     * @param tag     日志标签
     * @param message 日志消息(会带上上下文 [LogTags], 如 ":微信登录页:点击微信登录")
     */
    abstract fun log(level: String, tag: String, message: String)
}
