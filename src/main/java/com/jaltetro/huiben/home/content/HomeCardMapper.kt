/*
 * Converts home-page card data from the network into the typed list items the home feed shows, and
 * builds the personalised recommendation bean. toHomeItems sends each card, by its type string, to
 * one builder, which returns one or more items appended in card order. Every builder except the IP
 * group builder reads only the card's first content entry. Most builders also attach an analytics
 * object holding the tab name and card name, and usually the card type. The functions keep no
 * state between calls.
 */
package com.jaltetro.huiben.home.content

import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.bean.ContentInfoResp
import com.jaltetro.huiben.bean.createMoreBook
import com.jaltetro.huiben.bean.NetCardDataBean
import com.jaltetro.huiben.bean.SerializableJsonObject
import com.jaltetro.huiben.bean.TypedItem
import com.jaltetro.huiben.bean.WxH5AdBean
import com.jaltetro.huiben.bean.applyConfigClient
import com.jaltetro.huiben.bean.toAniBookBean
import com.jaltetro.huiben.home.data.BigImageBean
import com.jaltetro.huiben.home.data.HomeAlbumItemBean
import com.jaltetro.huiben.home.data.HomeRecommendBean
import com.jaltetro.huiben.home.data.HomeRvBookItemBean
import com.jaltetro.huiben.home.data.HomeSwiperBean
import com.jaltetro.huiben.home.data.HotRecommendBean
import com.jaltetro.huiben.home.data.IpBean
import com.jaltetro.huiben.home.data.IpGroupBean
import com.jaltetro.huiben.home.data.MainTabBean
import com.jaltetro.huiben.home.data.PersonalityBean
import com.jaltetro.huiben.rank.HomeRankBean
import com.jaltetro.huiben.util.DeviceUtils2
import home.toHomeBookItems
import logging.Logger2
import org.json.JSONArray
import org.json.JSONObject

/**
 * Returns an empty list for a null or empty card list, and otherwise the items of every recognised
 * card in input order.
 */
fun toHomeItems(
    list: List<NetCardDataBean>?,
    tabBean: MainTabBean
): List<TypedItem> = buildHomeItems(list, tabBean)

/**
 * A null recommend still yields a bean, with defHint as its hint.
 */
fun toPersonalityBean(
    recommend: HomeRecommendBean?,
    defHint: String
): PersonalityBean = buildPersonalityBean(recommend, defHint)

private fun buildHomeItems(
    cardDataBean: List<NetCardDataBean>?,
    tabBean: MainTabBean
): List<TypedItem> {
    val tempItemList = mutableListOf<TypedItem>()
    // Null and empty input return emptyList() rather than the mutable buffer.
    if (cardDataBean.isNullOrEmpty()) return emptyList()

    cardDataBean.forEach { card ->
        val tabName = tabBean.tabName ?: ""
        // Card types not matched here produce no item.
        when (card.type) {
            "SWIPER" -> tempItemList.add(buildSwiperBean(card, tabName))
            "RANK" -> tempItemList.add(buildRankBean(card, tabName))
            "YY" -> tempItemList.add(buildBigImageBean(card, tabName))
            "HJ" -> tempItemList.addAll(buildAlbumItems(card, tabName))
            "HB" -> {
                // Only recommend == 1 selects the hot-book layout. Any other value, including 0,
                // renders plain book rows.
                if (card.recommend == 1) {
                    tempItemList.addAll(buildHotBookItems(card, tabName))
                } else {
                    tempItemList.addAll(buildBookRowItems(card, tabName))
                }
            }
            "DF" -> tempItemList.add(buildIpGroupBean(card, tabName))
        }
    }

    Logger2.e("tempListSize = ${tempItemList.size}")
    return tempItemList
}

