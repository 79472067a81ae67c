/*
 * Checks whether one-key login is usable on the device and reports the outcome as OneKeyEnvData
 * through the Authorizer result methods. The constructor obtains a PhoneNumberAuthHelper from
 * OneKeyFlowManager only when the core config enables one-key login, and registers a TokenListener
 * there through a weak reference. onAuthorize starts checkEnvAvailable on the main thread, and the
 * SDK's answer arrives in TokenListener. The listener either reports the outcome directly or, for
 * one specific code, runs a pre-fetch whose outcome becomes the final result. releaseSelf
 * unregisters the listener only if it is still the one held by OneKeyFlowManager.
 */
package cn.ralneza.jaltetro.android.client.feat.account.onekey.author

import android.os.SystemClock

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.OneKeyEnvData
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import cn.ralneza.jaltetro.android.client.feat.account.onekey.OneKeyCoreImpl
import cn.ralneza.jaltetro.android.client.feat.account.onekey.utils.OneKeyFlowManager

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.PreLoginResultListener
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * 阿里一键登录环境检测
 */
class ALiEnvAvailableAuthorizer : Authorizer<Int?, OneKeyEnvData>(AuthType.ALiEnvCheck) {

    /**
     * This is kept as a strong field because OneKeyFlowManager only holds a WeakReference; without
     * it, the listener could be collected before the SDK answers.
     */
    private val mTokenResultListener : TokenListener = TokenListener(this)

    /**
     * SupervisorJob keeps one failed launch from cancelling the rest of the scope.
     */
    private val mainScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    //一键登录框架实现类
    private var mPhoneNumberAuthHelper : PhoneNumberAuthHelper? = null

    init {
        // If needOneKey is false or OneKeyCoreImpl.application is null, mPhoneNumberAuthHelper
        // stays null. Every later onAuthorize with non-null data then fails with
        // CODE_ALI_CHECK_ENV_FAILED.
        if (AccountCoreManager.me.coreConfig.needOneKey) {
            // 一键登录实现类获取
            OneKeyCoreImpl.application?.let { app ->
                // 一键登录SDK工具类OneKeyFlowManager创建SDK对象
                mPhoneNumberAuthHelper =
                    OneKeyFlowManager.getInstanceCanNull(app.applicationContext)
                // SDK回调观察者赋值
                OneKeyFlowManager.tokenResultListener = WeakReference(mTokenResultListener)
            }
        }
    }

    override fun onAuthorize(data : Int?){
        checkOwnerAndBind {
            mainScope.launch {
                // A null data argument produces no result at all, neither success nor failure.
                data?.let {
                    if (mPhoneNumberAuthHelper == null){
                        resultFailed(
                            OperationError(
                                OperationError.CODE_ALI_CHECK_ENV_FAILED,
                                "mPhoneNumberAuthHelper is null "
                            )
                        )
                    }else {
                        mPhoneNumberAuthHelper?.removeAuthRegisterViewConfig()
                        mPhoneNumberAuthHelper?.removeAuthRegisterXmlConfig()
                        // SDK回调观察者赋值
                        OneKeyFlowManager.tokenResultListener = WeakReference(mTokenResultListener)
                        // 进行一键登录环境检测
                        mPhoneNumberAuthHelper?.checkEnvAvailable(it)
                        // 读取当前开机时间,结果未使用
                        SystemClock.elapsedRealtime()
                    }
                }
            }
        }
    }

    /**
     * 预取号,结果作为环境检测结果返回
     */
    private fun accelerateLoginPage(tokenResult: String?){
        // Both branches call resultSucceed, so the pre-fetch outcome reaches the caller as
        // OneKeyEnvData whose first argument is true on success and false on failure, never as a
        // failure result.
        OneKeyFlowManager.accelerateLoginPage(object : PreLoginResultListener {
            override fun onTokenSuccess(code: String) {
                resultSucceed(OneKeyEnvData(true, "阿里一键环境检测失败: $tokenResult"))
            }

            override fun onTokenFailed(vendor: String, info: String) {
                resultSucceed(OneKeyEnvData(false, "阿里一键环境检测失败: $vendor   $info"))
            }
        })
    }

    private fun handleException(ex: Exception) {
        ex.printStackTrace()
    }

    /**
     * SDK回调观察者,处理环境检测结果
     */
    private class TokenListener(private val authorizer : ALiEnvAvailableAuthorizer) : TokenResultListener{
        override fun onTokenSuccess(tokenResult: String?) {
            AccountLogger.i(":阿里环境检测", ":检测结果 ${tokenResult}")
            try {
                // A result that TokenRet.fromJson cannot parse lands in the catch and is reported
                // as an unavailable environment, not as an error.
                val tokenRet = TokenRet.fromJson(tokenResult)
                // Only this exact code leads to the pre-fetch. Every other code, including a null
                // one, ends the check with a successful result marked unavailable.
                if ("600024" == tokenRet.code) {
                    // 环境检测支持，去预取号
                    authorizer.accelerateLoginPage(tokenResult)
                } else {
                    authorizer.resultSucceed(
                        OneKeyEnvData(
                            false,
                            "阿里一键环境检测失败: $tokenResult"
                        )
                    )
                }
            } catch (ex: Exception) {
                authorizer.handleException(ex)
                authorizer.resultSucceed(OneKeyEnvData(false, "阿里一键环境检测失败: $tokenResult"))
            }
        }

        override fun onTokenFailed(tokenResult: String?) {
            AccountLogger.i(":阿里环境检测", "检测结果 $tokenResult")
            // An SDK failure is reported through resultFailed with the same code used for a
            // missing helper, whereas unsupported environments are reported as successes.
            authorizer.resultFailed(
                OperationError(OperationError.CODE_ALI_CHECK_ENV_FAILED,
                    "阿里一键环境检测失败: $tokenResult")
            )
        }
    }

    override fun releaseSelf() {
        super.releaseSelf()
        // TokenListener does not override equals, so this is an identity check. It keeps a
        // listener registered later by another instance from being cleared when this one is
        // released.
        if (OneKeyFlowManager.tokenResultListener?.get() == mTokenResultListener) {
            OneKeyFlowManager.tokenResultListener = null
        }
    }
}
