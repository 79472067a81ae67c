package cn.ralneza.jaltetro.android.base.uploader.exception

/**
 * Holds only constants; 1001 to 1005 all describe token problems.
 */
interface HttpErrorCode {

    companion object {
        const val TOKEN_OLD: Int = 1001 // token 过期
        const val TOKEN_ERROR: Int = 1002 // token 错误
        const val TOKEN_NOT_FOUND: Int = 1003 // token 没有携带
        const val TOKEN_TYPE_ERROR: Int = 1004 // token 签名类型錯誤
        const val TOKEN_KICKED: Int = 1005 // 被踢了
    }
}
