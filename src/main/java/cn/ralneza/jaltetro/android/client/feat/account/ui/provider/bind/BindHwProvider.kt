/*
 * Declares the view IDs of a Hw bind screen: navigation, notice, service contact, title and
 * binding controls.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.bind

import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.UIProvider

interface BindHwProvider: UIProvider {
    val navCloseButtonId: Int
    val noticeViewId: Int
    val contactServiceViewId: Int

    val titleViewId: Int

    val bindHwBtnId: Int

    val tvBindHwId: Int
}
