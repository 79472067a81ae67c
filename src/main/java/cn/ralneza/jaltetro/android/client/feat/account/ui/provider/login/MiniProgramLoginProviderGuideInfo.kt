/*
 * Supplies three region view ids for a login guide: a top banner, a middle other-login area and a
 * bottom mask.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.login

import androidx.annotation.IdRes

interface MiniProgramLoginProviderGuideInfo {


    /**
     * [AbsJoJoActivity.bottomMaskViewId]底部不可用区域
     *
     */
    @IdRes
    fun bottomMaskViewId(): Int

    /**
     * 顶部banner可用区域
     */
    @IdRes
    fun bannerViewId(): Int

    /**
     * 中间其他登录区域
     */
    @IdRes
    fun middleMaskViewId(): Int
}
