package cn.ralneza.jaltetro.android.client.feat.account.ui.hw

import androidx.fragment.app.FragmentActivity

import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration

/**
 * Huawei account UI module, loaded by class name (AccountManager.HW_UI_NAME) when the core config
 * asks for Huawei login.
 */
interface IHwUi {
    fun startHwLogin(activity: FragmentActivity, configuration: AccountConfiguration)

    fun startHwBind(activity: FragmentActivity, configuration: AccountConfiguration)
}
