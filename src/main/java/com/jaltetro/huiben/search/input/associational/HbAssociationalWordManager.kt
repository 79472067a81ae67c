/*
 * Keeps one process-wide cache of suggestion words fetched from AudioSearchApi and shared by
 * reference-counted users. getAllHbAssociationalWordList returns the cache when it is filled, and
 * otherwise fetches on the IO dispatcher and stores the result. acquire and detach count users,
 * and the cache is emptied once the count drops to zero or below.
 */
package com.jaltetro.huiben.search.input.associational

import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.search.data.AssociationalWord
import api.AudioSearchApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext
import logging.Logger2 as Logger

object HbAssociationalWordManager {

    // 正在加载
    private var isLoading: Boolean = false

    // 当缓存清空
    @Volatile
    private var mAttachNum: Int = 0

    private var allHbAssociationalWords: List<AssociationalWord> = listOf()

    private suspend fun questionHbAssociationalWordList(): List<AssociationalWord>? {
        return withContext(Dispatchers.IO) {

            try {
                supervisorScope {
                    NetManager.instance.getClient().create(AudioSearchApi::class.java).getAssociationalWords()
                        .run {
                            // Each returned string becomes an AssociationalWord with 1 as its
                            // second argument, and a failed or data-less response gives an empty
                            // list.
                            if (isSuccess) {
                                data?.map { AssociationalWord(it, 1) } ?: emptyList()
                            } else {
                                emptyList()
                            }
                        }

                }
            } catch (e: Exception) {
                Logger.exception(e)
                withContext(Dispatchers.Main) {
                    Logger.exception(e)
                    emptyList<AssociationalWord>()
                }
                // Any exception ends in null, which the caller turns into an empty list.
                null
            }
        }
    }

    private fun clearCache() {
        Logger.e("release");
        allHbAssociationalWords = listOf()
    }

    fun acquire() {
        //收到绑定事件+1
        mAttachNum++
    }

    fun detach() {
        mAttachNum--
        if (mAttachNum <= 0) {
            Logger.e("mAttachNum<=0,release")
            clearCache()
        }
    }

    suspend fun getAllHbAssociationalWordList(): List<AssociationalWord> {
        // A concurrent caller gets an empty list at once instead of waiting for the fetch in
        // progress.
        if (isLoading) {
            Logger.e("getAllHbAssociationalWordList is loading")
            return emptyList()
        }
        // An empty result never counts as cached, so the next call fetches again.
        if (allHbAssociationalWords.isNotEmpty()) {
            return allHbAssociationalWords
        }
        isLoading = true

        // 所在协程结束后重置加载状态
        coroutineContext[Job]?.invokeOnCompletion {
            isLoading = false
        }

        return (questionHbAssociationalWordList() ?: emptyList()).also {
            allHbAssociationalWords = it
        }
    }

}