private fun buildSwiperBean(
    card: NetCardDataBean,
    tabName: String
): TypedItem {
    // Requires at least one content entry, because indexing an empty contentInfoResps throws
    // IndexOutOfBoundsException. The same holds for every builder below that reads [0] without a
    // guard.
    val cardBean = card.contentInfoResps[0]
    val swiperBeanList = mutableListOf<WxH5AdBean>()
    // Entries whose configValue is null are skipped, so the banner may hold fewer slides than
    // configs, or none.
    cardBean.swiperConfigInstanceRes?.forEach { configClientBean ->
        configClientBean.configValue?.let { swiperBeanList.add(it) }
    }
    val bannerBean = HomeSwiperBean(swiperBeanList)
    val analyseObj = SerializableJsonObject()
    // Unlike the other builders, the swiper's analytics object carries no card type.
    analyseObj.put("KEY_HOME_TAB_NAME", tabName)
    analyseObj.put("CACHE_KEY_CARD_NAME", card.cardName)
    bannerBean.analyseObj = analyseObj
    return bannerBean
}

private fun buildRankBean(
    card: NetCardDataBean,
    tabName: String
): HomeRankBean {
    val cardBean = card.contentInfoResps[0]
    val aniList = mutableListOf<AniBookBean>()
    val analyseObj = SerializableJsonObject()
    analyseObj.put("CACHE_KEY_CARD_NAME", card.cardName)
    analyseObj.put("KEY_HOME_TAB_NAME", tabName)
    analyseObj.put("CACHE_CARD_TYPE", card.type)
    // The single analyseObj built above is assigned to every book and to the rank bean. A null
    // huibenResResps gives a rank with no books.
    cardBean.huibenResResps?.forEach { bean ->
        val aniBean = bean.toAniBookBean()
        aniBean.analyseObj = analyseObj
        aniList.add(aniBean)
    }
    val rankBean = HomeRankBean(
        cardBean.id.toString(),
        cardBean.masterTitle ?: "",
        cardBean.subTitle ?: "",
        ArrayList(aniList)
    )
    rankBean.analyseObj = analyseObj
    return rankBean
}

private fun buildBigImageBean(
    card: NetCardDataBean,
    tabName: String
): BigImageBean {
    val cardBean = card.contentInfoResps[0]
    // An AD entry yields its config client's adId and imageUrl, and an HB entry its content id and
    // operationCover. Any other type yields an empty id with operationCover.
    val isAd = cardBean.type == "AD"
    val isHb = cardBean.type == "HB"
    val adClient = cardBean.configInstanceRes.applyConfigClient()
    val bigImage = when {
        isAd -> adClient?.adId ?: ""
        isHb -> cardBean.id.toString()
        else -> ""
    }
    val imageUrl = when {
        isAd -> adClient?.imageUrl ?: ""
        else -> cardBean.operationCover ?: ""
    }
    val bigImageBean = BigImageBean(
        bigImage,
        imageUrl,
        cardBean.type,
        card,
        adClient
    )
    val analyseObj = JSONObject()
    analyseObj.put("KEY_HOME_TAB_NAME", tabName)
    analyseObj.put("CACHE_KEY_CARD_NAME", card.cardName)
    analyseObj.put("CACHE_CARD_TYPE", card.type)
    bigImageBean.analyseObj = analyseObj
    return bigImageBean
}

private fun buildAlbumItems(
    card: NetCardDataBean,
    tabName: String
): List<TypedItem> {
    // Unlike the other builders, an empty content list is tolerated here and yields no rows. A
    // null album list does the same.
    if (card.contentInfoResps.isEmpty()) return emptyList()
    val cardBean = card.contentInfoResps[0]
    val homeAlbumList = mutableListOf<TypedItem>()
    val list = cardBean.huibenHJInfoResps ?: return homeAlbumList
    val tempSize = list.size
    val jsonArray = JSONArray()
    // Each album is tagged with the card and tab names and a referrer of card_ plus the card name.
    // Its title, prefixed with album_, goes into one array that every row shares.
    list.forEach {
        it._card_name = card.cardName
        it._tab_name = tabName
        it._referrer = "card_${card.cardName}"
        jsonArray.put("album_" + it.title)
    }
    // Two albums per row; only the first row carries the card title
    for (index in 0..tempSize step 2) {
        if (index >= tempSize) continue
        // The header row's bottom album is null only when there is a single album.
        val item = if (index == 0) {
            HomeAlbumItemBean(
                isHeader = true,
                masterTitle = cardBean.masterTitle,
                subTitle = cardBean.subTitle,
                topAlbumBean = list[index],
                bottomAlbumBean = if (list.size == 1) null else list[1]
            )
        } else {
            HomeAlbumItemBean(
                isHeader = false,
                topAlbumBean = list[index],
                bottomAlbumBean = if (index + 1 >= tempSize) null else list[index + 1]
            )
        }
        item._tab_name = tabName
        item._card_name = card.cardName
        item._album_ids = jsonArray
        homeAlbumList.add(item)
    }
    return homeAlbumList
}

