/*
 * Gives story code a fallback task whenever no task bean has been configured.
 */
package com.jaltetro.huiben.story.net.bean

/**
 * 未配置 [StoryTaskBean] 时，返回跳转商品页（固定 ad_link）的默认任务。
 */
fun StoryTaskBean?.orDefaultShopTask(): StoryTaskBean {
    // A non-null receiver is returned unchanged, and only a null one is replaced.
    return this ?: StoryTaskBean(
        configValue = StoryTaskConfig(
            ad_link = "anibook-router://com.jaltetro.huiben/shop/shopSku"
        )
    )
}
