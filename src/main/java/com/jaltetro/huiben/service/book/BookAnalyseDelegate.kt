/*
 * Turns a book click into a single analytics click event through AnalyseUtil.trackAppClick,
 * picking the screen name and extra fields by where the click came from. dispatchClick checks in a
 * fixed order: a non-blank bean.page first, then an Application context, then the class name of
 * the activity resolved from the context. The home screen is split further by flags in the bean's
 * analyseObj. Each handler fills the event from the bean's title, resId, bookType and bookTag,
 * plus values stored under string keys in analyseObj or getAnalyseExtObj. readMoreClickAction is a
 * separate path for "view all" clicks, keyed on ActivityTracker's current activity. Unmatched
 * cases only log and send no event.
 */
package com.jaltetro.huiben.service.book

import android.app.Application
import android.content.Context
import com.jaltetro.huiben.ActivityTracker
import com.jaltetro.huiben.ContextActivityResolver
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.bean.BookClickType
import com.jaltetro.huiben.util.AnalyseUtil
import logging.Logger2

/**
 * A stateless singleton: it has no fields, so every call works only from its arguments and from
 * the global trackers it queries.
 */
object BookAnalyseDelegate {

    // region BookClick埋点分发
    fun dispatchClick(bean: AniBookBean, clickType: BookClickType, activityCtx: Context) {
        // Any non-blank page overrides the activity-based routing below. Only "PAGE_COUPON_GIFT"
        // produces an event; any other page value logs a warning and returns without reporting, so
        // a new page needs its own branch here.
        val page = bean.page
        if (!page.isNullOrBlank()) {
            if (bean.page == "PAGE_COUPON_GIFT") {
                handleCouponBookClick(bean, clickType.getTag())
            } else {
                Logger2.warn("请检查当前page参数是否正确，如果不正确会影响到埋点功能, page = ${bean.page}")
            }
            return
        }
        // An Application context has no activity to resolve, so such clicks are always reported as
        // end-page clicks. This check must stay before findActivity, which would otherwise get a
        // non-activity context.
        if (activityCtx is Application) {
            handleReadEndBookClick(bean, clickType.getTag())
            return
        }
        // When no activity can be found from the context, the click is dropped silently, with no
        // log and no event.
        val curCtx = ContextActivityResolver.findActivity(activityCtx) ?: return
        // Routing compares fully qualified class names as strings, so renaming or moving any
        // listed activity, or clicking from a subclass, falls through to the info log and sends no
        // event. The reader and read-end activities share one handler.
        when (curCtx.javaClass.name) {
            "com.jaltetro.huiben.plan.activity.ReadPlanActivity" -> handlePlanBookClick(bean, clickType.getTag())
            "com.jaltetro.huiben.plan.activity.ReadPlanOutlineActivity" -> handlePlanOutlineBookClick(bean, clickType.getTag())
            "com.jaltetro.huiben.rank.activity.RankListActivity" -> handleRankListBookClick(bean, clickType.getTag())
            "com.jaltetro.huiben.search.SearchResultActivity" -> handleSearchResultBookClickFromActivity(bean, clickType.getTag())
            "com.jaltetro.huiben.search.filter.SearchFilterActivity" -> handleSearchFilterBookClick(clickType.getTag(), bean)
            "com.jaltetro.huiben.home.record.ReadRecordActivity" -> handleReadRecordBookClick(clickType.getTag(), bean)
            "com.jaltetro.huiben.home.bookshelf.more.BookShelfMoreActivity" -> handleBookShelfMoreClick(bean)
            "com.jaltetro.huiben.home.bookshelf.BookShelfActivity" -> handleBookShelfDispatch(bean)
            "com.jaltetro.huiben.home.album.AlbumActivity" -> handleAlbumBookClick(bean, clickType.getTag())
            "com.jaltetro.huiben.home.content.HomeActivity" -> dispatchHome(bean, clickType.getTag())
            "com.jaltetro.huiben.home.group.BookGroupActivity" -> handleHbGroupBookClick(bean, clickType.getTag())
            "com.jaltetro.huiben.home.read.ReadEndActivity", "com.quanozo.saassdk.EllaReaderActivity" -> handleReadEndBookClick(bean, clickType.getTag())
            else -> Logger2.info("请检查当前Activity的类名是否正确，如果不正确会影响到埋点功能, curName = ${curCtx.javaClass.name}")
        }
    }

