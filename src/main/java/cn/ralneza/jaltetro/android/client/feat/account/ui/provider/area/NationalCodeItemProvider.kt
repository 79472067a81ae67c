/*
 * Declares the view IDs of one national area code list row, alongside the layout ID that
 * UIProvider requires.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.area

import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.UIProvider

interface NationalCodeItemProvider: UIProvider {
    val nationalAreaCodeTopLineId: Int
    val nationalAreaTextViewId: Int
    val nationalAreaCodeTextViewId: Int
}
