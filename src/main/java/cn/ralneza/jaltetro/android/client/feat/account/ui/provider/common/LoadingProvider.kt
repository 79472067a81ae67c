/*
 * Declares the title text view ID of a loading view, alongside its layout.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.common

import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.UIProvider

interface LoadingProvider: UIProvider {
    val titleTextViewId: Int
}
