/*
 * Configures a PhoneNumberAuthHelper page in two steps: init takes the activity and
 * AccountConfiguration, then adapter applies them to the helper.
 */
package cn.ralneza.jaltetro.android.client.feat.account.onekeyui.adapter

import androidx.fragment.app.FragmentActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper

interface IAliUiAdapter : IALiPageSensor{

    fun init(activity: FragmentActivity, accountConfiguration: AccountConfiguration)

    fun adapter(phoneNumberAuthHelper: PhoneNumberAuthHelper)
}
