/*
 * Gives the ids of the middle mask, bottom mask and banner views for the study-device guide.
 * MiniProgramLoginProviderImpl returns an instance of it only when MiniProgramLoginGuideHelper
 * reports a study device.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatui.provider

import res.TagIds

import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.login.MiniProgramLoginProviderGuideInfo

class MiniProgramLoginProviderStudyGuideInfoImpl : MiniProgramLoginProviderGuideInfo {

    override fun middleMaskViewId(): Int {
        return TagIds.middle_mask
    }

    override fun bottomMaskViewId(): Int {
        return TagIds.bottom_mask
    }

    override fun bannerViewId(): Int {
        return TagIds.banner
    }

}
