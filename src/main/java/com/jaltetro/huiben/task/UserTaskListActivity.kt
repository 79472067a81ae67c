/*
 * Hosts the task screen, where a tab group swaps a task-list fragment and an exchange-list
 * fragment in one container, a rolling counter shows the bean count, and two SVGA players run
 * above them. The view model's beanNumFlow drives both players and the counter, and each player
 * rewinds itself to frame 0 at frames 120 and 240 or when it finishes. Margins of the reward
 * container and badge are adjusted after layout so the reward container clears the effect view,
 * and tablets first get fixed margins. initData must assign module before loadAnimations, whose
 * collector reads it.
 */
package com.jaltetro.huiben.task

import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.jaltetro.huiben.base.BaseActivity
import com.jaltetro.huiben.service.jservice.getParentVerifyService
import com.jaltetro.huiben.task.databinding.TaskActivityUserTaskListBinding
import com.jaltetro.huiben.task.exchange.ExChangeListFragment
import com.jaltetro.huiben.task.list.TaskListFragment
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.DensityUtils
import com.jaltetro.huiben.util.DeviceUtils2
import com.jaltetro.huiben.util.SoundHelper
import com.jaltetro.huiben.util.loadImageWithPlaceholder
import com.jaltetro.huiben.util.loadSvgaImage
import com.opensource.svgaplayer.SVGACallback
import com.yy.mobile.rollingtextview.strategy.Direction
import com.yy.mobile.rollingtextview.strategy.Strategy
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.random.Random
import logging.Logger2

class UserTaskListActivity : BaseActivity<TaskActivityUserTaskListBinding>() {

    /**
     * Assigned in initData; loadAnimations and startRandomCoinAnim both need it set first.
     */
    private lateinit var module: UserTaskListModule
    /**
     * Updated only by the character player's onStep, and read by onClick to block taps during the
     * coin segment.
     */
    private var currentFrame = 0

    /**
     * Both fragments are created once with the activity, and each tab switch reattaches the same
     * instance.
     */
    private val taskListFragment = TaskListFragment()
    private val exChangeListFragment = ExChangeListFragment()

    override fun setLayoutId(): Int = R.layout.task_activity_user_task_list

    override fun initData(savedInstanceState: Bundle?) {
        getBinding().arrowImage.loadImageWithPlaceholder(this, R.drawable.task_bg)
        module = ViewModelProvider(this)[UserTaskListModule::class.java]
        // Null when the launching intent has no "referrer" extra.
        module.currentTaskId = intent.getStringExtra("referrer")

        // This runnable is queued before the one switchFragment posts, so the full margin set runs
        // first and the partial update runs after it.
        postLayoutAdjust(true)

        // Also fires when selectExChangeTab checks the exchange tab in code, so that path plays
        // the click sound and logs the event too.
        getBinding().tabGroup.setOnCheckedChangeListener { _, checkedId ->
            SoundHelper.playSound(R.raw.btn_click)
            switchFragment(checkedId)
            if (checkedId == R.id.tab_other_button) {
                AnalyseUtil.appClick {
                    put("\$screen_name", "任务")
                    put("\$element_name", "兑换")
                }
            }
        }

        getBinding().progressText.apply {
            animationDuration = 1000
            charStrategy = Strategy.SameDirectionAnimation(Direction.SCROLL_UP)
            addCharOrder("0123456789")
            animationInterpolator = AccelerateDecelerateInterpolator()
        }

        loadAnimations()
        // Shows the task list directly, because the check listener fires only when the checked
        // button changes.
        switchFragment(R.id.tab_all_button)
        // Runs at once, before the posted adjustments, so on a tablet those runnables can still
        // override these margins when the views overlap.
        resetLayoutMargins()
    }

    private fun postLayoutAdjust(isStart: Boolean) {
        getBinding().rewardContainer.post {
            adjustBottleMargins(isStart)
        }
    }

    /**
     * Worked case: if flR is 500, bL is 450 and dimenIntToPx(20) returns 40, then offset is 90,
     * the reward container's start margin becomes dimenIntToPx(110) minus 45, and the badge's end
     * margin becomes minus 45.
     */
    private fun adjustBottleMargins(isStart: Boolean) {
        val flR = getBinding().rewardContainer.right
        val bL = getBinding().effectView.left
        Logger2.e("flR = $flR, bL = $bL")
        val profilePlusGap = DensityUtils.dimenIntToPx(20)

        // Acts only when the effect view's left edge lies left of the reward container's right
        // edge; otherwise the margins stay as they are.
        if (bL < flR) {
            val offset = flR - bL + profilePlusGap
            val beanLayoutParams = getBinding().rewardContainer.layoutParams as ConstraintLayout.LayoutParams
            if (isStart) {
                beanLayoutParams.setMargins(
                    DensityUtils.dimenIntToPx(110) - offset / 2,
                    DensityUtils.dimenIntToPx(100),
                    0,
                    0)
            } else {
                beanLayoutParams.marginStart = DensityUtils.dimenIntToPx(110) - offset / 2
            }

            val profileLayoutParams = getBinding().badgeImage.layoutParams as ConstraintLayout.LayoutParams
            if (isStart) {
                // On the first pass only the badge's end margin moves, while the later pass also
                // sets its bottom margin to dimenIntToPx(-20).
                profileLayoutParams.marginEnd = -offset / 2
            } else {
                profileLayoutParams.setMargins(0, 0, -offset / 2, DensityUtils.dimenIntToPx(-20))
            }
        }
    }