    /** [dispatchClick] under the names the open-book flows use. */
    fun reportClick(bean: AniBookBean, clickType: BookClickType, activityCtx: Context) =
        dispatchClick(bean, clickType, activityCtx)

    /**
     * Alias of dispatchClick with identical behaviour. All entry points end in the same routing.
     */
    fun analyseClick(bean: AniBookBean, clickType: BookClickType, activityCtx: Context) =
        dispatchClick(bean, clickType, activityCtx)

    /**
     * Alias of dispatchClick with identical behaviour.
     */
    fun reportBookClick(bean: AniBookBean, clickType: BookClickType, activityCtx: Context) =
        dispatchClick(bean, clickType, activityCtx)

    /**
     * The read-record flag is checked before the personality flag, so a bean with both set is
     * reported as a read-record click. A null analyseObj or missing flags fall back to the generic
     * home card event.
     */
    private fun dispatchHome(bean: AniBookBean, clickType: String) {
        if (bean.analyseObj?.optBoolean("CACHE_KEY_IS_READ_RECORD", false) == true) {
            handleHomeReadRecordClick(bean, clickType)
            return
        }
        if (bean.analyseObj?.optBoolean("CACHE_KEY_IS_PERSONALITY", false) == true) {
            handleHomePersonalityClick(bean, clickType)
            return
        }
        handleHomeBookClick(bean, clickType)
    }

    /**
     * Forwards to the shelf handler. The click type is not passed on, so shelf events carry no
     * click_type.
     */
    private fun handleBookShelfDispatch(bean: AniBookBean) {
        handleBookShelfClick(bean)
    }
    // endregion

    // region 阅读计划二级页-绘本点击埋点
    private fun handlePlanBookClick(bean: AniBookBean, clickType: String) {
        // bookTag 0 selects the first custom_state label and any other value selects the second.
        // The same rule is repeated in every handler below.
        AnalyseUtil.trackAppClick {
            put("\$screen_name", "阅读计划")
            put("book_name", bean.title)
            put("book_id", bean.resId ?: "")
            put("custom_state", if (bean.bookTag == 0) "免费" else "付费")
            put("source", bean.bookType.name)
            put("click_type", clickType)
            // The week number comes straight from the ext object. If it is absent, the template
            // puts "null" into the string, e.g. "第null周".
            put("course_stage", "第${bean.getAnalyseExtObj("ANALYSE_PLAN_BOOK_COURSE_STAGE")}周")
        }
    }
    // endregion

    // region 阅读计划介绍页-绘本点击埋点
    private fun handlePlanOutlineBookClick(bean: AniBookBean, clickType: String) {
        AnalyseUtil.trackAppClick {
            put("\$screen_name", "阅读计划介绍")
            put("\$title", "阅读大纲")
            put("book_name", bean.title)
            put("book_id", bean.resId ?: "")
            put("custom_state", if (bean.bookTag == 0) "免费" else "付费")
            put("source", bean.bookType.name)
            put("click_type", clickType)
        }
    }
    // endregion

    // region 排行榜二级页-绘本点击埋点
    private fun handleRankListBookClick(bean: AniBookBean, clickType: String) {
        AnalyseUtil.trackAppClick {
            put("\$screen_name", "排行榜二级页")
            // A missing rank title becomes an empty string rather than "null".
            put("\$title", bean.getAnalyseExtObj("ANALYSE_RANK_TITLE")?.toString() ?: "")
            put("book_name", bean.title)
            put("book_id", bean.resId ?: "")
            put("custom_state", if (bean.bookTag == 0) "免费" else "付费")
            put("source", bean.bookType.name)
            put("click_type", clickType)
        }
    }
    // endregion

