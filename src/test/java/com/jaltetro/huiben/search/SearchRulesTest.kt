package com.jaltetro.huiben.search

import android.os.Looper
import androidx.paging.PagingSource
import com.jaltetro.huiben.search.filter.SearchContentDataSource
import com.jaltetro.huiben.StubServerProcess
import com.jaltetro.huiben.widget.RvBookItemBean
import com.jaltetro.huiben.widget.filter.LabelBean
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchRulesTest {

    @Test
    fun historyKeepsTheNewestFifteenOnceEachAndRemovalsAreSaved() {
        val module = SearchInputModule()
        (1..16).forEach { module.addHistory("w$it") }
        module.addHistory("w10")
        module.removeHistory(0)
        module.removeHistory(99)
        val saved = SearchInputModule().loadHistory()
        shadowOf(Looper.getMainLooper()).idle()
        // w1 fell off at the sixteenth word; the repeated w10 moved to the front and was then removed
        assertEquals((16 downTo 2).map { "w$it" } - "w10", saved.value!!.map { it.title })
    }

    private fun load(vip: String, theme: String, subTheme: String): PagingSource.LoadResult.Page<Int, RvBookItemBean> =
        runBlocking {
            SearchContentDataSource(null, LabelBean("", vip), LabelBean("", theme), LabelBean("", subTheme))
                .load(PagingSource.LoadParams.Refresh(1, 20, false)) as PagingSource.LoadResult.Page
        }

    private fun titles(page: PagingSource.LoadResult.Page<Int, RvBookItemBean>) =
        page.data.flatMap { listOfNotNull(it.topBookBean, it.bottomBookBean) }.map { it.title }

    @Test
    fun conditionsNarrowTheBooksAndNoMatchGivesOnlyTheMoreItem() = StubServerProcess().use {
        // paid books of the "Animals" theme under "Themes"
        val paidAnimals = load("1", "10", "11")
        assertEquals(listOf("The Fox Who Kept Time"), titles(paidAnimals))
        assertNull(paidAnimals.nextKey)
        // no paid "Counting" book: the page holds the "more" item alone
        assertEquals(listOf("更多"), titles(load("1", "20", "21")))
        // "-1" is "all": every paid book, two a row
        assertEquals(2, load("1", "-1", "-1").data.size)
    }
}
