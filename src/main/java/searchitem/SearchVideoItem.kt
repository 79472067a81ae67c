package searchitem

import com.jaltetro.huiben.search.data.SearchVideoBean

/**
 * One row of the video search results: two videos side by side, the bottom one missing when the
 * count is odd.
 */
data class SearchVideoItem(val top: SearchVideoBean?, val bottom: SearchVideoBean?)
