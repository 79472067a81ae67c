package cn.ralneza.jaltetro.android.client.feat.account.ui.wechat

/**
 * Holds one banner entry's two nullable URLs, url and landUrl.
 */
data class StudyBannerItemData(
    val url: String?,
    val landUrl: String?,
)
