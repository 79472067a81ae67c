package com.jaltetro.huiben.search

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.paging.PagingSource
import com.jaltetro.huiben.search.filter.SearchContentDataSource
import com.jaltetro.huiben.StubServerProcess
import com.jaltetro.huiben.widget.RvBookItemBean
import com.jaltetro.huiben.widget.filter.FilterLabelItemView
import com.jaltetro.huiben.widget.filter.LabelBean
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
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

    @Test
    fun anExpandedLabelRowIsTallEnoughForItsLastRow() {
        // as the filter panel binds a row: every tab kept, the first one shown and selected
        val row = FilterLabelItemView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build())
        row.setTabs((1..7).map { LabelBean("t$it") }, 1)
        row.selectItem(0)
        val width = View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY)
        val height = View.MeasureSpec.makeMeasureSpec(48, View.MeasureSpec.EXACTLY)
        row.measure(width, height)
        row.layout(0, 0, 600, row.measuredHeight)
        row.expandAll()
        row.measure(width, height)
        row.layout(0, 0, 600, row.measuredHeight)
        // the seven tabs wrap into three rows, and the last one lies within the expanded height
        assertEquals(7, row.childCount)
        assertTrue(row.getChildAt(6).top > row.getChildAt(3).top)
        assertTrue(row.getChildAt(6).bottom <= row.measuredHeight)
    }

    @Test
    fun settingTabsAgainReplacesTheShownTabs() {
        val row = FilterLabelItemView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build())
        row.setTabs(listOf(LabelBean("old1"), LabelBean("old2")), 1)
        row.setTabs(listOf(LabelBean("new1"), LabelBean("new2")), 1)
        // only the new first tab is shown, none of the old ones stays beside it
        assertEquals(1, row.childCount)
        assertEquals("new1", (row.getChildAt(0) as TextView).text.toString())
    }
}
