/*
 * Hosts three rows of filter labels (age, VIP, theme) behind a toggle icon and animates them
 * between expanded and collapsed in two phases. expand() or collapse() first runs ExpandAnimation
 * or CollapseAnimation on binding.icon to resize its width. On that animation's final frame the
 * animation class calls runExpandTabs or runCollapseTabs, which slide the rows along y with a 300
 * ms AnimatorSet. The animating flag is set when the first phase starts and cleared only when the
 * AnimatorSet ends, so toggles during either phase are rejected.
 */
package com.jaltetro.huiben.widget.filter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import com.jaltetro.huiben.util.DeviceUtils2
import com.jaltetro.huiben.widget.DimenRes
import com.jaltetro.huiben.widget.databinding.WidgetLayoutFilterTabBinding
import logging.Logger2

class FilterLabelView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    /**
     * Flips at the start of collapse() or expand(), not at the end. toggleExpend reads it to pick
     * the next direction.
     */
    private var expended = false
    internal val binding: WidgetLayoutFilterTabBinding
    /**
     * Resting y of each row, overwritten by recordTabPositions after layout; collapseTabs slides
     * the rows back to these values.
     */
    private var ageTabY = 9
    private var vipTabY = 0
    private var themeTabY = 0

    // 动画过程中点击不再响应
    private var animating = false

    /**
     * Icon width in pixels when collapsed, and below when expanded, read once from resources; the
     * two animation classes interpolate between them.
     */
    internal val collapsedWidth: Int

    private val tabIconSize: Int

    internal val expandedWidth: Int

    private val tabMarginTop: Int

    private val tabMarginBottom: Int

    /**
     * Vertical spacing of the expanded rows: row k sits at y = k * tabStep. For example, margins 8
     * and 4 give 12, so the rows sit at 0, 12 and 24.
     */
    private val tabStep: Int

    private val ageBeans = mutableListOf<LabelBean>()
    private val vipBeans = mutableListOf<LabelBean>()
    private val themeBeans = mutableListOf<LabelBean>()

    /**
     * Set while the row AnimatorSet runs; the animation classes check them so a repeated final
     * frame does not start the rows twice.
     */
    internal var expanding = false
    internal var collapsing = false

    private var labelSelectedListener: OnLabelSelectedListener? = null

    private var expendListener: OnExpendListener? = null

    /**
     * Last bean picked in each row, updated by that row's click listener before the external
     * callback.
     */
    private var selectedAgeBean: LabelBean? = null
    private var selectedVipBean: LabelBean? = null
    private var selectedThemeBean: LabelBean? = null

    init {
        // Inflated with attachToRoot true, so the layout's views become children of this
        // ConstraintLayout.
        binding = WidgetLayoutFilterTabBinding.inflate(LayoutInflater.from(context), this, true)
        collapsedWidth = context.resources.getDimension(DimenRes.filterLabelCollapsedWidth).toInt()
        tabIconSize = context.resources.getDimension(DimenRes.filterLabelTabIconSize).toInt()
        expandedWidth = context.resources.getDimension(DimenRes.filterLabelExpandedWidth).toInt()

        tabMarginTop = context.resources.getDimension(DimenRes.filterLabelTabMarginTop).toInt()
        tabMarginBottom = context.resources.getDimension(DimenRes.filterLabelTabMarginBottom).toInt()
        tabStep = tabMarginTop + tabMarginBottom

        binding.frame.setOnClickListener {
            if (animating) {
                Logger2.e("动画正在执行")
            } else {
                toggleExpend()
            }
        }

        Logger2.e("originW = $collapsedWidth")

        // Starts collapsed to match expended = false, using the same width and rotation that
        // CollapseAnimation sets on its last frame.
        binding.icon.layoutParams.width = collapsedWidth
        binding.backIcon.rotationY = 180f

        // On tablets the icon, scroll view and divider share one taller height; only layout params
        // are changed, before the first layout.
        if (DeviceUtils2.isTablet()) {
            val dimension = context.resources.getDimension(DimenRes.filterLabelTabletHeight).toInt()
            binding.icon.layoutParams.height = dimension
            binding.scrollView.layoutParams.height = dimension
            binding.dividerView.layoutParams.height = dimension
        }

        // Deferred with post so the rows' y values are read once layout has positioned them; in
        // init they are not placed yet.
        binding.icon.post {
            recordTabPositions()
        }

        // CollapseAnimation shows the divider and ExpandAnimation hides it. Clicking it also
        // toggles, and collapse() and expand() still reject the call while animating.
        binding.dividerView.setOnClickListener {
            toggleExpend()
        }
    }

    /**
     * Replaces the stored VIP list and hands the beans to labelThird. Its child clicks go to
     * selectedVipBean and onVipSelected, and index 0 is then selected.
     */
    private fun bindVipLabels(vipBeans: List<LabelBean>) {
        this.vipBeans.clear()
        this.vipBeans.addAll(vipBeans)
        binding.labelThird.setTabs(vipBeans, 1)
        binding.labelThird.setOnChildClickListener(object : FilterLabelItemView.OnChildClickListener {
            override fun onChildSelected(index: Int, bean: LabelBean, v: TextView) {
                Logger2.e("vipClick, index = $index, title = ${bean.title}")
                selectedVipBean = bean
                labelSelectedListener?.onVipSelected(bean)
            }
        })

        binding.labelThird.selectItem(0)
    }

    /**
     * Second phase of collapse, called from CollapseAnimation's final frame. The rows start at
     * their expanded slots 0, tabStep and 2 * tabStep and slide together over 300 ms back to the
     * recorded y values. When the set ends it clears collapsing and animating, which re-enables
     * toggling, then calls onCollapsed.
     */
    private fun collapseTabs() {
        collapsing = true
        binding.labelFirst.collapse()
        binding.labelThird.collapse()
        binding.labelSecond.collapse()

        val firstAnimator = ObjectAnimator.ofFloat(binding.labelFirst, "y", 0f, ageTabY.toFloat())
        val thirdAnimator =
            ObjectAnimator.ofFloat(binding.labelThird, "y", tabStep.toFloat(), vipTabY.toFloat())
        val secondAnimator =
            ObjectAnimator.ofFloat(binding.labelSecond, "y", (tabStep * 2f), themeTabY.toFloat())

        val animatorSet = AnimatorSet()
        // setDuration中参数为动画执行的时长
        animatorSet.play(thirdAnimator).with(secondAnimator).with(firstAnimator)
        animatorSet.duration = 300

        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                super.onAnimationEnd(animation, isReverse)

                Logger2.e("collapseTab anim end")
                collapsing = false
                animating = false
                expendListener?.onCollapsed()
            }
        })
        // 启动动画执行，所有执行体在这个方法之后启动
        animatorSet.start()
    }

    /**
     * Second phase of expand, called from ExpandAnimation's final frame. Each row slides from its
     * current y to its slot: labelFirst to 0, labelThird to tabStep, labelSecond to 2 * tabStep.
     * The end callback clears expanding and animating before calling onExpanded.
     */
    private fun expandTabs() {
        expanding = true
        binding.labelFirst.expandAll()
        binding.labelThird.expandAll()
        binding.labelSecond.expandAll()


        Logger2.e("expendTab , traY = ${binding.labelThird.y}, originY = $vipTabY, tabBarH = $tabStep")

        val firstAnimator = ObjectAnimator.ofFloat(binding.labelFirst, "y", binding.labelFirst.y, 0f)
        val thirdAnimator = ObjectAnimator.ofFloat(binding.labelThird, "y", binding.labelThird.y, tabStep.toFloat())
        val secondAnimator = ObjectAnimator.ofFloat(binding.labelSecond, "y", binding.labelSecond.y, (tabStep * 2f))

        val animatorSet = AnimatorSet()
        // setDuration中参数为动画执行的时长
        animatorSet.play(thirdAnimator).with(secondAnimator).with(firstAnimator)
        animatorSet.duration = 300

        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                super.onAnimationEnd(animation, isReverse)

                Logger2.e("expendTab end")
                expanding = false
                animating = false
                expendListener?.onExpanded()
            }

            // labelSecond is made visible as the slide begins, so it is shown while moving into
            // place.
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                binding.labelSecond.visibility = View.VISIBLE
            }
        })
        // 启动动画执行，所有执行体在这个方法之后启动
        animatorSet.start()
    }

    /**
     * Picks the direction from expended; collapse() and expand() do the animating check
     * themselves.
     */
    private fun toggleExpend() {
        if (expended) collapse() else expand()
    }

    private fun recordTabPositions() {
        // 布局完成后记录各标签栏相对父布局的初始位置
        ageTabY = binding.labelFirst.y.toInt()
        vipTabY = binding.labelThird.y.toInt()
        themeTabY = binding.labelSecond.y.toInt()
    }

    /**
     * Internal entry points for the animation classes, which cannot reach the private collapseTabs
     * and expandTabs.
     */
    internal fun runCollapseTabs() {
        collapseTabs()
    }

    internal fun runExpandTabs() {
        expandTabs()
    }

    /**
     * Same pattern as bindVipLabels, using labelFirst, selectedAgeBean and onAgeSelected.
     */
    private fun bindAgeLabels(ageBeans: List<LabelBean>) {
        this.ageBeans.clear()
        this.ageBeans.addAll(ageBeans)

        binding.labelFirst.setTabs(ageBeans, 1)
        binding.labelFirst.setOnChildClickListener(object : FilterLabelItemView.OnChildClickListener {
            override fun onChildSelected(index: Int, bean: LabelBean, v: TextView) {
                Logger2.e("ageClick, index = $index, title = ${bean.title}")
                selectedAgeBean = bean
                labelSelectedListener?.onAgeSelected(bean)
            }
        })

        binding.labelFirst.selectItem(0)
    }

    /**
     * Same pattern as bindVipLabels, using labelSecond, selectedThemeBean and onThemeSelected.
     */
    private fun bindThemeLabels(themeBeans: List<LabelBean>) {
        this.themeBeans.clear()
        this.themeBeans.addAll(themeBeans)

        binding.labelSecond.setTabs(themeBeans, 1)
        binding.labelSecond.setOnChildClickListener(object : FilterLabelItemView.OnChildClickListener {
            override fun onChildSelected(index: Int, bean: LabelBean, v: TextView) {
                Logger2.e("themeClick, index = $index, title = ${bean.title}")
                selectedThemeBean = bean
                labelSelectedListener?.onThemeSelected(bean)
            }
        })

        binding.labelSecond.selectItem(0)
    }

    /**
     * First phase of collapsing, ignored while any animation runs. It clears expended at once,
     * marks all rows collapsed, then narrows the icon over 300 ms; CollapseAnimation starts the
     * rows on its last frame.
     */
    fun collapse() {
        if (animating) {
            Logger2.e("动画正在执行")
            return
        }

        expended = false

        val imageView = binding.icon
        animating = true
        Logger2.e("collapse")
        binding.labelFirst.markCollapsed()
        binding.labelThird.markCollapsed()
        binding.labelSecond.markCollapsed()

        val collapseAnimation = CollapseAnimation(imageView, this)
        collapseAnimation.duration = 300//动画的执行时间
        collapseAnimation.interpolator = FastOutLinearInInterpolator()///为使用插值器
        imageView.startAnimation(collapseAnimation)//开始动画
    }

    /**
     * First phase of expanding, mirroring collapse() without the markCollapsed calls;
     * ExpandAnimation widens the icon and then triggers expandTabs.
     */
    fun expand() {
        if (animating) {
            Logger2.e("动画正在执行")
            return
        }

        expended = true
        val imageView = binding.icon
        animating = true
        Logger2.e("expend")
        val expandAnimation = ExpandAnimation(imageView, this)
        expandAnimation.duration = 300//动画的执行时间
        expandAnimation.interpolator = FastOutLinearInInterpolator()///为使用插值器
        imageView.startAnimation(expandAnimation)//开始动画
    }

    fun isExpended(): Boolean {
        return expended
    }

    /**
     * Only overwrites the flag. No animation runs and widths stay as they are, so it just decides
     * which way the next toggle goes.
     */
    fun setExpended(expended: Boolean) {
        this.expended = expended
    }

    fun setOnExpendListener(listener: OnExpendListener) {
        expendListener = listener
    }

    fun setOnLabelSelectedListener(labelSelectedListener: OnLabelSelectedListener) {
        this.labelSelectedListener = labelSelectedListener
    }

    /**
     * Binds the rows in the order age, VIP, theme; each call replaces that row's previous beans
     * and click listener.
     */
    fun bindLabels(ageBeans: List<LabelBean>, vipBeans: List<LabelBean>, themeBeans: List<LabelBean>) {
        bindAgeLabels(ageBeans)
        bindVipLabels(vipBeans)
        bindThemeLabels(themeBeans)
    }

    /**
     * Both callbacks fire when the row AnimatorSet ends, after animating is cleared, not when the
     * icon animation ends.
     */
    interface OnExpendListener {
        fun onCollapsed()

        fun onExpanded()
    }

    /**
     * Each callback fires when a label in the matching row is clicked, after the matching
     * selected-bean field is updated.
     */
    interface OnLabelSelectedListener {

        fun onAgeSelected(ageBean: LabelBean)

        fun onVipSelected(vipBean: LabelBean)

        fun onThemeSelected(themeBean: LabelBean)
    }
}
