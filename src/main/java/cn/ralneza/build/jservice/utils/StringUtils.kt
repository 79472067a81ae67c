package cn.ralneza.build.jservice.utils

/**
 * 字符串工具类
 *
 *
 */
object StringUtils {

    /**
     * 判断字符串是否为null或长度为0
     * @param str 待校验字符串
     * @return `true`: 空<br></br>`false`: 不为空
     */
    @JvmStatic
    fun isEmpty(str: CharSequence?): Boolean {
        // Null counts as empty; whitespace-only text counts as non-empty.
        return str == null || str.length == 0
    }
}
