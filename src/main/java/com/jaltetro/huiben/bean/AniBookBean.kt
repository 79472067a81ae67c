/*
 * Holds one book entry as delivered by the server, plus client-side state such as download info,
 * list extras and analytics values, and is Serializable so it can be passed whole. Access and free
 * checks combine the entry's own fields with shared caches: AgeAndCouponCache for coupons and
 * visited books, SignStateCache for download task ids, and the download service for active
 * downloads. isDownloading also writes the matched LocalBookInfo back into the bean.
 */
package com.jaltetro.huiben.bean

import com.jaltetro.huiben.common.AniBookType
import com.jaltetro.huiben.constant.AgeAndCouponCache
import com.jaltetro.huiben.constant.SignStateCache
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.service.DownloadServiceLocator
import java.io.Serializable

/**
 * Description: 绘本Bean
 */
data class AniBookBean(
    var bookTag: Int = TAG_CHARGE,
    val bookCode: String,
    val title: String,
    val coverUrl: String?,
    val bookType: AniBookType,
    val resBean: FileResourceBean? = null,
    val bgAudio: String? = null,
    var localBookInfo: LocalBookInfo? = null, // 绘本的本地信息(绘本是否已下载等)
    var isLoadMore: Boolean = false, // 是否触发加载更多
    var groupId: String? = null,
    var resId: String? = null,
    var type: Int = TYPE_BOOK,
    var notFreeCause: String? = ConfigKeys.CHARGE_KEY,
    var userBookAccess: Int = NOT_ACCESS,
    var page: String? = null,
    var pages: Int? = 0,
    var totalBookNum: Int = 0,
    var isLimitFree: Int = 0,
    var userMagicCardResp: UserMagicCardResBean? = UserMagicCardResBean(
        magicCardInfo = MagicCardInfoBean()
    ),
    val trialReadPage: Int = 0,
    // 该绘本限免截止时间(单位秒，小于或等于0表示不限免)
    val limitFreeCountdown: Long = -1,
) : Serializable {

    /**
     * 绘本的服务端额外配置内容
     */
    var extraData: SerializableJsonObject? = null

    var hjId: String? = null

    /**
     * Analytics values, created on first putAnalyseExtObj; unlike extObj it is not transient, so
     * it stays with a serialized bean.
     */
    var analyseObj: SerializableJsonObject? = null

    var ellaDomainUrl: String? = null

    /** Values a list attaches to the book on the client (the album page puts its album id). */
    @Transient
    private var extObj: HashMap<String, Any>? = null

    /**
     * The map is created on the first put; because the field is transient, Java serialization
     * drops it and getExtObj returns null afterwards.
     */
    fun putExtObj(key: String, value: Any) {
        (extObj ?: HashMap<String, Any>().also { extObj = it })[key] = value
    }

    fun getExtObj(key: String): Any? = extObj?.get(key)

    /**
     * 从埋点map中获取值
     */
    fun getAnalyseExtObj(key: String): Any? {
        // Yields null while no analytics value has ever been put.
        return analyseObj?.let {
            return@let it.opt(key)
        }
    }

    /**
     * 是否可以免费使用（或已优惠卷或已支付）
     */
    fun hasSingleAccess(): Boolean {
        // Any one of three grants access: the server flag, a coupon entry for this bookCode whose
        // first element is non-null, or bookCode being in visitedKeys.
        if (userBookAccess == HAS_ACCESS) return true
        val hasCoupon = AgeAndCouponCache.couponAniBookMap[bookCode]?.first != null
        val visited = AgeAndCouponCache.visitedKeys.contains(bookCode)
        if (hasCoupon || visited) {
            return true
        }
        return false
    }

    /**
     * 判断绘本是否下载中或就绪
     * @param localBookInfo 本地绘本下载信息
     */
    fun isDownloading(localBookInfo: LocalBookInfo) =
        (SignStateCache.stringCache[bookCode] == localBookInfo.taskId).apply {
            // Clauses run in order and stop at the first true; a task id or book id match also
            // attaches localBookInfo to this bean, while a match found only through the download
            // service attaches nothing.
            if (this) this@AniBookBean.localBookInfo = localBookInfo
        } || (bookCode == localBookInfo.bookId && true.apply {
            this@AniBookBean.localBookInfo = localBookInfo
        }) || (DownloadServiceLocator.downloadService?.isBookDownloading(bookCode) == true)

    /**
     * 是否限时免费期间
     */
    fun isDuringLimitFreeTime(): Boolean {
        // 限免截止时间大于0且尚未过期
        val hasLimitFreeTime = if (limitFreeCountdown > 0) {
            // The field holds a deadline in seconds, so it is scaled to milliseconds; e.g. 1000
            // becomes 1,000,000 ms and is true only while the clock reads at most that.
            limitFreeCountdown * 1000 >= System.currentTimeMillis()
        } else {
            // This check ignores the isLimitFree flag.
            false
        }
        return hasLimitFreeTime
    }

    /** 奖项标签（排行榜展示） */
    var collectionTags: List<String>? = null

    /**
     * 是否免费书籍
     */
    val isFree: Boolean
        get() = bookTag == TAG_FREE || isLimitFree()

    /**
     * 向埋点map中写入值
     */
    fun putAnalyseExtObj(key: String, value: Any) {
        if (analyseObj == null) {
            analyseObj = SerializableJsonObject()
        }
        analyseObj?.put(key, value)
    }

    /**
     * Both fields must be cleared, because isFree also returns true when isLimitFree is 1.
     */
    fun setCharge() {
        bookTag = TAG_CHARGE
        // 设置非限免
        isLimitFree = 0
    }

    // 限免书籍
    fun isLimitFree(): Boolean = isLimitFree == 1

    /**
     * Values for type, bookTag and userBookAccess respectively.
     */
    companion object {
        const val TYPE_BOOK = 0
        const val TYPE_AD = 1
        const val TYPE_GROUP = 2
        const val TYPE_BOOK_SHELF = 3

        // 免费
        const val TAG_FREE = 0
        // 收费
        const val TAG_CHARGE = 1
        // 试读
        const val TAG_TRY_READ = 2

        // 未支付/优惠卷
        const val NOT_ACCESS = 0
        // 已支付/优惠卷
        const val HAS_ACCESS = 1

        const val PAGE_COUPON_GIFT = "PAGE_COUPON_GIFT"
    }
}