    // region 搜索结果页-绘本点击埋点
    private fun handleSearchResultBookClickFromActivity(bean: AniBookBean, clickType: String) {
        // Reflection failures are caught and only logged, so the click is then not reported at
        // all. This covers a missing field, no current activity (the !! throws) or a non-boolean
        // field.
        try {
            // 通过反射读取当前搜索结果页的 hasResult 字段
            val activity = ActivityTracker.currentActivity()!!
            // This reads the activity returned by ActivityTracker, not the one dispatchClick
            // resolved. getDeclaredField only searches that class itself, not its superclasses,
            // and isAccessible is needed because the field may be private.
            val hasResult = activity.javaClass.getDeclaredField("hasResult").apply { isAccessible = true }.getBoolean(activity)
            Logger2.debug("hasResult : %s", hasResult)
            handleSearchResultBookClick(hasResult, clickType, bean)
        } catch (e: Exception) {
            Logger2.error(e)
        }
    }

    /**
     * hasResult only switches the $title between the found and not-found labels. The rest of the
     * payload matches the filter page.
     */
    private fun handleSearchResultBookClick(hasResult: Boolean, clickType: String, bean: AniBookBean) {
        AnalyseUtil.trackAppClick {
            put("\$screen_name", "搜索结果页")
            put("\$title", if (hasResult) "搜索到内容" else "未搜索到内容")
            put("click_type", clickType)
            put("book_name", bean.title)
            put("book_id", bean.resId ?: "")
            put("source", bean.bookType.name)
            put("custom_state", if (bean.bookTag == 0) "免费" else "付费")
        }
    }
    // endregion

    // region 搜索筛选页-绘本点击埋点
    private fun handleSearchFilterBookClick(clickType: String, bean: AniBookBean) {
        AnalyseUtil.trackAppClick {
            put("\$screen_name", "搜索筛选页")
            put("click_type", clickType)
            put("book_name", bean.title)
            put("book_id", bean.resId ?: "")
            put("source", bean.bookType.name)
            put("custom_state", if (bean.bookTag == 0) "免费" else "付费")
        }
    }
    // endregion

    // region 阅读记录页-绘本点击埋点
    private fun handleReadRecordBookClick(clickType: String, bean: AniBookBean) {
        // Unlike the other handlers, this one sets only $title and no $screen_name.
        AnalyseUtil.trackAppClick {
            put("\$title", "阅读记录")
            put("click_type", clickType)
            put("book_name", bean.title)
            put("book_id", bean.resId ?: "")
            put("source", bean.bookType.name)
            put("custom_state", if (bean.bookTag == 0) "免费" else "付费")
        }
    }
    // endregion

    // region 主页-绘本点击埋点
    private fun handleHomeBookClick(bean: AniBookBean, clickType: String) {
        AnalyseUtil.trackAppClick {
            put("\$screen_name", "主页")
            // If analyseObj is null, the template produces "tab_null".
            put("\$title", "tab_${bean.analyseObj?.optString("KEY_HOME_TAB_NAME")}")
            // The ext value is compared via toString, so a Boolean true or the string "true" both
            // mark a feed item and force the fixed "card_猜你喜欢" topic. A null value yields "null"
            // and falls to the card name.
            val topicName = if (bean.getAnalyseExtObj("CACHE_KEY_IS_FLOW_BEAN").toString() == "true") "card_猜你喜欢" else "card_${bean.analyseObj?.optString("CACHE_KEY_CARD_NAME")}"
            put("topic_name", topicName)
            put("book_name", bean.title)
            put("book_id", bean.resId ?: "")
            put("custom_state", if (bean.bookTag == 0) "免费" else "付费")
            put("source", bean.bookType.name)
            // The raw card type string, possibly null, is mapped by AnalyseUtil.getCardTypeName
            // into the business_type label.
            put("business_type", AnalyseUtil.getCardTypeName(bean.analyseObj?.optString("CACHE_CARD_TYPE")))
            put("click_type", clickType)
        }
    }

    /**
     * The topic name is fixed, and only the area and book fields vary.
     */
    private fun handleHomePersonalityClick(bean: AniBookBean, clickType: String) {
        val topicName = "分龄推荐card2.0"
        AnalyseUtil.trackAppClick {
            put("\$screen_name", "主页")
            put("topic_name", topicName)
            // Area values 0 to 3 map to the four region labels. Any other value, or null when
            // analyseObj is absent, gives "-1". The key read here is the same one the read-record
            // handler uses.
            val area = bean.analyseObj?.optInt("CACHE_KEY_READ_RECORD_AREA")
            put("\$element_name", when (area) {
                0 -> "区域一"
                1 -> "区域二"
                2 -> "区域三"
                3 -> "区域四"
                else -> "-1"
            })
            put("book_name", bean.title)
            put("book_id", bean.resId ?: "")
            put("source", bean.bookType.name)
            put("click_type", clickType)
            put("custom_state", if (bean.bookTag == 0) "免费" else "付费")
        }
    }

