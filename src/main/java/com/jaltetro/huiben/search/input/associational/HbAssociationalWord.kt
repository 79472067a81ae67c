/*
 * Supplies search suggestions by filtering the shared word list in HbAssociationalWordManager
 * against the typed text. init must run first: it stores the lifecycle's coroutine scope, starts a
 * prefetch of the list and takes one reference on the manager, which release gives back. Each
 * refresh runs in that scope, keeps titles containing the text and passes the ordered matches, or
 * null, to updateAssociationalWords.
 */
package com.jaltetro.huiben.search.input.associational

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.jaltetro.huiben.search.data.AssociationalWord
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.Logger2 as Logger

internal class HbAssociationalWord(
) : AssociationalWordInput() {

    private var lifecycleScope: CoroutineScope? = null
    private var attached: Boolean = false
    override fun getKey(): String = "HbAssociationalWord"

    private suspend fun refreshAssociationalWordsListSuspend(wordsText: String?) {
        val bookWords: List<AssociationalWord> =
            HbAssociationalWordManager.getAllHbAssociationalWordList()

        // Null is also sent while the manager is still loading, because it returns an empty list
        // then.
        if (wordsText.isNullOrBlank() || bookWords.isEmpty()) {
            updateAssociationalWords(null)
        } else {
            val filterArr = mutableListOf<AssociationalWord>()
            bookWords.forEach {
                if (it.title.indexOf(wordsText) > -1) {
                    filterArr.add(it)
                }
            }

            // The sorts run in this order because the second is stable, so shorter titles stay
            // first among equal match positions: for "ab", the titles "xxab", "abcde" and "abc"
            // end as "abc", "abcde", "xxab".
            if (filterArr.size > 1) {
                filterArr.sortWith(TitleLengthComparator())
            }
            if (filterArr.size > 1) {
                filterArr.sortWith(MatchPositionComparator(wordsText))
            }
            updateAssociationalWords(filterArr)
        }
    }

    override fun refreshAssociationalWordsList(wordsText: String?) {
        // Before init the scope is null, so nothing is refreshed and only a log line is written.
        lifecycleScope?.launch {
            refreshAssociationalWordsListSuspend(wordsText)
        } ?: run {
            Logger.i("lifecycleScope is null")
        }
    }

    override fun init(lifecycle: Lifecycle) {
        lifecycleScope = lifecycle.coroutineScope
        lifecycleScope?.launch {
            HbAssociationalWordManager.getAllHbAssociationalWordList()
        }
        // The flag keeps repeated init calls from taking more than one reference.
        if (!attached) {
            HbAssociationalWordManager.acquire()
        }
        attached = true
    }

    override fun release() {
        if (attached) {
            HbAssociationalWordManager.detach()
            attached = false
        }
    }

    /**
     * 长度
     */
    private class TitleLengthComparator : Comparator<AssociationalWord> {
        override fun compare(o1: AssociationalWord, o2: AssociationalWord): Int {
            return compareValues(o1.title.length, o2.title.length)
        }
    }

    /**
     * 匹配位置
     */
    private class MatchPositionComparator(private val keyword: String) :
        Comparator<AssociationalWord> {
        override fun compare(o1: AssociationalWord, o2: AssociationalWord): Int {
            return compareValues(o1.title.indexOf(keyword), o2.title.indexOf(keyword))
        }
    }
}
