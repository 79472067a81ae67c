/*
 * Unchecked exception that BaseResponseRxMapper throws for a throttled token error.
 */
package cn.ralneza.jaltetro.android.base.uploader.exception

class TokenErrorException(message: String) : RuntimeException(message)
