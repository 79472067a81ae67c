/*
 * A popup that plays a PAG guide animation over the home screen and closes itself either when that
 * animation ends or when the user taps it. A tap logs a click event, asks the host HomeActivity's
 * subFunctionModule to show its popup on top, and then dismisses. The overridden dismiss detaches
 * the listener and releases the PAG cache before the base dismissal, so this cleanup runs on both
 * exit paths.
 */
package com.jaltetro.huiben.home.content

import android.content.Context
import com.jaltetro.huiben.base.BasePopupWindow
import com.jaltetro.huiben.home.R
import com.jaltetro.huiben.home.databinding.HomePopBookselfGuideBinding
import com.jaltetro.huiben.util.AnalyseUtil
import org.libpag.PAGView
import org.libpag.PAGView.PAGViewListener

class HomeBookshelfGuidePop(context: Context) :
    BasePopupWindow<HomePopBookselfGuideBinding>(context) {

    // Declared before init so the listener exists when it is registered there
    private val animationListener = object : PAGViewListener {
        override fun onAnimationStart(view: PAGView) {
        }

        // Reaching the end of the animation closes the popup, so the guide stays up only as long
        // as the animation plays.
        override fun onAnimationEnd(view: PAGView) {
            dismiss()
        }

        override fun onAnimationCancel(view: PAGView) {
        }

        override fun onAnimationRepeat(view: PAGView) {
        }

        override fun onAnimationUpdate(view: PAGView) {
        }
    }

    init {
        isOutsideTouchable = false
        isFocusable = false

        binding.pagView.apply {
            load("home_bookshelf_guide.pag")
            play()

            setOnClickListener {
                AnalyseUtil.instance.appClick {
                    put("\$screen_name", "主页")
                    put("content_title", "首次安装书架引导")
                }
                (context as? HomeActivity)?.subFunctionModule?.showPopupOnTop()
                this@HomeBookshelfGuidePop.dismiss()
            }

            addListener(animationListener)

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.home_pop_bookself_guide
    }

    /**
     * Cleanup happens before super.dismiss(), while binding.pagView is still reachable.
     */
    override fun dismiss() {
        binding.pagView.removeListener(animationListener)
        binding.pagView.releaseCache()
        super.dismiss()
    }
}
