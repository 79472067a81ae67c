/*
 * A single-style story icon. setCoverUrl loads the cover with Glide, starts spinning it and plays
 * an SVGA overlay. pause stops the spin, restores the default cover and clears the overlay's Glide
 * request. The binding is inflated once at construction. The animator is created on the first
 * setCoverUrl and after that is only paused and resumed.
 */
package com.jaltetro.huiben.home.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.jaltetro.huiben.home.databinding.HomeLayoutStorySimpleBinding
import com.jaltetro.huiben.util.ImageLoaders
import res.DrawableRes2

/**
 * 故事
 */
class StorySimpleIconView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet): ConstraintLayout(context,attributeSet) {

    private val binding: HomeLayoutStorySimpleBinding = HomeLayoutStorySimpleBinding.inflate(LayoutInflater.from(context),this,true)
    private var rotationAnimator : ObjectAnimator? = null

    private var coverUrl:String? = null

    private fun playSvga(){
        if(binding.ivAnim.isAnimating){
            binding.ivAnim.stepToFrame(0,true)
        }else{
            binding.ivAnim.visibility = View.VISIBLE
            ImageLoaders.loadSvgaImage(binding.ivAnim,context,"file:///android_asset/home_story_play.svga")
        }
    }

    private fun startRotation(){
        // The elvis branch runs only when no animator exists; on an existing one, resume()
        // continues from the angle where pause left it.
        rotationAnimator?.resume()?:(ObjectAnimator.ofFloat(binding.cover,"rotation",0f,360f).apply {
            repeatCount = ObjectAnimator.INFINITE
            duration = 20000
            interpolator = LinearInterpolator()
            rotationAnimator = this
            start()
        })
        //播放svga动画
        playSvga()
    }

    fun pause(){
        // Before the first setCoverUrl there is no animator yet, so only the cover and the overlay
        // are reset.
        rotationAnimator?.pause()
        //设置默认封面
        Glide.with(this).load(DrawableRes2.defaultCover).into(binding.cover)
        //清除svga视图的请求
        Glide.with(this).clear(binding.ivAnim)
    }

    fun setCoverUrl(coverUrl:String){
        this.coverUrl = coverUrl
        Glide.with(this).load(coverUrl).into(binding.cover)
        //显示动画
        startRotation()
    }
}
