/*
 * Describes one home-screen tab and the cards under it, built from JSON where @SerializedName maps
 * keys such as cardInfoResps and homePageExtInfo onto differently named Kotlin properties. It is
 * Serializable so a tab can be passed whole. The vars itemNum, isSelected and userInfoExt can
 * change after parsing; the other fields are fixed.
 */
package com.jaltetro.huiben.home.data

import com.jaltetro.huiben.bean.NetCardDataBean
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/*
* 首页tab及其卡片数据
* */
data class MainTabBean (
    val iconUrl:String? = null, //tab图标链接
    @SerializedName("defaultBg")
    val bgNormalUrl:String? = null, //未选中背景图链接
    @SerializedName("selectedBg")
    val bgSelectedUrl:String? = null, //选中背景图链接
    @SerializedName("appTitle")
    val title:String? = "", // tab名称
    @SerializedName("name")
    val tabName:String? = "", // tab名称
    @SerializedName("type")
    val type:String, // tab类型
    @SerializedName("id")
    val tabId:String,         // tab id
    @SerializedName("showTailFlow")
    val showTailFlow: Int,   //是否展示页尾导流
    @SerializedName("homePageExtInfo")
    var userInfoExt: Map<String, String>, // 用户扩展信息
    @SerializedName("cardInfoResps")
    val cardList: List<NetCardDataBean>, // tab下的卡片列表
    var itemNum: Int = 0,
    val padBg: String? = null,//平板背景
    val phoneBg: String? = null, //手机背景
    var isSelected: Boolean = false,
): Serializable {
    companion object{
        /**
         * Named values for type; since type is a plain String, nothing enforces that it holds one
         * of them.
         */
        const val TYPE_IMG = "IMG"
        const val TYPE_TEXT = "TEXT"
    }
}
