/*
 * Holds the outcome of an alias bind or unbind request. Type defaults to alias bind and code
 * defaults to success.
 */
package com.jaltetro.biz.push.bean

data class BindResultBean(
    /**
     * 别名绑定1  别名解绑2
     */
    val type: Int = BIND_TYPE_ALIAS_BIND,

    /**
     * 失败-1  成功0
     */
    val code: Int = BIND_RESULT_SUCCESS,

    val sn: String? = null,
) {
    companion object {
        const val BIND_TYPE_ALIAS_BIND = 1
        const val BIND_TYPE_ALIAS_UNBIND = 2
        const val BIND_RESULT_FAIL = -1
        const val BIND_RESULT_SUCCESS = 0
    }
}
