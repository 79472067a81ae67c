/*
 * Implements the search service by starting search activities, passing any text under the
 * "searchWork" extra.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import com.jaltetro.huiben.search.SearchInputActivity
import com.jaltetro.huiben.search.SearchResultActivity
import com.jaltetro.huiben.search.filter.SearchFilterActivity
import com.jaltetro.huiben.service.jservice.SearchService

class SearchNavigator : SearchService {
    /**
     * Opens the input screen, not the result screen, with the text prefilled under the extra.
     */
    override fun startSearchResultActivity(context: Context, searchWork: String) {
        val intent = Intent(context, SearchInputActivity::class.java)
        intent.putExtra("searchWork", searchWork)
        context.startActivity(intent)
    }

    /**
     * Opens the filter screen with no extras.
     */
    override fun startSearchActivity(context: Context) {
        context.startActivity(Intent(context, SearchFilterActivity::class.java))
    }

    /**
     * Opens the result screen directly with the keyword.
     */
    override fun startSearchWithKeyword(context: Context, searchWork: String) {
        val intent = Intent(context, SearchResultActivity::class.java)
        intent.putExtra("searchWork", searchWork)
        context.startActivity(intent)
    }
}
