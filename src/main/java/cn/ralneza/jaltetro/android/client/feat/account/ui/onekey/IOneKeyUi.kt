/*
 * Defines a one-key login UI: load prepares it, the show methods open a login or phone-binding
 * page and report through lunchCallBack whether it launched, and unLoad removes the launch
 * callback. interceptJumpAction may return a string or null. OneKeyUiManager implements this and
 * forwards calls to other implementations.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.onekey

import androidx.annotation.MainThread
import androidx.fragment.app.FragmentActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration

internal interface IOneKeyUi {
    /**
     * 热启动尝试拉起一键登录链接,回调方式unLoad后，设置为 null 避免内存泄漏
     */
    fun load()
    /**
     * 尝试拦截跳转
     */
    fun interceptJumpAction(): String?
    /**
     * 一键登录关闭，主动关闭或者手动切换到其他登录方式后调用，移除拉起一键登录的回调
     */
    fun unLoad()


    /**
     * 拉起一键登录页面
     */
    @MainThread
    fun showOneKeyLoginUi(
        context: FragmentActivity,
        configuration: AccountConfiguration,
        lunchCallBack: (isSuccess: Boolean) -> Unit
    )

    /**
     * 拉起一键绑定手机号页面
     */
    @MainThread
    fun showOneKeyBindUi(
        activity: FragmentActivity,
        configuration: AccountConfiguration,
        bizToken: String? = null,
        lunchCallBack: (isSuccess: Boolean) -> Unit
    )
}
