package com.jaltetro.huiben.home

import androidx.paging.PagingSource
import com.jaltetro.huiben.home.content.HomeDataSource
import com.jaltetro.huiben.home.content.HomeModule
import com.jaltetro.huiben.StubServerProcess
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The main screen's content (HomeActivity's list, through HomeModule and its paging source) against the stub server:
 * the tabs and their cards come from the catalogue, each tab's cards in its own range.
 * (HomeActivity itself can't inflate under Robolectric yet: its PowerfulImageView holds libpag's native PAGView.)
 */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {

    private val server = StubServerProcess()

    @After
    fun stop() = server.close()

    @Test
    fun theMainScreenListsTheCatalogueInItsTabsAndCards() {
        val module = HomeModule()
        module.showAge = "ALL"
        val page = runBlocking {
            HomeDataSource(module).load(PagingSource.LoadParams.Refresh(null, 20, false))
        } as PagingSource.LoadResult.Page
        // the stub catalogue has two tabs, each with its book albums as cards, the first tab selected
        assertEquals(listOf("Recommended", "Early Learning"), module.getTabs().map { it.tabName })
        assertEquals(listOf(true, false), module.getTabs().map { it.isSelected })
        assertTrue(page.data.isNotEmpty())
        assertEquals(0, module.positionRanges[0]!!.first)
        assertEquals(page.data.size - 1, module.positionRanges[1]!!.second)
        assertEquals(page.data, module.getDataList())
    }
}
