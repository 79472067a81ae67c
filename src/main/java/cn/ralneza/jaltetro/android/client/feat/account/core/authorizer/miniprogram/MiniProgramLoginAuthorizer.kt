/*
 * Logs in through a mini program by sending the input string to the remote API and checking the
 * returned loop status. A success status with an empty user summary becomes a server error.
 * Otherwise the summary is saved on success and the data is reported.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.miniprogram

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.manager.LoginAuthSaveUserInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.MiniProgramLoginData

/**
 * @describe 使用小程序授权数据
 */
class MiniProgramLoginAuthorizer : Authorizer<String, MiniProgramLoginData>(AuthType.MiniProgramLogin) {

    override fun onAuthorize(data: String?) {
        checkOwnerAndBind {
            remoteApi.miniProgramLogin(data ?: "", {
                val summaryInfo = it.userLoginSummaryInfo?.toString() ?: ""
                // For example, a success status with a null summary gives an empty string above,
                // so this branch fails.
                if (it.loopLoginStatu == MiniProgramLoginData.LOOP_STATUS_LOGIN_SUCCESS && summaryInfo.isEmpty()) {
                    resultFailed(
                        OperationError(
                            OperationError.CODE_SERVER_ERROR,
                            "服务器返回数据 状态正常，但是用户信息为空"
                        )
                    )
                } else {
                    if (it.loopLoginStatu == MiniProgramLoginData.LOOP_STATUS_LOGIN_SUCCESS) {
                        // 登录状态为 1 时保存用户信息
                        LoginAuthSaveUserInfo.saveUserInfo(this.tag, it.userLoginSummaryInfo?.toString() ?: "")
                    }
                    // Statuses other than success also reach here, so the caller must read
                    // loopLoginStatu.
                    resultSucceed(it)
                }
            }, ::resultFailed)
        }
    }

    override fun resultFailed(error: OperationError) {
        mCallback?.onOperateFailed(error)
        // The callback is notified before release; the ::resultFailed reference above also
        // dispatches here.
        releaseSelf()
    }
}