    private fun handleHomeReadRecordClick(bean: AniBookBean, clickType: String) {
        AnalyseUtil.trackAppClick {
            put("\$screen_name", "主页")
            put("topic_name", "阅读记录")
            // Same area mapping as the personality handler. For example, area 2 gives "区域三".
            val area = bean.analyseObj?.optInt("CACHE_KEY_READ_RECORD_AREA")
            put("\$element_name", when (area) {
                0 -> "区域一"
                1 -> "区域二"
                2 -> "区域三"
                3 -> "区域四"
                else -> "-1"
            })
            put("click_type", clickType)
            put("book_name", bean.title)
            put("book_id", bean.resId ?: "")
            put("source", bean.bookType.name)
            put("custom_state", if (bean.bookTag == 0) "免费" else "付费")
        }
    }
    // endregion

    // region 书架-绘本点击埋点
    private fun handleBookShelfClick(bean: AniBookBean) {
        // A shelf tag that contains "推荐" gets the "recommend_" prefix and any other tag gets
        // "fixedposition_". A null analyseObj gives "fixedposition_null".
        val hbTagStr = bean.analyseObj?.optString("ANALYSE_BOOK_SHELF_HB")
        val hbTitle = if (hbTagStr?.contains("推荐") == true) "recommend_$hbTagStr" else "fixedposition_$hbTagStr"

        AnalyseUtil.trackAppClick {
            put("\$screen_name", "书架详情页")
            put("\$element_name", hbTitle)
            put("book_name", bean.title)
            put("book_id", bean.resId ?: "")
            put("custom_state", if (bean.bookTag == 0) "免费" else "付费")
            put("source", bean.bookType.name)
        }
    }
    // endregion

    // region 书架进入所有-绘本点击埋点
    private fun handleBookShelfMoreClick(bean: AniBookBean) {
        // Only screen and book fields are sent; there is no click_type or element name.
        AnalyseUtil.trackAppClick {
            put("\$screen_name", "我的书架-绘本查看全部页")
            put("book_name", bean.title)
            put("book_id", bean.resId ?: "")
            put("custom_state", if (bean.bookTag == 0) "免费" else "付费")
            put("source", bean.bookType.name)
        }
    }
    // endregion

    // region 合辑详情页-绘本点击埋点
    private fun handleAlbumBookClick(bean: AniBookBean, clickType: String) {
        // Each ext value is put into a prefixed string. A missing album name, for example, becomes
        // "album_null".
        val albumName = bean.getAnalyseExtObj("ANALYSE_ALBUM_BOOK_ALBUM_NAME")
        val albumId = bean.getAnalyseExtObj("ANALYSE_ALBUM_BOOK_ALBUM_ID")
        val cardName = bean.getAnalyseExtObj("ANALYSE_ALBUM_BOOK_CARD_NAME")
        AnalyseUtil.trackAppClick {
            put("\$screen_name", "合辑详情页")
            put("album_name", "album_$albumName")
            put("album_id", "album_$albumId")
            put("\$referrer", "card_$cardName")
            put("book_name", bean.title)
            put("book_id", bean.resId ?: "")
            put("custom_state", if (bean.bookTag == 0) "免费" else "付费")
            put("source", bean.bookType.name)
            put("click_type", clickType)
        }
    }
    // endregion

    // region 绘本组二级页面-绘本点击埋点
    private fun handleHbGroupBookClick(bean: AniBookBean, clickType: String) {
        AnalyseUtil.trackAppClick {
            // Both title lookups fall back to empty strings. The card type comes from the ext
            // object here, unlike the home handler, which reads analyseObj.
            put("\$title", bean.getAnalyseExtObj("ANALYSE_BOOK_GROUP_TITLE")?.toString() ?: "")
            put("topic_name", bean.getAnalyseExtObj("CACHE_KEY_HB_GROUP_TITLE")?.toString() ?: "")
            put("book_name", bean.title)
            put("book_id", bean.resId ?: "")
            put("custom_state", if (bean.bookTag == 0) "免费" else "付费")
            put("source", bean.bookType.name)
            put("business_type", AnalyseUtil.getCardTypeName(bean.getAnalyseExtObj("CACHE_CARD_TYPE")?.toString() ?: ""))
            put("click_type", clickType)
        }
    }
    // endregion

