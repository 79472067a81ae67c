/*
 * Keeps market state in process memory: one current MarketCacheBean, page JSON objects keyed by
 * page ID, and a map of user tags. Page data can also be AES-encrypted and written to an MMKV
 * store named "market_cache". readPageData looks in memory first and only then reads and decrypts
 * from that store. initialize must run before any method that touches MMKV. putMarketUserInfoBean
 * merges the user's tags into the shared tag map, and it updates the bean only when one was put
 * before.
 */
package com.jaltetro.biz.market.cache

import android.content.Context
import android.content.pm.ActivityInfo
import cn.ralneza.android.core.base.webview.bean.JoJoJsDataBean
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.GsonUtils
import com.jaltetro.biz.market.jsDataError
import com.jaltetro.biz.market.jsDataSuccess
import com.tencent.mmkv.MMKV
import org.json.JSONObject

/**
 * Description: 缓存工具类
 */
object MarketCacheUtils {

    private const val CACHE_SECRET = "YOUR_16BYTE_KEY!"
    private var mCurrentMarketCache: MarketCacheBean? = null
    private val mCachePageData = mutableMapOf<String, JSONObject>()
    private val mUserTags = mutableMapOf<String, String>()

    /**
     * 缓存页面数据到内存,如果需要数据持久化,则存储到本地并加密
     * @param id 页面ID
     * @param data 数据
     * @param isWriteDisk 是否写入磁盘,0-否，1-是
     */
    @JvmStatic
    fun cachePageData(id : String,data: JSONObject?,isWriteDisk : Int = 0) : JoJoJsDataBean {
        // A null payload returns an error result before anything is stored, so memory and disk are
        // left untouched.
        data ?: return jsDataError("储存信息不能为空")
        mCachePageData[id] = data
        // Only the value 1 writes to disk; any other number keeps the data in memory only.
        if (isWriteDisk == 1) {
            try {
                val encryptedData = EncryptUtils.encryptAES(
                    data.toString().toByteArray(),
                    CACHE_SECRET.toByteArray(),
                    "AES/ECB/PKCS5Padding",
                    null
                )
                marketMMKV().encode(id, encryptedData)
            }catch (e: Exception) {
                // The in-memory entry set above stays even when encryption or the write fails, so
                // readPageData for this id still returns it.
                return jsDataError(e.message ?: "400-数据存储失败，加密阶段报错")
            }
        }
        return jsDataSuccess()
    }

    /**
     * 清除页面数据
     */
    @JvmStatic
    fun clearPageData() : JoJoJsDataBean {
        mCachePageData.clear()
        // clearAll removes every key in the market_cache store, not only the current page's entry.
        marketMMKV().clearAll()
        return jsDataSuccess()
    }

    /**
     * 获取市场缓存Bean
     */
    @JvmStatic
    fun getMarketCacheBean(): MarketCacheBean? {
        return mCurrentMarketCache
    }

    @JvmStatic
    fun getMarketCacheBeanJson(): String? {
        // Null when no bean has been put or after removeMarketCacheBean.
        return mCurrentMarketCache?.let { GsonUtils.toJson(it) }
    }

    /**
     * 初始化MMKV
     *
     * @param context 上下文
     */
    @JvmStatic
    fun initialize(context: Context) {
        MMKV.initialize(context)
    }

    /**
     * 市场MMKV
     */
    private fun marketMMKV(): MMKV {
        return MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "market_cache")
    }

    /**
     * 写入缓存数据
     *
     * @param marketCacheBean
     */
    @JvmStatic
    fun putMarketCacheBean(marketCacheBean: MarketCacheBean) {
        mCurrentMarketCache = marketCacheBean
    }

    /**
     * 添加用户信息
     *
     * @param userInfo
     */
    @JvmStatic
    fun putMarketUserInfoBean(userInfo: UserInfo) {
        val cacheBean = getMarketCacheBean()
        // abTag 始终取自已缓存的用户标签，没有则置空
        userInfo.userTag?.put("abTag", getUserTags()?.get("abTag") ?: "")
        val userInfoNew = userInfo.copy(userTag = userInfo.userTag)
        userInfo.userTag?.let { tag -> putUserTags(tag) }
        // With no bean put yet, the user info is dropped, though its tags have already reached the
        // tag map.
        if (cacheBean != null) {
            putMarketCacheBean(cacheBean.copy(userInfo = userInfoNew))
        }
    }

    /**
     * 保存用户标签
     *
     * @param tags
     */
    @JvmStatic
    fun putUserTags(tags: Map<String,String>) {
        if (tags.isNotEmpty()) {
            mUserTags.putAll(tags)
        }
    }

    /**
     * 读取页面数据，内存中没有则从磁盘读取并解密
     *
     * @param id 页面ID
     */
    @JvmStatic
    fun readPageData(id : String) : JoJoJsDataBean {
        if (mCachePageData.containsKey(id)) {
            return jsDataSuccess(mCachePageData[id].toString())
        }
        //去磁盘读
        val data = marketMMKV().decodeBytes(id) ?: return jsDataSuccess()
        try {
            val decryptedData = EncryptUtils.decryptAES(
                data,
                CACHE_SECRET.toByteArray(),
                "AES/ECB/PKCS5Padding",
                null
            )
            return jsDataSuccess(String(decryptedData))
        } catch (e: Exception) {
            return  jsDataError(e.message ?: "400-读取数据失败,解密阶段报错")
        }
    }

    /**
     * 获取商城屏幕方向
     */
    fun getMallOrientation(): Int {
        val marketCacheBean = getMarketCacheBean()
        val customParameters = marketCacheBean?.customParameters
        val landscape = customParameters?.get("landscape")
        // Only the string "true" gives landscape; a Boolean true, a missing key or any other value
        // falls to portrait.
        return when (landscape) {
            "true" -> {
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
            "false" -> {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            else -> {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
    }

    /**
     * 获取用户标签
     */
    fun getUserTags(): MutableMap<String, String>? {
        // Hands back the live map rather than a copy, so callers that edit it change the cached
        // tags.
        return mUserTags.ifEmpty {
            null
        }
    }

    /**
     * 删除市场缓存Bean
     */
    fun removeMarketCacheBean() {
        // Page data in memory and on disk is kept; only the tags and the bean are cleared.
        mUserTags.clear()
        mCurrentMarketCache = null
    }
}
