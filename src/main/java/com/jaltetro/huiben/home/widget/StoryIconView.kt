/*
 * Shows a story icon whose look depends on the hour: from 21:00 to 23:59 a sleep style built on a
 * PAG view, otherwise a normal style with a spinning cover and an SVGA overlay. Each style
 * inflates its own layout into this view and adjusts the margin and padding of the enclosing menu
 * container. When attached to a window the view registers a lifecycle observer that picks the
 * style again on each resume. The shared SaveData holds the cover URL and playing flag, so a newly
 * attached style can restore state. Callers drive playback through setCoverUrl and pauseStyle.
 */
package com.jaltetro.huiben.home.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.Glide
import com.jaltetro.huiben.home.databinding.HomeLayoutTabMenuStoryBinding
import com.jaltetro.huiben.home.databinding.HomeLayoutTabMenuStoryPagBinding
import com.jaltetro.huiben.util.DensityUtils
import com.jaltetro.huiben.util.ImageLoaders
import logging.Logger2
import org.joda.time.DateTime
import res.DrawableRes2
import res.ViewIds

/**
 * 故事
 */
class StoryIconView @JvmOverloads constructor(context: Context,attributeSet: AttributeSet): ConstraintLayout(context,attributeSet) {

    companion object

    /**
     * Outlives style switches: setCoverUrl and pauseStyle write it, and attach reads it so the new
     * style either resumes playing or shows its idle state.
     */
    class SaveData{
        var coverUrl:String? = null
        var playing:Boolean = false
    }

    /**
     * getType returns 1 for the normal style and 2 for the sleep style, and updateStyle compares
     * these values to avoid re-attaching the same style.
     */
    interface StoryStyle{
        //绑定样式
        fun attach(parentView: ViewGroup,saveData: SaveData?)
        //解绑样式
        fun detach()
        //更新封面url
        fun updateCover(coverUrl:String)
        //暂停
        fun pause()
        //类型
        fun getType():Int
        //查找样式父容器
        fun findStyleContainer(parentView: ViewGroup) : ViewGroup{
            // Walks up the parents and stops at the view whose id is menuRoot or at the first
            // parent that is not a ViewGroup, then returns that view; a starting view that is
            // already menuRoot comes back as is.
            return parentView.parent?.takeIf {
                //非当前根容器且父容器可用时继续向上查找
                parentView.id != ViewIds.menuRoot && it is ViewGroup
            }?.let {p->
                findStyleContainer(p as ViewGroup)
            }?: parentView
        }
    }

    private class NormalStyle : StoryStyle {
        private var parentView:ViewGroup? = null
        private var binding: HomeLayoutTabMenuStoryBinding? = null
        private var rotationAnimator : ObjectAnimator? = null
        private var coverUrl:String? = null

        override fun attach(parentView: ViewGroup,saveData: SaveData?) {
            Logger2.e("NormalStyle call onAttach method")
            this.parentView = parentView
            findStyleContainer(parentView)?.let {
                // The normal style sets the content's top margin to 0 and the flow's top padding
                // to 5 via DensityUtils, and the sleep style sets 17 and 0, so every attach must
                // set both values.
                it.findViewById<View>(ViewIds.menuContent).let {view->
                    (view.layoutParams as ViewGroup.MarginLayoutParams).let {layoutParams->
                        layoutParams.topMargin = 0
                        view.layoutParams = layoutParams
                    }
                }
                it.findViewById<Flow>(ViewIds.menuFlow).setPaddingTop(DensityUtils.dimenIntToPx(5))
            }
            // Any earlier root with this id is removed before inflating, so repeated attaches
            // never stack two copies; detach finds the root by the id set below.
            ViewIds.normalStyleRoot.let {styleViewId->
                parentView.findViewById<View>(styleViewId)?.let {
                    parentView.removeView(it)
                }
                binding = HomeLayoutTabMenuStoryBinding.inflate(LayoutInflater.from(parentView.context),parentView,true).apply {
                    //绑定增加根视图id
                    root.id = styleViewId
                }
            }
            coverUrl = saveData?.coverUrl
            // Only a saved cover with playing true starts the spin; in every other case pause()
            // shows the default cover.
            if(saveData!=null && coverUrl!=null && saveData.playing){
                updateCover(coverUrl!!)
            }else{
                pause()
            }
        }

        override fun detach() {
            Logger2.e("NormalStyle call onDetach method")
            // Cancels the animator and drops the reference, so a later startRotation on this
            // instance builds a fresh animator that starts at 0°.
            parentView?.findViewById<View>(ViewIds.normalStyleRoot)?.let {
                parentView?.removeView(it)
            }
            //取消动画
            rotationAnimator?.cancel()
            parentView = null
            rotationAnimator = null
        }

        override fun updateCover(coverUrl: String) {
            // Does nothing until attach has set both parentView and binding.
            parentView?.let {p->
                binding?.let {b->
                    this.coverUrl = coverUrl
                    //显示图片
                    Glide.with(p.context)
                        .load(coverUrl)
                        .into(b.cover)
                    //显示动画
                    startRotation()
                }
            }
        }

        override fun pause() {
            binding?.let {b->
                Glide.with(b.root.context).run {
                    //暂停动画
                    rotationAnimator?.pause()
                    //设置默认封面
                    load(DrawableRes2.defaultCover).into(b.cover)
                    //清除svga视图的请求
                    clear(b.ivAnim)
                }
            }
        }

        override fun getType(): Int {
            return 1
        }

        //开始旋转
        private fun startRotation(){
            binding?.let {b->
                rotationAnimator?.resume()?:(ObjectAnimator.ofFloat(b.cover,"rotation",0f,360f).apply {
                    repeatCount = ObjectAnimator.INFINITE
                    duration = 20000
                    interpolator = LinearInterpolator()
                    rotationAnimator = this
                    start()
                })
                //播放svga动画
                playSvga()
            }
        }

