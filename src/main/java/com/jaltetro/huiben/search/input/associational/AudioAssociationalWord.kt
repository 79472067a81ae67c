/*
 * Turns typed search text into audio suggestion words. Each non-blank input cancels the pending
 * lookup and launches a new one on the lifecycle's coroutine scope, which waits 300 ms, calls the
 * audio search API and shows the record names as type-3 words. setLifecycle must come first, or no
 * lookup is launched and job stays null. release cancels any pending lookup.
 */
package com.jaltetro.huiben.search.input.associational

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.search.data.AssociationalWord
import com.jaltetro.huiben.search.data.SearchAudioBean
import api.AudioSearchApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2 as Logger

/**
 * 搜索联想词：音频
 */
class AudioAssociationalWord : AssociationalWordInput() {
    private var lifecycle: Lifecycle? = null

    private var job: Job? = null

    override fun getKey(): String = "AudioAssociationalWord"

    override fun refreshAssociationalWordsList(wordsText: String?) {
        // Null or blank text clears the shown words at once instead of searching.
        if (wordsText == null || wordsText.isBlank()) {
            cancelRefresh()
            showWords(null)
            return
        }
        // Cancelling first means only the latest text's results appear, so keystrokes within 300
        // ms of each other trigger one request.
        cancelRefresh()
        job = lifecycle?.coroutineScope?.launch {
            // debounce the input before searching
            withContext(Dispatchers.IO) { delay(300) }
            val list = getAudioListBySearchWord(wordsText)
            // A missing name becomes an empty string, and a null list is passed on as null, which
            // clears the words.
            showWords(list?.map { AssociationalWord(name = it.name ?: "", type = 3) }?.toMutableList())
        }
    }

    override fun setLifecycle(lifecycle: Lifecycle) {
        this.lifecycle = lifecycle
    }

    override fun release() {
        cancelRefresh()
    }

    private suspend fun getAudioListBySearchWord(wordsText: String): List<SearchAudioBean>? {
        return withContext(Dispatchers.IO) {
            return@withContext try {
                coroutineScope {
                    val resp = NetManager.getInstance().create(AudioSearchApi::class.java)
                        .searchAudio(1, 20, wordsText, null)
                    // A failed or empty response yields null rather than an empty list.
                    if (resp.isSuccess && resp.data?.records?.isNotEmpty() == true) resp.data?.records else null
                }
            }catch (e: Exception) {
                Logger.error(e)
                // The error is reported on the main thread, and the lookup still returns null.
                withContext(Dispatchers.Main) {
                    Logger.notifyError(e)
                }
                null
            }
        }
    }

    private fun cancelRefresh() {
        if (job?.isActive == true) {
            job?.cancel()
        }
        // Cleared even when the job has already finished, so job never points at a completed run.
        job = null
    }

    companion object
}
