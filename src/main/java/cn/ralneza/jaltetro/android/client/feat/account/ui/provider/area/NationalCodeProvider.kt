/*
 * Declares the view IDs of the national area code screen: its close button and list.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.area

import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.UIProvider

interface NationalCodeProvider: UIProvider {
    val navCloseButtonId: Int
    val recyclerViewId: Int
}
