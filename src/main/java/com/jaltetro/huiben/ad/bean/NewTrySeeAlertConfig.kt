/*
 * Holds the settings for a promotional pop-up, where each image, audio and tab field arrives as an
 * optional list of file entries and each getter reduces a list to the url of its first entry. The
 * class is Serializable and implements AdConfigSource, so instances can go through Java
 * serialization. The list of last month's new book ids is public and read directly, unlike the
 * private fields behind getters.
 */
package com.jaltetro.huiben.ad.bean

import com.jaltetro.huiben.bean.AdConfigSource
import com.jaltetro.huiben.bean.ConfigClientFileBean
import tab.TabItem
import java.io.Serializable

/**
 * @des： 上月促新强弹广告实体
 **/
data class NewTrySeeAlertConfig(
    private val headerImage: ArrayList<ConfigClientFileBean>? = null, // 背景图
    private val foregroundImage: ArrayList<ConfigClientFileBean>? = null, // 前景图
    private val oneTabTitle: String? = null, // 说明1标题
    private val twoTabTitle: String? = null, // 说明2标题
    private val threeTabTitle: String? = null, // 说明3标题
    private val fourTabTitle: String? = null, // 说明4标题
    private val fiveTabTitle: String? = null, // 说明5标题
    private val oneContentTabImag: ArrayList<ConfigClientFileBean>? = null, // 说明1图
    private val twoContentImag: ArrayList<ConfigClientFileBean>? = null, // 说明2图
    private val threeContentTabImag: ArrayList<ConfigClientFileBean>? = null, //说明3图
    private val fourContentTabImag: ArrayList<ConfigClientFileBean>? = null, // 说明4图
    private val fiveContentTabImag: ArrayList<ConfigClientFileBean>? = null, // 说明5图
    private val vipBuyImage: ArrayList<ConfigClientFileBean>? = null, // 按钮图
    private val vipBuyPagPlayLoop: Boolean = false, // 是否循环播放按钮pag
    private val bgm: ArrayList<ConfigClientFileBean>? = null,//弹窗专辑BGM
    val lastMonthNewBookIdArr: ArrayList<String>? = null,//上月新书id列表
) : AdConfigSource, Serializable {

    // 专辑BGM播放链接
    fun getBgmUrl(): String? {
        // Returns null when bgm is null or empty, since getOrNull avoids an index exception;
        // entries after the first are ignored.
        return bgm?.getOrNull(0)?.url
    }

    // 背景图
    fun getHeaderImageUrl(): String? {
        return headerImage?.getOrNull(0)?.url
    }

    // 前景图
    fun getForegroundImageUrl(): String? {
        return foregroundImage?.getOrNull(0)?.url
    }

    /**
     * Always returns five tabs in fixed order, one to five, even when a title or image is missing,
     * so a tab can hold null text and a null url; each tab gets 0 as its third argument.
     */
    fun getTabList(): List<TabItem> =
        listOf(
            TabItem(
                text = oneTabTitle,
                url = oneContentTabImag?.getOrNull(0)?.url,
                0
            ),
            TabItem(
                text = twoTabTitle,
                url = twoContentImag?.getOrNull(0)?.url,
                0
            ),
            TabItem(
                text = threeTabTitle,
                url = threeContentTabImag?.getOrNull(0)?.url,
                0
            ),
            TabItem(
                text = fourTabTitle,
                url = fourContentTabImag?.getOrNull(0)?.url,
                0
            ),
            TabItem(
                text = fiveTabTitle,
                url = fiveContentTabImag?.getOrNull(0)?.url,
                0
            )
        )

    // 按钮图
    fun getVipBuyImageUrl(): String? {
        // Same first-entry rule as the other getters: null list or empty list gives null.
        return vipBuyImage?.getOrNull(0)?.url
    }

    // 是否循环播放按钮pag
    fun isVipBuyPagPlayLoop(): Boolean {
        // False unless the config sets it, because that is the constructor default.
        return vipBuyPagPlayLoop
    }
}