        private fun playSvga(){
            binding?.let {b->
                if(b.ivAnim.isAnimating){
                    b.ivAnim.stepToFrame(0,true)
                }else{
                    b.ivAnim.visibility = View.VISIBLE
                    ImageLoaders.loadSvgaImage(b.ivAnim,b.root.context,"file:///android_asset/home_story_play.svga")
                }
            }
        }
    }

    private class LulledSleepStyle : StoryStyle{
        private var binding: HomeLayoutTabMenuStoryPagBinding? = null
        private var parentView:ViewGroup? = null

        override fun attach(parentView: ViewGroup,saveData: SaveData?) {
            Logger2.e("LulledSleepStyle call onAttach method")
            this.parentView = parentView
            findStyleContainer(parentView)?.let {
                it.findViewById<View>(ViewIds.menuContent).let {view->
                    (view.layoutParams as ViewGroup.MarginLayoutParams).let {layoutParams->
                        layoutParams.topMargin = DensityUtils.dimenIntToPx(17)
                        view.layoutParams = layoutParams
                    }
                }
                it.findViewById<Flow>(ViewIds.menuFlow).setPaddingTop(0)
            }
            ViewIds.sleepStyleRoot.let {styleViewId->
                parentView.findViewById<View>(styleViewId)?.let {
                    parentView.removeView(it)
                }
                binding = HomeLayoutTabMenuStoryPagBinding.inflate(LayoutInflater.from(parentView.context),parentView,true).apply {
                    //绑定增加根视图id
                    root.id = styleViewId
                    pagView.load("home_story_night_normal.pag")
                    pagView.setRepeatCount(0)
                }
            }
            // The URL itself is unused here: a saved cover with playing true switches to the play
            // PAG, and otherwise the idle PAG is loaded and played.
            var coverUrl = saveData?.coverUrl
            if(saveData!=null && coverUrl!=null && saveData.playing){
                updateCover(coverUrl)
            }else{
                pause()
            }
        }

        override fun detach() {
            Logger2.e("LulledSleepStyle call onDetach method")
            // Releases the PAG view's cache before its root is removed from the parent.
            binding?.pagView?.releaseCache()
            parentView?.findViewById<View>(ViewIds.sleepStyleRoot)?.let {
                parentView?.removeView(it)
            }
        }

        override fun updateCover(coverUrl: String) {
            //哄睡故事使用固定的PAG，不使用封面
            playPag()
        }

        override fun pause() {
            binding?.pagView?.load("home_story_night_normal.pag")
            binding?.pagView?.play()
        }

        override fun getType(): Int {
            return 2
        }

        fun playPag(){
            binding?.pagView?.run {
                load("home_story_night_play.pag")
                play()
            }
        }
    }

    /**
     * Stays null until the first resume after the view attaches to a window, and becomes null
     * again when it detaches.
     */
    private var style: StoryStyle? = null
    private var saveData:SaveData = SaveData()

    /**
     * The hour is checked again on every resume, so the style can change when the user comes back
     * to the screen; while the screen stays resumed, no switch happens.
     */
    private val mLifecycleObserver = object:DefaultLifecycleObserver{
        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
            updateStyle()
        }
    }

    private fun updateStyle() {
        val currentTime = DateTime.now()
        val hourOfDay:Int = currentTime.hourOfDay
        // For example, hour 22 gives LulledSleepStyle (type 2) and hour 8 gives NormalStyle (type
        // 1). The hour comes from DateTime.now() in the default time zone. A new instance is built
        // on every call but is only used when the type differs.
        val isNight = hourOfDay in 21..23
        Logger2.e("StoryIconView check show style view,isNight=$isNight")
        val newStyle = if (isNight) {
            LulledSleepStyle()
        } else {
            NormalStyle()
        }
        if (style==null || style?.getType() != newStyle.getType()) {
            // The old style is detached first, so its root view and animation are gone before the
            // new style inflates and restores from saveData.
            style?.detach()
            style = newStyle
            newStyle.attach(this,saveData)
        } else {
            Logger2.e("StoryIconView check show style view,style is same")
        }
    }

    private fun registerLifecycle(){
        (context as? FragmentActivity)?.let {
            // Removing first keeps a single registration across repeated attaches. A newly added
            // observer receives events up to the current state, so an activity that is already
            // resumed runs updateStyle at once. A context that is not a FragmentActivity gets no
            // observer and never shows a style.
            it.lifecycle.removeObserver(mLifecycleObserver)
            it.lifecycle.addObserver(mLifecycleObserver)
        }
    }

    private fun unregisterLifecycle(){
        (context as? FragmentActivity)?.let {
            it.lifecycle?.removeObserver(mLifecycleObserver)
        }
        // With style cleared, the next resume after re-attaching always attaches a fresh style.
        style?.detach()
        style = null
    }

    fun pauseStyle(){
        // Recorded even when no style is attached, so the next attach shows the paused state.
        saveData.playing = false
        style?.pause()
    }

    fun getAnalyseElementType(): String {
        // Only type 2 reports the sleep label; both no style and the normal style give the normal
        // label.
        if(style == null){
            return "常规"
        }else{
            return if(style!!.getType() == 2){
                "哄睡"
            }else{
                "常规"
            }
        }
    }

    fun setCoverUrl(coverUrl:String){
        saveData.coverUrl = coverUrl
        // Setting playing makes later style switches restore the spinning cover or the play PAG.
        saveData.playing = true
        style?.updateCover(coverUrl)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        registerLifecycle()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        unregisterLifecycle()
    }
}