    private fun resetLayoutMargins() {
        if (DeviceUtils2.isTablet()) {
            val beanLayoutParams = getBinding().rewardContainer.layoutParams as ConstraintLayout.LayoutParams
            beanLayoutParams.setMargins(
                DensityUtils.dimenIntToPx(140),
                DensityUtils.dimenIntToPx(200),
                0,
                0)

            val profileLayoutParams = getBinding().badgeImage.layoutParams as ConstraintLayout.LayoutParams
            profileLayoutParams.setMargins(0, 0, 0, -DensityUtils.dimenIntToPx(90))
        }
    }


    private fun loadAnimations() {
        getBinding().animationView.loadSvgaImage(
            this,
            "file:///android_asset/task_jojo.svga"
        )
        // onFinished() passes -1, which playSvgaAtFrame treats like frames 120 and 240.
        getBinding().animationView.setCallback(object : SVGACallback {
            override fun onStep(frame: Int, percentage: Double) {
                currentFrame = frame
                playSvgaAtFrame(true, frame)
            }

            override fun onRepeat() {
            }

            override fun onFinished() {
                playSvgaAtFrame(true, -1)
            }

            override fun onPause() {
            }
        })

        getBinding().effectView.loadSvgaImage(
            this,
            "file:///android_asset/task_pinzi.svga"
        )
        getBinding().effectView.setCallback(object : SVGACallback {
            override fun onStep(frame: Int, percentage: Double) {
                playSvgaAtFrame(false, frame)
            }

            override fun onRepeat() {
            }

            override fun onFinished() {
                playSvgaAtFrame(false, -1)
            }

            override fun onPause() {
            }
        })

        // Collection stops with the activity's lifecycle scope, and a new emission cancels any
        // block still running.
        lifecycleScope.launch {
            module.beanNumFlow.collectLatest {
                Logger2.e("start jojo anim")
                if (it.first) {
                    // Frame 122 lies just past the rewind point at 120, so both players run on
                    // until frame 240 sends them back to 0, and taps are ignored while the
                    // character is on frames 123 to 239.
                    getBinding().animationView.stepToFrame(122, true)
                    getBinding().effectView.stepToFrame(122, true)
                }
                // Compared with true, so a null or false second value leaves the counter
                // unchanged.
                if (it.second == true) {
                    getBinding().progressText.text = module.beanNumCount.get().toString()
                }
            }
        }
    }

    private fun startRandomCoinAnim() {
        // Picks either tap sound with equal odds.
        val randomSoundId = if (Random.nextInt(2) == 0) R.raw.bean_tap else R.raw.bean_tap_alt
        module.playSound(randomSoundId)
    }


    /**
     * Each player rewinds only itself: for the character, a trigger frame resets animationView and
     * returns, while for the effect view the same frames (120, 240 or -1) reset effectView.
     */
    private fun playSvgaAtFrame(isJojo: Boolean, frame: Int) {
        if (isJojo && (frame == 120 || frame == 240 || frame == -1)) {
            getBinding().animationView.stepToFrame(0, true)
            return
        }
        if (frame == -1 || frame == 120 || frame == 240) {
            getBinding().effectView.stepToFrame(0, true)
        }
    }

    private fun switchFragment(checkedId: Int) {
        if (checkedId == R.id.tab_all_button) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.flContainer, taskListFragment)
                .commitAllowingStateLoss()
            // Both branches queue the partial margin update, since the swapped fragment can change
            // the layout.
            postLayoutAdjust(false)
        } else {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.flContainer, exChangeListFragment)
                .commitAllowingStateLoss()
            postLayoutAdjust(false)
        }
    }

    fun onClick(v: View) {
        // Plays for every clicked view, even one whose id matches no branch.
        SoundHelper.playSound(R.raw.btn_click)
        when (v.id) {
            // 故事豆记录
            R.id.btnBeanRecord -> {
                AnalyseUtil.appClick {
                    put("\$screen_name", if (getBinding().tabOtherButton.isChecked) "兑换" else "任务")
                    put("\$element_name", "故事豆记录")
                }
                getParentVerifyService()?.startReferrerHome(this)
            }

            // 关闭界面
            R.id.btnClose -> {
                finish()
            }

            // 获取故事豆规则
            R.id.btnRules -> {
                val getBeanRulesDialog = GetBeanRulesDialog()
                getBeanRulesDialog.show(supportFragmentManager, "get_bean_dialog")
            }

            // 点击的故事豆图标
            R.id.btnBean -> {
                // 动画执行中
                if (currentFrame in 123..239) {
                    // A tap at frame 50, for example, passes this check, plays a tap sound and
                    // jumps to frame 242.
                    Logger2.e("金币动画执行中")
                    return
                }
                startRandomCoinAnim()
                // Frame 242 lies past the 120 and 240 rewind points, so this segment ends only
                // when onFinished() sends -1.
                getBinding().animationView.stepToFrame(242, true)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        getBinding().animationView.stopAnimation(true)
        getBinding().effectView.stopAnimation(true)
    }

    /**
     * Checking the button in code fires the tab listener, which switches to the exchange fragment
     * and logs the click.
     */
    fun selectExChangeTab() {
        getBinding().tabOtherButton.isChecked = true
    }
}
