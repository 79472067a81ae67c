/*
 * Loads the user's magic cards one page at a time from HomeApi on the IO dispatcher and maps them
 * to CardItemBean. The source keeps its own page counter and last-page flag, and it ignores the
 * key that Paging passes in, so each new instance starts again at page 1. Each successful load
 * returns the next page number as its key until the response marks the last page. An empty
 * response or a failed request becomes a LoadResult.Error.
 */
package com.jaltetro.huiben.home.card

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.jaltetro.huiben.bean.toAniBookBean
import com.jaltetro.huiben.net.NetManager
import home.HomeApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.supervisorScope
import logging.Logger2

class CardDetailDataSource() : PagingSource<Int, CardItemBean>() {


    /**
     * This is the next page to request, and only load advances it.
     */
    private var pageIndex = 1
    /**
     * Once this is true, every later load returns an empty page with no keys and makes no request.
     */
    private var lastPageReached = false

    /**
     * Maps the cards that carry user card info; null when the page has no cards.
     */
    private fun toCardItems(bean: NetCardItemBean?): List<CardItemBean>? = if (bean == null || bean.cardList.isNullOrEmpty()) null
    else bean.cardList?.mapNotNull {
        // Entries without userMagicCardResp are dropped, and each kept card copies the page-level
        // total and unlocked counts.
        it.userMagicCardResp?.let { resp ->
            CardItemBean(
                bgImgUrl = resp.magicCardInfo.lockCover,
                fgImgUrl = resp.magicCardInfo.unlockCover,
                isUnLock = resp.userUnlocked == 1,
                cardTitle = resp.magicCardInfo.cardName,
                cardTime = resp.userUnlockTime.toString(),
                cardFrom = resp.userUnlockInfo.orEmpty(),
                cardContent = resp.magicCardInfo.cardIntroduce,
                bookBean = if (it.bookFlag == null) null else  it.toAniBookBean(),
                cardId = resp.magicCardInfo.cardId,
                totalCardNum = bean.magicCardCount,
                gainCardNum = bean.userUnlockedMagicCardCount,
            )
        }
    }

    override fun getRefreshKey(state: PagingState<Int, CardItemBean>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CardItemBean> {
        if (lastPageReached) {
            Logger2.e("已经是最后一页")
            return LoadResult.Page(emptyList(), null, null)
        }
        val cards = withContext(Dispatchers.IO) {
            try {
                supervisorScope {
                    // The request always asks for 10 cards, whatever loadSize is set in
                    // PagingConfig.
                    val cardResp = NetManager.instance.apiFactory().create(HomeApi::class.java).getMagicCardList(pageIndex, 10)
                    if (cardResp.data?.cardList.isNullOrEmpty()) {
                        null
                    } else {
                        val data = cardResp.data
                        // The last page is recorded when the response reports isLastPage as other than 0.
                        lastPageReached = data?.isLastPage != 0
                        toCardItems(cardResp.data)
                    }
                }
            } catch (e: Exception) {
                Logger2.logException(e)
                // log the failure once more on the main dispatcher
                withContext(Dispatchers.Main) {
                    Logger2.logException(e)
                    null
                }
                // The catch always yields null, whatever the inner main-dispatcher block returns.
                null
            }
        }
        if (cards.isNullOrEmpty()) {
            return LoadResult.Error(NullPointerException("没有数据"))
        }
        // For example, with pageIndex 1 and more pages remaining, this returns next key 2 and
        // leaves pageIndex at 2 for the next call.
        return LoadResult.Page(cards, null, if (lastPageReached) null else ++pageIndex)
    }
}
