/*
 * Pairs a numeric error code with a message. The two checks compare the code with the fixed
 * network and server codes.
 */
package cn.ralneza.jaltetro.android.common.upgrade.network.bean

data class OperationError(
    val code: Int,
    val message: String,
) {
    companion object {
        const val CODE_SERVER_ERROR = 10011
        const val CODE_NETWORK_ERROR = 10010
        const val CODE_UNKNOWN_ERROR = 10000
    }

    fun inNetworkError(): Boolean {
        return code == CODE_NETWORK_ERROR
    }

    fun inServerError(): Boolean {
        return code == CODE_SERVER_ERROR
    }
}