private fun buildHotBookItems(
    card: NetCardDataBean,
    tabName: String
): List<TypedItem> {
    val cardBean = card.contentInfoResps[0]
    // Tablets use padCover and phones mobCover. The chosen cover goes only to the first book,
    // which becomes the header's recommended book.
    val cover = if (DeviceUtils2.isTablet()) card.padCover else card.mobCover
    // huibenResResps must be non-null and non-empty, or the !! or the [0] throws.
    val aniBean = cardBean.huibenResResps!![0].toAniBookBean(cover)
    val analyseObj = SerializableJsonObject().apply {
        put("KEY_HOME_TAB_NAME", tabName)
        put("CACHE_KEY_CARD_NAME", card.cardName)
        put("CACHE_CARD_TYPE", card.type)
    }
    aniBean.analyseObj = analyseObj
    val resultItemList = if (!DeviceUtils2.isTablet()) {
        buildMobHotList(card, cardBean, aniBean, analyseObj)
    } else {
        buildPadHotList(card, cardBean, aniBean, analyseObj)
    }
    return resultItemList
}

private fun buildMobHotList(
    card: NetCardDataBean,
    cardBean: ContentInfoResp,
    recommendBook: AniBookBean,
    extObj: SerializableJsonObject
): List<TypedItem> {
    val list = mutableListOf<TypedItem>()
    // On phones the header gets an empty side-book list, and the books after the first flow in
    // rows below it.
    list.add(
        HotRecommendBean(
            title = cardBean.masterTitle ?: "",
            subTitle = cardBean.subTitle ?: "",
            recommendBean = recommendBook,
            bookBeanList = emptyList(),
            animUrl = card.mobForeground,
            sourceData = card
        )
    )
    cardBean.huibenResResps?.apply {
        // Passes books from index 1 up to index 5 at most. For 8 books that is indices 1–5, for 3
        // books indices 1–2, and for 1 book nothing.
        val mobList = subList(1, if (size >= 6) 6 else size).toHomeBookItems(
            "",
            "",
            false,
            card,
            isRecommendChild = true
        )
        // With six or more books, the last row's bottomBookBean is replaced by a more entry built
        // from the content id and bookContentCountBook. With fewer books no more entry is added.
        if ((cardBean.huibenResResps?.size ?: 0) >= 6) {
            val bookBean = createMoreBook(
                cardBean.id.toString(),
                2,
                card.bookContentCountBook
            )
            bookBean.analyseObj = extObj
            mobList.last().bottomBookBean = bookBean
        }
        list.addAll(mobList)
    }
    return list
}

private fun buildPadHotList(
    card: NetCardDataBean,
    cardBean: ContentInfoResp,
    recommendBook: AniBookBean,
    extObj: SerializableJsonObject
): List<TypedItem> {
    val list = mutableListOf<TypedItem>()
    // hotBooks is handed to the header while still empty and is filled by the loop below.
    val hotBooks = mutableListOf<AniBookBean>()
    list.add(
        HotRecommendBean(
            title = cardBean.masterTitle ?: "",
            subTitle = cardBean.subTitle ?: "",
            recommendBean = recommendBook,
            bookBeanList = hotBooks,
            animUrl = card.mobForeground,
            sourceData = card
        )
    )
    cardBean.huibenResResps?.apply {
        if (size > 1) {
            // At most the books at indices 1 and 2 become the header's side books. With exactly 2
            // books only index 1 is added.
            for (i in 1 until if (size > 3) 3 else size) {
                val aniBook = get(i).toAniBookBean()
                aniBook.analyseObj = extObj
                hotBooks.add(aniBook)
            }
        }
        // Books beyond the first three flow below the header card
        if (size > 3) {
            // For 8 books, indices 3–7 flow below the header, and the header is marked hasFlow
            // whenever any book flows.
            val subBooks = subList(3, size)
            val mobList = subBooks.toHomeBookItems(
                sourceData = card,
                isRecommendChild = true
            )
            // The more entry depends on the number of rows produced, while the phone layout checks
            // the raw book count.
            if (mobList.size > 1) {
                val bookBean = createMoreBook(
                    cardBean.id.toString(),
                    2,
                    card.bookContentCountBook
                )
                bookBean.analyseObj = extObj
                mobList.last().bottomBookBean = bookBean
            }
            (list[0] as HotRecommendBean).hasFlow = true
            list.addAll(mobList)
        }
    }
    return list
}

