package searchitem

import com.jaltetro.huiben.search.data.SearchAudioBean

/**
 * One row of the audio search results: two albums side by side, the bottom one missing when the
 * count is odd.
 */
data class SearchAudioItem(val top: SearchAudioBean?, val bottom: SearchAudioBean?)
