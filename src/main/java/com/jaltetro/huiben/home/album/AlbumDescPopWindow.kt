/*
 * Shows an album description in a popup, at a width set by the caller, with a fold button that
 * dismisses it. After the text is laid out, it checks whether the fold button still fits after the
 * last line. If it does not, the button is reattached below the text with a ConstraintSet.
 */
package com.jaltetro.huiben.home.album

import android.content.Context
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.jaltetro.huiben.base.BasePopupWindow
import com.jaltetro.huiben.home.R
import com.jaltetro.huiben.home.databinding.HomePopWindowAlbumDescBinding
import com.jaltetro.huiben.util.DensityUtils
import com.jaltetro.huiben.util.click

class AlbumDescPopWindow(context: Context, albumDesc: String, width: Int) :
    BasePopupWindow<HomePopWindowAlbumDescBinding>(context) {

    override fun getLayoutId(): Int {
        return R.layout.home_pop_window_album_desc
    }

    init {
        // The fixed width sets where lines wrap, and that drives the later fit check.
        binding.tvDesc.layoutParams = ConstraintLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.tvDesc.text = albumDesc
        binding.fold.click {
            dismiss()
        }
        // Posting waits until the TextView is laid out, because its layout and the fold width are
        // needed.
        binding.tvDesc.post { adjustFoldPosition(this) }
    }

    companion object {
        private fun adjustFoldPosition(popWindow: AlbumDescPopWindow) {
            val textView = popWindow.binding.tvDesc
            val layout = textView.layout
            val lines = layout.lineCount
            if (lines <= 0) {
                //文本行数为0行，不处理
                return
            }
            val lineWidth = layout.getLineWidth(lines - 1)
            val lastTextWidth = layout.width
            // For example, a layout width of 600 with a last line of 450 leaves 150 of space. A
            // fold button 120 wide fits because 150 > 125, but one 150 wide is moved.
            val surplusWidth = lastTextWidth - lineWidth
            val foldWidth = popWindow.binding.fold.width
            // not enough room after the last line: move the fold button below the text
            if (surplusWidth <= foldWidth + 5) {
                val set = ConstraintSet()
                val layoutBottom = popWindow.binding.fold.parent as ConstraintLayout
                set.clone(layoutBottom)
                // Only the top constraint is replaced, and the fold's other cloned constraints are
                // kept.
                set.connect(R.id.fold, ConstraintSet.TOP, R.id.tvDesc, ConstraintSet.BOTTOM, DensityUtils.dp2px(5))
                set.applyTo(layoutBottom)
            }
        }
    }
}