private fun buildBookRowItems(
    card: NetCardDataBean,
    tabName: String
): List<HomeRvBookItemBean> {
    val cardBean = card.contentInfoResps[0]
    // The !! requires a non-null book list. An empty list yields no rows.
    val tempSize = cardBean.huibenResResps!!.size
    // The cut keeps up to six books, but the more button needs more than six. So 9 books give six
    // shown plus a more entry, and exactly 6 give six with no more entry.
    val hasMoreBtn = tempSize > 6
    val list = cardBean.huibenResResps!!.subList(0, if (tempSize >= 6) 6 else tempSize)
    val resultItemList = list.toHomeBookItems(
        cardBean.masterTitle ?: "",
        cardBean.subTitle ?: "",
        sourceData = card
    )
    val analyseObj = SerializableJsonObject().apply {
        put("KEY_HOME_TAB_NAME", tabName)
        put("CACHE_KEY_CARD_NAME", card.cardName)
        put("CACHE_CARD_TYPE", card.type)
    }
    // Tags are applied before the more entry is placed, so the more entry receives the same
    // analyseObj through its own apply.
    resultItemList.forEach { item ->
        item.topBookBean.analyseObj = analyseObj
        item.bottomBookBean?.analyseObj = analyseObj
    }
    if (resultItemList.isNotEmpty() && hasMoreBtn) {
        resultItemList.last().bottomBookBean = createMoreBook(
            cardBean.id.toString(),
            2,
            card.bookContentCountBook
        ).apply { this.analyseObj = analyseObj }
    }
    return resultItemList
}

private fun buildIpGroupBean(
    card: NetCardDataBean,
    tabName: String
): IpGroupBean {
    val ipList = mutableListOf<IpBean>()
    // Each content entry becomes one IpBean, and an empty content list gives a group with no
    // entries.
    card.contentInfoResps.forEach { cardBean ->
        val isAd = cardBean.type == "AD"
        val isHb = cardBean.type == "HB"
        val adClient = cardBean.configInstanceRes.applyConfigClient()
        val bigImage = when {
            // For AD entries the id here is configKey, not the config client's adId used by the
            // big-image card.
            isAd -> cardBean.configKey.toString()
            isHb -> cardBean.id.toString()
            else -> ""
        }
        val imageUrl = when {
            isAd -> adClient?.imageUrl ?: ""
            else -> cardBean.operationCover ?: ""
        }
        ipList.add(IpBean(bigImage, imageUrl, cardBean.type, adClient))
    }
    val analyseObj = JSONObject()
    analyseObj.put("KEY_HOME_TAB_NAME", tabName)
    analyseObj.put("CACHE_KEY_CARD_NAME", card.cardName)
    analyseObj.put("CACHE_CARD_TYPE", card.type)
    val bean = IpGroupBean(ipList, card)
    bean.analyseObj = analyseObj
    return bean
}

private fun buildPersonalityBean(recommend: HomeRecommendBean?, defHint: String): PersonalityBean {
    val booksBean = mutableListOf<AniBookBean>()
    recommend?.huibenResResps?.let { list ->
        list.forEachIndexed { index, bean ->
            val analyseObj = SerializableJsonObject()
            analyseObj.put("CACHE_KEY_READ_RECORD_AREA", index)
            analyseObj.put("CACHE_KEY_IS_PERSONALITY", true)
            val item = bean.toAniBookBean()
            item.analyseObj = analyseObj
            booksBean.add(item)
        }
    }
    // A null recommend or null fields fall back to an empty title and to defHint for the hint.
    // likeList and titleV2 stay null.
    return PersonalityBean(
        ArrayList(booksBean),
        recommend?.title ?: "",
        recommend?.remarks ?: defHint,
        recommend?.likeList,
        recommend?.titleV2
    )
}