    // region 结束页-绘本点击埋点
    private fun handleReadEndBookClick(bean: AniBookBean, clickType: String) {
        // $element_name is only added when elementName is non-null, which for example is not the
        // case when analyseObj is null. The topic_name key is always sent, falling back to an
        // empty string.
        val elementName = bean.analyseObj?.optString("ANALYSE_READ_END_BOOK_ELEMENT_NAME")
        AnalyseUtil.trackAppClick {
            put("\$screen_name", "结束页")
            elementName?.let { put("\$element_name", it) }
            put("topic_name", bean.analyseObj?.optString("ANALYSE_READ_END_BOOK_TOPIC_NAME") ?: "")
            put("click_type", clickType)
            put("book_name", bean.title)
            put("book_id", bean.resId ?: "")
            put("source", bean.bookType.name)
            put("custom_state", if (bean.bookTag == 0) "免费" else "付费")
        }
    }
    // endregion

    // region 新人礼次券成功弹窗-绘本点击埋点
    private fun handleCouponBookClick(bean: AniBookBean, clickType: String) {
        // Every field except the book data and click type is fixed, since this path is reached
        // only through the coupon page value.
        AnalyseUtil.trackAppClick {
            put("\$screen_name", "新人礼次券领取成功弹窗")
            put("\$element_name", "绘本")
            put("click_type", clickType)
            put("book_name", bean.title)
            put("book_id", bean.resId ?: "")
            put("source", bean.bookType.name)
            put("custom_state", if (bean.bookTag == 0) "免费" else "付费")
        }
    }
    // endregion

    // region 二级页面点击查看更多埋点处理
    /** [readMoreClickAction] under the book service's name. */
    fun analyseBook(bean: AniBookBean) = readMoreClickAction(bean)

    /**
     * Routing uses ActivityTracker's current activity rather than a passed context. Only the home
     * and shelf activities report; a null current activity returns silently, and any other
     * activity just logs.
     */
    fun readMoreClickAction(bean: AniBookBean) {
        val curCtx = ActivityTracker.currentActivity() ?: return
        when (curCtx.javaClass.name) {
            "com.jaltetro.huiben.home.content.HomeActivity" -> readMoreClickActionHome(bean)
            "com.jaltetro.huiben.home.bookshelf.BookShelfActivity" -> readMoreClickActionShelf(bean.analyseObj?.optString("ANALYSE_BOOK_SHELF_HB"), bean)
            else -> Logger2.info("请检查当前Activity的类名是否正确，如果不正确会影响到埋点功能, curName = ${curCtx.javaClass.name}")
        }
    }

    /**
     * This always uses the "fixedposition_" prefix, even for tags that handleBookShelfClick would
     * report as "recommend_".
     */
    private fun readMoreClickActionShelf(clickElementName: String?, bean: AniBookBean) {
        AnalyseUtil.trackAppClick {
            put("\$screen_name", "书架详情页")
            put("\$element_name", "fixedposition_${clickElementName}")
            put("book_name", bean.title)
            put("book_id", bean.resId ?: "")
            put("custom_state", if (bean.bookTag == 0) "免费" else "付费")
            put("source", bean.bookType.name)
        }
    }

    /**
     * This event describes the card, not a book, so no book fields are added. Its $element_name is
     * fixed to the view-all label.
     */
    private fun readMoreClickActionHome(bean: AniBookBean) {
        AnalyseUtil.trackAppClick {
            put("\$screen_name", "主页")
            put("\$title", "tab_${bean.analyseObj?.optString("KEY_HOME_TAB_NAME")}")
            put("topic_name", "card_${bean.analyseObj?.optString("CACHE_KEY_CARD_NAME")}")
            put("\$element_name", "查看全部")
        }
    }
    // endregion
}
