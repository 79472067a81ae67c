/*
 * Shows one page of text per item and picks, per page, between plain stroke text and a highlight
 * view fed with parsed lrc data. onBindViewHolder first sets both text views to a fixed fraction
 * of the screen width. When the page has lrc, it parses that text with LrcParser into the
 * highlight view and hides the plain view. Otherwise it shows the plain view with lrcText, or with
 * text when lrcText is null or empty. highlightView holds the highlight view from the latest bind.
 */
package com.jaltetro.huiben.anibook.jojo.pic

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jaltetro.huiben.anibook.jojo.pic.databinding.AnibookPictureBooksPlayContentTxtItemLayoutBinding
import com.jaltetro.huiben.anibook.jojo.pic.widget.HighlightTextView
import lrc.LrcParser

class TxtVpAdapter2(data: List<PageText>) :
    RecyclerView.Adapter<TxtVpAdapter2.VPViewHolder>() {
    companion object

    private val pages: List<PageText> = data
    inner class VPViewHolder(val binding: AnibookPictureBooksPlayContentTxtItemLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {
    }

    private var highlightView: HighlightTextView? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VPViewHolder {
        val binding = AnibookPictureBooksPlayContentTxtItemLayoutBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false
        )
        return VPViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return pages.size
    }

    override fun onBindViewHolder(holder: VPViewHolder, position: Int) {

        val pageText = pages.get(position)
        val context = holder.binding.contentLayout.context
        val textView = holder.binding.strokeText
        val hlTextView = holder.binding.highlightText

        hlTextView.tag = "hightlight" + position
        // Overwritten on every bind, so it ends up holding the view of the last bound position,
        // which need not be the visible page.
        highlightView = hlTextView

        // Any failure here is swallowed, and both views keep their inflated widths.
        runCatching {
            val width = ScreenUtils.getScreenWidth(context)
            // Example: a screen width of 1624 gives 1624 × 560 / 812 = 1120 for both views.
            val widthDp = width * 560f / 812f
            val targetW = widthDp.toInt()

            textView.layoutParams.width = targetW
            hlTextView.layoutParams.width = targetW
        }

        val lrc = pageText.lrc
        if (lrc.isNullOrEmpty()) {
            hlTextView.hideView()

            textView.showView()
            // Prefers lrcText and falls back to text only when lrcText is null or empty.
            val text = pageText.lrcText.let {
                if (it.isNullOrEmpty()) {
                    pageText.text
                } else {
                    pageText.lrcText
                }
            }
            textView.setText(text)
        } else {
            val parseBeans = LrcParser.parse(pageText.lrc)
            hlTextView.setData(parseBeans)


            hlTextView.showView()
            textView.hideView()
        }
    }
}
