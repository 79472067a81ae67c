/*
 * Base contract for screen providers: a required layout and an optional error view ID.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider

import androidx.annotation.IdRes
import androidx.annotation.LayoutRes

interface UIProvider {

    @LayoutRes
    fun getLayoutId(): Int

    @IdRes
    fun getErrorId(): Int? {
        return null
    }
}
