/*
 * Exercises the search screens as the registry's search service opens them, each against a fresh
 * stub server started in start and closed in stop. A test calls one of the service's start methods
 * on a plain host activity and builds the screen from the intent Robolectric recorded. waitFor
 * then runs the main looper until the server's answers reach the suggestions, result lists, filter
 * list or history table. Search history is JSON in SPUtils under KEY_SEARCH_HISTORY_CONTENTS_KEY,
 * checked after a search in the first test and seeded in the last.
 */
package com.jaltetro.huiben.search

import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.jaltetro.huiben.common.AniBookType
import com.jaltetro.huiben.common.BookDownloadListener
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.search.filter.SearchFilterActivity
import com.jaltetro.huiben.service.DownloadServiceLocator
import com.jaltetro.huiben.service.jservice.SearchServiceProvider
import com.jaltetro.huiben.StubServerProcess
import com.jaltetro.huiben.widget.filter.LabelBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The search jobs as the app reaches them: the search service from the registry opens each screen. */
@RunWith(RobolectricTestRunner::class)
class SearchJobsTest {

    private lateinit var server: StubServerProcess
    private lateinit var host: FragmentActivity

    @Before
    fun start() {
        server = StubServerProcess()
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @After
    fun stop() = server.close()

    /** Runs the main looper until [done] holds (the server answers on other threads). */
    private fun waitFor(done: () -> Boolean) {
        // The limit is 20 seconds of real time. Each round advances the main looper 50 ms and
        // sleeps 20 ms so other threads can run, and check throws IllegalStateException on
        // time-out.
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    @Test
    fun typingSuggestsServerNamesAndSearchingKeepsHistoryAndOpensTheResults() {
        // startSearchResultActivity opens the input screen, not the result screen, with "Kite" as
        // the field's hint rather than its text.
        SearchServiceProvider.get()!!.startSearchResultActivity(host, "Kite")
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(SearchInputActivity::class.java.name, intent.component!!.className)
        val input = Robolectric.buildActivity(SearchInputActivity::class.java, intent).setup().get()
        val edit = input.binding.searchView.getEditText()
        assertEquals("Kite", edit.hint.toString())

        val module = ViewModelProvider(input)[SearchInputModule::class.java]
        // The text is set again each round, and each setText runs the field's text watchers again,
        // until the module holds a suggestion list.
        waitFor {
            edit.setText("the")
            module.getSearchResults().value != null
        }
        // names holding "the", the earlier match first
        assertEquals(listOf("Otter Counts the Stones", "Hedgehog Finds the Key", "Spring Comes to the Hill"),
            module.getSearchResults().value!!.map { it.title })
        // The done action searches the typed "the", not the hint. It starts the result screen with
        // that word, stores the word in the JSON history (hence the quotes in the check below),
        // and finishes the input screen.
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE)
        val result = shadowOf(input).nextStartedActivity
        assertEquals(SearchResultActivity::class.java.name, result.component!!.className)
        assertEquals("the", result.getStringExtra("searchWork"))
        assertTrue(SPUtils.getInstance().getString("KEY_SEARCH_HISTORY_CONTENTS_KEY").contains("\"the\""))
        assertTrue(input.isFinishing)
    }

    @Test
    fun resultsShowTheMatchingBooksAndAMissShowsTheEmptyPage() {
        SearchServiceProvider.get()!!.startSearchWithKeyword(host, "fox")
        val found = Robolectric.buildActivity(SearchResultActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()
        waitFor { found.binding.resultList.adapter!!.itemCount > 0 }
        assertEquals(1, found.binding.resultList.adapter!!.itemCount)
        // contentLayout stays hidden while there are matches and is shown on a miss, as the second
        // half checks.
        assertEquals(View.GONE, found.binding.contentLayout.visibility)

        SearchServiceProvider.get()!!.startSearchWithKeyword(host, "dragon")
        val missed = Robolectric.buildActivity(SearchResultActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()
        waitFor { missed.binding.contentLayout.visibility == View.VISIBLE }
        // a miss still offers the whole catalogue: 12 books, two a row
        waitFor { missed.binding.resultList.adapter!!.itemCount == 6 }
    }

    @Test
    fun aClosedResultScreenNoLongerHearsTheDownloads() {
        SearchServiceProvider.get()!!.startSearchWithKeyword(host, "Paper Boat")
        val screen = Robolectric.buildActivity(SearchResultActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        val adapter = screen.get().binding.resultList.adapter as SearchResultAdapter
        waitFor { adapter.itemCount > 0 }
        var changes = 0
        // The observer counts only range changes that carry a payload, and it is registered before
        // the screen is destroyed.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) { changes++ }
        })
        screen.pause().stop().destroy()

        // the book on the closed screen downloads to its end (the service reports a failure through onStart); the
        // screen's rows are not told of it
        val downloads = DownloadServiceLocator.getDownloadService()!!
        var ended = false
        val listener = object : BookDownloadListener {
            override fun onStart(taskId: String, localBookInfo: LocalBookInfo) { ended = true }
            override fun onSuccess(taskId: String, localBookInfo: LocalBookInfo) {}
            override fun onCancel(taskId: String, localBookInfo: LocalBookInfo) { ended = true }
            override fun onFailure(taskId: String, localBookInfo: LocalBookInfo) { ended = true }
            override fun onProgress(taskId: String, localBookInfo: LocalBookInfo, per: Double) {}
        }
        downloads.addDownloadListener(listener)
        // The zip comes from this test's stub server for the first row's book. The listener added
        // here is removed after the end so it does not stay registered with the service.
        downloads.startBookDownload("http://127.0.0.1:${server.port}/static/book/201.zip",
            adapter.data[0].topBookBean.bookCode, AniBookType.JOJO)
        waitFor { ended }
        downloads.removeDownloadListener(listener)
        // Zero means the destroyed screen's adapter received no row change while the download ran.
        assertEquals(0, changes)
    }

    @Test
    fun theFilterScreenLoadsConditionsAndPagesTheCatalogue() {
        // startSearchActivity opens the filter screen rather than the input screen.
        SearchServiceProvider.get()!!.startSearchActivity(host)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(SearchFilterActivity::class.java.name, intent.component!!.className)
        val filter = Robolectric.buildActivity(SearchFilterActivity::class.java, intent).setup().get()
        // no condition chosen: the catalogue pages in, 10 books a page, two a column; the first page's columns all fit
        // on the screen, so the list asks for the next one at once: all 12 books
        waitFor { filter.binding.firstList.adapter!!.itemCount == 6 }
        // the server's search word (its first book) becomes the hint
        waitFor { filter.binding.searchView.getEditText().hint?.isNotEmpty() == true }
        assertEquals("The Little Red Kite", filter.binding.searchView.getEditText().hint.toString())
    }

    @Test
    fun aTappedSuggestionSearchesTheWordShownAfterTheListIsRefreshed() {
        SearchServiceProvider.get()!!.startSearchResultActivity(host, "Kite")
        val input = Robolectric.buildActivity(SearchInputActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()
        val edit = input.binding.searchView.getEditText()
        val module = ViewModelProvider(input)[SearchInputModule::class.java]
        waitFor {
            edit.setText("the")
            module.getSearchResults().value != null
        }
        // latestPopupWindow is the last popup the application showed; the cast fails if that is
        // not the suggestions popup.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow as SearchAutoContentsPopup
        // typing on refreshes the same popup, which now lists only the kite book
        edit.setText("Kite")
        waitFor { popup.binding.recyclerView.findViewHolderForAdapterPosition(0)?.itemView?.let {
            it.findViewById<TextView>(SearchViewIds.titleText).text == "The Little Red Kite" } == true }
        // assertSame shows the list was refreshed in the popup already open, not in a new one.
        // Tapping its first row then searches the title shown there, not the typed "Kite".
        assertSame(popup, shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow)
        popup.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val result = shadowOf(input).nextStartedActivity
        assertEquals(SearchResultActivity::class.java.name, result.component!!.className)
        assertEquals("The Little Red Kite", result.getStringExtra("searchWork"))
    }

    @Test
    fun theHistoryWordsStayPlacedOnceEachWhenTheScreenLaysOutAgain() {
        // Three history words are seeded as JSON LabelBean entries under the same key the input
        // screen writes.
        SPUtils.getInstance().put("KEY_SEARCH_HISTORY_CONTENTS_KEY",
            GsonUtils.toJson(listOf(LabelBean("fox"), LabelBean("kite"), LabelBean("otter"))))
        SearchServiceProvider.get()!!.startSearchResultActivity(host, "Kite")
        val input = Robolectric.buildActivity(SearchInputActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()
        val table = input.binding.historyTable
        waitFor { table.childCount == 3 }
        // The table is laid out again once it holds its three words. A duplicate would make the
        // mapped list longer than three and fail the first check. Equal tops with non-overlapping
        // edges put all three words in one row, left to right.
        table.requestLayout()
        shadowOf(Looper.getMainLooper()).idle()
        // each word once, side by side in one row
        val words = (0 until table.childCount).map { table.getChildAt(it) as TextView }
        assertEquals(listOf("fox", "kite", "otter"), words.map { it.text.toString() })
        assertEquals(listOf(0, 0, 0), words.map { it.top })
        assertTrue(words[0].right <= words[1].left && words[1].right <= words[2].left)
    }
}
