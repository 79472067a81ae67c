/*
 * Floating mini-player with a cover image that spins without end and a close button that hides the
 * view. The root view's visibility is the showing state: show returns early when the view is
 * already visible, so the analytics screen view is logged only on a change from hidden to visible.
 * bindAlbum records which album the cover belongs to, and callers read it back through
 * getCurrentAlbumId. The rotation is built once in init but is not started there; resumeRotation
 * starts it on first use, and pauseRotation holds it at its current angle.
 */
package com.jaltetro.huiben.story.home

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.StringUtils
import com.jaltetro.huiben.anibook.jojo.pic.loadImageUrl
import com.jaltetro.huiben.story.StoryStrings
import com.jaltetro.huiben.story.databinding.StoryHomeFloatViewBinding
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.clickNoRepeat

class StoryHomeFloatView(context: Context, attr: AttributeSet) : ConstraintLayout(context, attr) {
    private val binding =
        StoryHomeFloatViewBinding.inflate(LayoutInflater.from(context), this, true)
    private var animator: ObjectAnimator? = null
    private var currentAlbumId: String? = null

    init {
        binding.ivClose.clickNoRepeat { binding.root.visibility = View.GONE }
        // Rotates from 0 to 360 degrees with INFINITE repeats and a linear interpolator, so the
        // speed stays constant across each turn.
        animator = ObjectAnimator.ofFloat(binding.ivCover, "rotation", 0f, 360f).apply {
            repeatCount = ObjectAnimator.INFINITE
            duration = 20 * 1000L // 20s/圈
            interpolator = LinearInterpolator()// 设置为匀速率
        }
    }

    fun hide() {
        binding.root.visibility = View.GONE
    }

    fun isShowing(): Boolean {
        return binding.root.visibility == View.VISIBLE
    }

    fun pauseRotation() {
        // Animator.pause has no effect on an animator that was never started, so calling this
        // before any resumeRotation leaves the cover still.
        animator?.pause()
        if (animator?.isStarted == true && animator?.isRunning == true) {
            animator?.pause()
        }
    }

    fun resumeRotation() {
        // Animator.resume only acts on a paused animator; a never-started animator falls to
        // start() and begins at 0°, while a started one carries on from the angle where it was
        // paused.
        animator?.resume()
        if (animator?.isStarted == false) {
            animator?.start()
        } else {
            animator?.resume()
        }
    }

    fun getCurrentAlbumId()= currentAlbumId

    fun bindAlbum(iconUrl: String, albumId: String) {
        // Stored before the image load, so getCurrentAlbumId already returns the new album while
        // the cover is still loading.
        currentAlbumId = albumId
        binding.ivCover.loadImageUrl(iconUrl)
    }

    fun show() {
        if (binding.root.visibility == View.VISIBLE) {
            return
        }
        binding.root.visibility = View.VISIBLE
        AnalyseUtil.appViewScreen {
            put("\$screen_name",
                StringUtils.getString(StoryStrings.story_title_statistics_story))
            put("\$element_name", "后台播放图标")
        }
    }

    fun setOnCloseClickListener(listener: View.OnClickListener) {
        binding.ivClose.setOnClickListener(listener)
    }

    fun setOnCoverClickListener(listener: View.OnClickListener) {
        binding.ivCover.setOnClickListener(listener)
    }
}
