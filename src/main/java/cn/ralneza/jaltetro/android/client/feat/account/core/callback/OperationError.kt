/*
 * OperationError carries an error code, a message and a log level. Each predicate answers by
 * checking the code against one or more companion constants. The sets overlap:
 * CODE_WECHAT_RESULT_ERROR (20100) makes both isSystemError and isWechatError true. Token codes
 * (1001..1005) sit far below the SDK's own 10000+ codes, so the two ranges never clash.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.callback

import cn.ralneza.jaltetro.android.client.feat.account.core.log.LogLevel

/**
 * 操作出错回调
 *
 * @property code 出错code
 * @property message 出错原因
 * @property level 日志等级，默认是[LogLevel.Error]
 */
data class OperationError(
    val code: Int,
    val message: String,
    val level: LogLevel = LogLevel.error()
) {
    /**
     * 激活了强制绑手机
     */
    fun isForceBindPhone(): Boolean {
        // The WeChat-login code 300001 marks forced phone binding. Likewise, isForceBindWechat
        // below matches the phone-login code 300002.
        return arrayListOf(CODE_WECHAT_LOGIN_LIB_TOKEN).contains(code)
    }

    /**
     * 服务器异常
     */
    fun isNetworkServiceError(): Boolean {
        // Only 10100 matches here. CODE_SERVER_ERROR_KNOW (10101) returns false, even though it is
        // also a server error.
        return arrayListOf(CODE_SERVER_ERROR).contains(code)
    }

    /**
     * 是否是系统error
     */
    fun isSystemError(): Boolean {
        // Of the phone-number codes, only 20200 counts as a system error. 20201 (authentication
        // failed) does not.
        return arrayListOf(CODE_UNKNOWN_ERROR, CODE_PARAM_ERROR, CODE_NOT_LOGIN, CODE_WECHAT_RESULT_ERROR, CODE_SHANYAN_RESULT_ERROR).contains(code)
    }

    /**
     * 提示网络错误
     */
    fun isNetWorkError(): Boolean {
        return arrayListOf(CODE_NETWORK_ERROR).contains(code)
    }

    /**
     * 微信出错
     */
    fun isWechatError(): Boolean {
        return arrayListOf(CODE_WECHAT_RESULT_ERROR).contains(code)
    }

    /**
     * 激活了强制绑微信
     */
    fun isForceBindWechat(): Boolean {
        return arrayListOf(CODE_PHONE_LOGIN_LIB_TOKEN).contains(code)
    }

    /**
     * 是否是华为授权错误
     */
    fun isHwAuthError(): Boolean {
        // Only 20400 matches. The other Huawei codes 20401..20403 return false here.
        return code == OperationError.CODE_HW_RESULT_ERROR
    }

    /**
     * 切换账号
     */
    fun isSwitchAccount(): Boolean {
        return code == OperationError.CODE_SWITCH_USER_TOKEN_OLD
    }

    /**
     * token出错
     * 1001("token过期")
     * 1002("token无效")
     * 1003("token不存在")
     * 1004("token类型错误")
     * 1005("token被踢下线")
     */
    fun isTokenError(): Boolean {
        // A server token code such as 1005 (kicked offline) matches here, but no SDK-side code
        // from the companion does.
        return arrayListOf(TOKEN_OLD, TOKEN_ERROR, TOKEN_NOT_FOUND, TOKEN_TYPE_ERROR, TOKEN_KICKED).contains(code)
    }

    /**
     * Codes are grouped by range: 100xx general, 101xx server, 102xx network, 201xx WeChat, 202xx
     * and 203xx phone-number auth, 204xx Huawei, and 3000xx/4000xx binding and account switching.
     */
    companion object {
        const val CODE_UNKNOWN_ERROR = 10000             // 发生未知错误
        const val CODE_PARAM_ERROR = 10001               // 参数异常
        const val CODE_NOT_LOGIN = 10002                 // 未登录

        const val CODE_SERVER_ERROR = 10100              // 服务端异常
        const val CODE_SERVER_ERROR_KNOW = 10101         // 服务端错误可以直接展示给用户
        const val CODE_NETWORK_ERROR = 10200             // 网络异常

        const val CODE_WECHAT_RESULT_ERROR = 20100       // 微信授权错误(包括用户取消，授权失败)
        const val CODE_WECHAT_NOT_INSTALL_ERROR = 20101  // 微信未安装错误
        const val CODE_WECHAT_NULL_QRCODE_ERROR = 20102  // 二维码授权获取二维码为空
        const val CODE_WECHAT_QRCODE_AUTHORIZE_FAIL = 20103// 二维码授权失败
        const val CODE_WECHAT_QRCODE_TIME_OUT = 20104    // 二维码扫码超时

        const val CODE_SHANYAN_RESULT_FAILED = 20201     // 本机号码认证失败
        const val CODE_SHANYAN_RESULT_ERROR = 20200      // 本机号码认证异常
        const val CODE_ALI_TOKEN_FAILED = 20301          // 获取accessToken异常
        const val CODE_ALI_CHECK_ENV_FAILED = 20302      // 检查手机授权异常

        const val CODE_HW_RESULT_ERROR = 20400
        const val CODE_HW_AUTHORIZE_ENV_FAIL = 20401
        const val CODE_HW_HMS_NOT_INSTALL = 20402
        const val CODE_HW_AUTHORIZE_CANCEL = 20403

        const val CODE_WECHAT_LOGIN_LIB_TOKEN = 300001
        const val CODE_PHONE_LOGIN_LIB_TOKEN = 300002
        const val CODE_SWITCH_USER_TOKEN_OLD = 400001    // 切换账号错误码

        const val TOKEN_OLD = 1001                       // token过期
        const val TOKEN_ERROR = 1002                     // token无效
        const val TOKEN_NOT_FOUND = 1003                 // token不存在
        const val TOKEN_TYPE_ERROR = 1004                // token类型错误
        const val TOKEN_KICKED = 1005                    // token被踢下线

        /**
         * BIZ_ERROR = 30001 表示具体的错误信息请使用 OperationError.message 来展示给用户
         * */
        const val BIZ_ERROR = 30001
    }
}
