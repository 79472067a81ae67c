/*
 * Login polling result: a business token, a loop status code and a Gson JsonObject user summary,
 * with the known status codes in the companion.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.storage.data

import com.google.gson.JsonObject

data class MiniProgramLoginData(
    val bizToken: String?,
    val loopLoginStatu: Int?,
    val userLoginSummaryInfo: JsonObject?,
) {
    /**
     * Loop status codes: 0, 1 and 2.
     */
    companion object {
        const val LOOP_STATUS_WAIT_LOGIN = 2
        const val LOOP_STATUS_LOSE_EFFICACY = 0
        const val LOOP_STATUS_LOGIN_SUCCESS = 1
    }

}
