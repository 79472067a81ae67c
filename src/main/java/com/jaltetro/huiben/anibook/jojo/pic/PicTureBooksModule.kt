/*
 * Keeps the reading state for a picture book player: the current page and text index, a page-flip
 * flag, and the page list that readJsonFile loads from the book folder. playerBean must be set
 * first, because bookPath, readJsonFile and the try-read methods read it. Counts and audio lookups
 * give zero or null until the loaded list reaches the LiveData. Loading, try-read and index
 * refresh go through the JoJoPicDelegateOption held in playerBean.
 */
package com.jaltetro.huiben.anibook.jojo.pic

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaltetro.huiben.anibook.jojo.pic.chain.PreDownloadChain
import com.jaltetro.huiben.player.PlayerParamsBean
import com.jaltetro.huiben.player.base.BaseModule
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import logging.Logger2

class PicTureBooksModule : BaseModule() {

    /**
     * Zero-based page index, which getTextCount and getAudioPath use to index the page list.
     */
    var pageIndex = 0

    /**
     *文字索引
     */
    var textIndex: Int = 0
    /**
     * Must be assigned before bookPath, loadingDialog, readJsonFile or the try-read methods are
     * used, or access throws.
     */
    lateinit var playerBean: PlayerParamsBean

    /**
     * 翻页中
     */
    private var pageFlipping = false
    /**
     * 语音定位
     */
    val voicePositionData: MutableSharedFlow<Int?> by lazy {
        MutableSharedFlow()
    }

    /**
     * 语音翻页索引
     */
    val voiceFlipPageFlow: MutableSharedFlow<Int> by lazy {
        MutableSharedFlow()
    }

    private val pictureBooksPageInfo: MutableLiveData<PictureBooksPageInfo> by lazy {
        MutableLiveData()
    }

    val pageIndexFlow: MutableSharedFlow<Int> = MutableSharedFlow()

    val pageInfoLiveData: MutableLiveData<PictureBooksPageInfo>
        get() = pictureBooksPageInfo

    val pageCount: Int
        get() {
            return pictureBooksPageInfo.value?.size ?: 0
        }

    val bookPath: String
        get() {
            return playerBean.bookPath!!
        }

    val loadingDialog: DialogFragment?
        get() {
            val delegateOption = playerBean.delegateOption as? JoJoPicDelegateOption ?: return null
            return delegateOption.picLoadDelegate?.getLoadingDialog()
        }

    fun readJsonFile() {
        viewModelScope.launch {
            val bookPath = playerBean.bookPath!!
            val bookData = PreDownloadChain.readPictureBooksPages(bookPath)
            // postValue publishes the result from the coroutine, and value reflects it only after
            // it is dispatched to the main thread.
            pictureBooksPageInfo.postValue(bookData)
        }
    }

    fun isPageFlipping(): Boolean = pageFlipping

    fun setPageFlipping(b: Boolean) {
        pageFlipping = b
    }

    fun isTryRead(): Boolean = (playerBean.delegateOption as JoJoPicDelegateOption).isTryRead

    /**
     * 当前页的文字个数
     */
    fun getTextCount(): Int {
        val currentPage = pageIndex.toInt()
        // Zero when no list is loaded or the page has no contents or text.
        return pictureBooksPageInfo.value?.get(currentPage)?.pageContents?.pageText?.size ?: 0
    }

    fun isLastTextOfPage(): Boolean {
        // With textIndex 2 and three texts, 2 == 3 - 1 is true. A page with no text never matches
        // a non-negative index.
        return textIndex == getTextCount() - 1
    }

    fun getAudioPath(txPageIndex: Int): String? {
        val count = pageCount
        // Both bounds are checked before indexing, so an index past the page or text count is
        // logged and null is returned.
        if (pageIndex >= count) {
            Logger2.i("当前页：$pageIndex 已超过总页数：$count")
            return null
        }
        val textCount = getTextCount()
        if (txPageIndex >= textCount) {
            Logger2.i("下一条音频索引：$txPageIndex 已超过当前页的音频总数：$textCount")
            return null
        }
        val pageText = pictureBooksPageInfo.value?.get(pageIndex)?.pageContents?.pageText?.get(txPageIndex)
        return pageText?.getAudio(bookPath)
    }

    fun loadPageItemRes(
        activity: FragmentActivity,
        bookPath: String,
        list: List<PictureBooksPageInfoItem>,
        callback: LoadListener
    ) {
        // Returns without calling back when the option or its load delegate is missing.
        val delegateOption = playerBean.delegateOption as? JoJoPicDelegateOption ?: return
        val picLoadDelegate = delegateOption.picLoadDelegate ?: return
        picLoadDelegate.loadPageInfoItemRes(activity, PicLoadData(bookPath, delegateOption.picBookData, list), callback)
    }

    suspend fun refreshIndexJsonWithFormalRead(): Boolean {
        // A missing option or delegate counts as success.
        val delegateOption = playerBean.delegateOption as? JoJoPicDelegateOption ?: return true
        val picLoadDelegate = delegateOption.picLoadDelegate ?: return true
        return picLoadDelegate.refreshIndexJsonWithFormalRead(delegateOption.picBookData)
    }

    fun disableTryRead() {
        val delegateOption = playerBean.delegateOption as JoJoPicDelegateOption
        delegateOption.isTryRead = false
    }

    /**
     * 是否试读结束
     */
    fun isTryReadFinished(): Boolean {
        // pageIndex is zero-based, so adding one gives the page number. With 5 try-read pages,
        // index 4 reports finished.
        val currentPageIndex = pageIndex + 1
        val isTryReadFinished = isTryRead() && pageCount == currentPageIndex
        if (isTryReadFinished) Logger2.e("试看结束，试看页(试读总共的页数)：${pageCount}, 当前页：$currentPageIndex")
        return isTryReadFinished
    }


    companion object {
    }
}
