/*
 * Runs the slide-out settings panel on the playback screen and the feature items inside it. The
 * panel is moved through the root view's translationX, and clContent's visibility marks whether it
 * is open. The settings icon opens the panel, and the arrow or the content area closes it. The
 * settings icon is hidden while the panel is open. init must run first: it binds the clicks, reads
 * the slide distance and builds the items. The red dot on the icon reflects whether any item wants
 * attention.
 */
package com.jaltetro.huiben.service.book.action

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.core.view.isVisible
import com.jaltetro.huiben.service.DimenIds
import com.jaltetro.huiben.service.book.ControlHelper
import com.jaltetro.huiben.service.databinding.ServiceControlSettingListBinding
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.throttleClick
import kotlinx.coroutines.CoroutineScope
import logging.Logger2 as Logger

/**
 * 小部件设置功能
 */
class WidgetSettingAction constructor(
  private val actionListBinding: ServiceControlSettingListBinding,
  private val scope: CoroutineScope,
  private val isSubProcess: Boolean,
  private val controlHelp: ControlHelper,
  private val ivSetting: ImageView, // 设置按钮图标
  private val ivSettingRedDot: ImageView, // 设置按钮红点
  private val goHomeInvoke: () -> Unit, // 去首页回调
) : SettingActionHost {

  companion object {
    private const val ANIM_DURATION: Long = 300L // 动画时间
  }

  // 子功能项集合
  private val widgetActions = ArrayList<WidgetAction>()

  /**
   * Offset of the panel when it is closed; it stays 0 until init reads it. For example, with 200
   * px the panel opens by animating 200 to 0 and closes by animating back to 200.
   */
  private var slideDistance: Float = 0f

  // 收藏按钮对象
  private var collectAction: CollectWidgetAction? = null

  // 展开收起动画
  private var animator: ObjectAnimator? = null

  // 设置各子功能项
  private fun initWidgetActions() {
    // 时钟
    val timeAction = TimeWidgetAction(actionListBinding.ilSettingTime)
    // The items go in this order, which is also the order updateRedDot checks them in.
    widgetActions.add(timeAction)

    // 投屏
    val tvAction = TVProjectionWidgetAction(actionListBinding.ilSettingTvProjection)
    widgetActions.add(tvAction)

    // 护眼
    val eyeAction = EyeWidgetAction(actionListBinding.ilSettingEye, controlHelp)
    widgetActions.add(eyeAction)

    // 分享
    val shareAction = ShareWidgetAction(actionListBinding.ilSettingShare)
    widgetActions.add(shareAction)

    // 收藏
    val collectAction = CollectWidgetAction(scope, actionListBinding.ilSettingCollect, isSubProcess)
    widgetActions.add(collectAction)
    // 获取收藏对象
    this.collectAction = collectAction

    // 黑屏
    val blackAction = BlackWidgetAction(isSubProcess, scope, actionListBinding.ilSettingFeedback, goHomeInvoke)
    widgetActions.add(blackAction)

    // 关联对象
    widgetActions.forEach {
      // Each item gets this object as its SettingActionHost, which gives it a way back to the
      // host, such as updateRedDot.
      it.attach(this)
    }

    // 更新红点显示
    updateRedDot()
  }

  // 子功能内容区域隐藏动画
  private fun animateCollapse() {

    // This guard stops a second tap from starting a new animator while one is still running, which
    // would leave the panel stuck partway.
    if (animator?.isRunning == true) {
      Logger.i("WidgetControlSettingAction Animator is running")
      return
    }

    if (!isContentExpanded()) {
      Logger.i("WidgetControlSettingAction is collapsed")
      return
    }
    // The close starts from the current translationX rather than 0, so it slides smoothly from
    // wherever the panel sits.
    animator = ObjectAnimator.ofFloat(
      actionListBinding.constraintRoot, "translationX",
      actionListBinding.constraintRoot.translationX, slideDistance
    )
    animator?.addListener(object : SimpleAnimatorListener() {
      // clContent is hidden only when the slide ends, so isContentExpanded stays true during the
      // close, and a tap on the icon then is ignored.
      override fun onAnimationEnd(animation: Animator) {
        // 内容区隐藏
        setContentVisibility(false)
        // 设置按钮显示
        ivSetting.visibility = View.VISIBLE
      }
    })
    animator?.duration = ANIM_DURATION
    animator?.interpolator = DecelerateInterpolator()
    animator?.start()
  }

  /**
   * 用来隐藏，显示当前控制面板区域（扩张内容区域）
   */
  private fun setContentVisibility(willIsEnabled: Boolean) {
    actionListBinding.clContent.visibility = if (willIsEnabled) View.VISIBLE else View.GONE
  }

  // 子功能内容区域显示动画
  private fun animateExpand() {

    // 如果当前状态展开的 不执行展开动画
    if (isContentExpanded()) {
      Logger.i("WidgetControlSettingAction is expanded")
      return
    }

    // 判断动画状态 如果在执行的话 不做操作
    if (animator?.isRunning == true) {
      Logger.i("WidgetControlSettingAction Animator is running")
      return
    }

    // 上报页面浏览
    AnalyseUtil.appViewScreen {
      put("\$screen_name", "播放页功能区")
    }

    // The content is made visible before the slide starts, so it is seen moving in, and
    // isContentExpanded is true at once.
    setContentVisibility(true)
    animator =
      ObjectAnimator.ofFloat(actionListBinding.constraintRoot, "translationX", slideDistance, 0f)
    animator?.addListener(object : SimpleAnimatorListener() {
      override fun onAnimationStart(animation: Animator) {
        // 隐藏设置按钮
        ivSetting.visibility = View.GONE
      }
    })
    animator?.duration = ANIM_DURATION
    animator?.interpolator = DecelerateInterpolator()
    animator?.start()
  }

  // 用来判断子功能项集合区域是否处于展开状态
  private fun isContentExpanded() = actionListBinding.clContent.visibility == View.VISIBLE

  // 各种按钮事件绑定
  private fun bindClickListeners() {

    // 设置按钮点击监听
    ivSetting.throttleClick {
      animateExpand()
    }

    // 隐藏区域点击监听
    actionListBinding.ivSettingArrow.throttleClick {
      animateCollapse()
    }

    // 内容区域点击监听
    actionListBinding.clContent.setOnClickListener {
      animateCollapse()
    }

    // 点击整个区域 没有任何处理
    actionListBinding.constraintRoot.setOnClickListener {

    }
  }

  // 设置红点显示
  override fun updateRedDot() {
    // The dot is shown when at least one item's shouldShow returns true; with an empty list
    // (before init or after release) it is hidden.
    val isShowDot = widgetActions.firstOrNull { it.shouldShow() } != null
    ivSettingRedDot.isVisible = isShowDot
  }

  // 初始化：绑定点击事件，读取滑动距离，创建各子功能项
  fun init() {
    bindClickListeners()
    // The distance is read after the click bindings are set, but before any item exists, so an
    // animation can't start with the default of 0.
    slideDistance =
      actionListBinding.root.context.resources.getDimension(DimenIds.settingSlideDistance)
    initWidgetActions()
  }

  // 回收各操作项对象
  fun release() {
    // Each item is released before the list is cleared, so a later updateRedDot finds no items and
    // hides the dot.
    widgetActions.forEach {
      it.release()
    }
    widgetActions.clear()
  }

}
