/*
 * Supplies search suggestions built from video names as the user types. Each new text cancels the
 * pending search, waits 300 ms on the IO dispatcher, fetches page 1 (up to 20 videos) for that
 * text, and passes the names to updateAssociationalWords. setLifecycle must be called first,
 * because the search is launched in that lifecycle's coroutine scope and no search runs without
 * it. release cancels any pending search.
 */
package com.jaltetro.huiben.search.input.associational

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import api.AudioSearchApi
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.search.data.AssociationalWord
import com.jaltetro.huiben.search.data.SearchVideoBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import logging.Logger2 as Logger

class VideoAssociationalWord : AssociationalWordInput() {

    // 当前生命周期
    private var lifecycle: Lifecycle? = null
    private var searchJob: Job? = null


    /**
     * Called before every new search so that only the latest text's search can deliver
     * suggestions.
     */
    private fun cancelSearchJob() {
        searchJob?.let {
            if (it.isActive) it.cancel()
        }
        searchJob = null
    }

    override fun setLifecycle(lifecycle: Lifecycle) {
        this.lifecycle = lifecycle
    }

    override fun getKey() = "VideoAssociationalWord"

    override fun refreshAssociationalWordsList(wordsText: String?) {
        // Blank or null text clears suggestions at once, with no delay.
        if (wordsText.isNullOrBlank()) {
            cancelSearchJob()
            updateAssociationalWords(null)
            return
        }

        cancelSearchJob()
        searchJob = lifecycle?.coroutineScope?.launch {
            // Debounce input before searching
            withContext(Dispatchers.IO) {
                delay(300)
            }
            val wordsList = getVideoListBySearchWord(wordsText)
            // A null result from the search is passed on as null, just as blank text is; a null
            // video name becomes an empty string.
            updateAssociationalWords(wordsList?.map { AssociationalWord(it.name ?: "", 2) }
                ?.toMutableList())
        }
    }

    override fun release() {
        cancelSearchJob()
    }


    private suspend fun getVideoListBySearchWord(wordsText: String): List<SearchVideoBean>? =
        withContext(Dispatchers.IO) {
            try {
                supervisorScope {
                    val appService =
                        NetManager.getClient().create(AudioSearchApi::class.java)
                    val pageResultBean = appService.searchVideoList(1, 20, wordsText, null)
                    val records = pageResultBean.data?.records
                    // Yields the records only when the response reports success and holds at least
                    // one record; otherwise null.
                    records?.takeIf { pageResultBean.isSuccess && it.isNotEmpty() }
                }
            } catch (e: Exception) {
                Logger.logException(e)
                withContext(Dispatchers.Main) {
                    Logger.handleExceptionOnMain(e)
                }
                null
            }
        }

    companion object


}
