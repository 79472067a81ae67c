package lrc

import com.jaltetro.huiben.anibook.jojo.pic.LrcText
import com.jaltetro.huiben.anibook.jojo.pic.widget.HighlightTextView

/**
 * Turns the timed words of a page text (its lrc) into the items the highlight view lays out and
 * lights up in time: one item per word, with its pinyin when the word shows pinyin
 * (pinyinDisplay 1), and its start and end time (ms).
 */
object LrcParser {
    @JvmStatic
    fun parse(lrc: List<LrcText>?): List<HighlightTextView.TextItem> =
        lrc.orEmpty().map { word ->
            HighlightTextView.TextItem().apply {
                text = word.word
                pinyin = if (word.pinyinDisplay == 1) word.pinyin else null
                startTime = word.startTime ?: -1
                endTime = word.endTime ?: -1
            }
        }
}
