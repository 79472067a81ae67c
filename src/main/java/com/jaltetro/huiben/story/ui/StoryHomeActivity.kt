/*
 * Builds the story home screen. In initData it inflates a phone or tablet background, wires the
 * back button, resizes views on tablets only, attaches a floating player window, then hands the
 * binding and view model to a view delegate, refreshes it and prefetches ad configs. The floating
 * controller and delegate live as long as the activity and are released in onDestroy. onResume
 * notifies BackgroundAudioHelper on every return to the page.
 */
package com.jaltetro.huiben.story.ui

import android.os.Bundle
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.StringUtils
import com.jaltetro.huiben.base.BaseActivity
import com.jaltetro.huiben.story.Dimens
import com.jaltetro.huiben.story.Drawables
import com.jaltetro.huiben.story.Layouts
import com.jaltetro.huiben.story.StoryStrings
import com.jaltetro.huiben.story.StoryViewIds
import com.jaltetro.huiben.story.databinding.StoryActivityHomeBinding
import com.jaltetro.huiben.story.floating.HomeStoryFloatingPlayer
import com.jaltetro.huiben.story.task.StoryAdFetch
import com.jaltetro.huiben.story.ui.viewdelegate.StoryHomeViewDelegate
import com.jaltetro.huiben.story.viewmodel.StoryHomeViewModel
import com.jaltetro.huiben.util.BackgroundAudioHelper
import com.jaltetro.huiben.util.DensityUtil
import com.jaltetro.huiben.util.DeviceUtil
import com.jaltetro.huiben.util.loadImage
import com.jaltetro.huiben.util.onSingleClick
import floatwindow.FloatWindowController

class StoryHomeActivity : BaseActivity<StoryActivityHomeBinding>() {
    /**
     * Created on first access through viewDelegate, normally the bind call in initData.
     */
    private val viewDelegateLazy = lazy { StoryHomeViewDelegate() }
    private val viewDelegate: StoryHomeViewDelegate
        get() = viewDelegateLazy.value

    /**
     * ViewModelProvider(this) scopes the view model to this activity, so it outlives configuration
     * changes while the delegate does not.
     */
    private val viewModelLazy = lazy {
        ViewModelProvider(this)[StoryHomeViewModel::class.java]
    }
    private val viewModel: StoryHomeViewModel
        get() = viewModelLazy.value

    /**
     * Stays null until initFloatingPlayer runs, so onDestroy uses a safe call and skips release if
     * setup never happened.
     */
    private var floatingController: FloatWindowController? = null

    override fun setLayoutId(): Int = Layouts.activityHome

    private fun initFloatingPlayer() {
        val floatView = binding.ivFloatWindow
        val floatingPlayer = HomeStoryFloatingPlayer(floatView)
        FloatWindowController(floatingPlayer).also {
            floatingController = it
            // The localized story-home title is passed with the activity when attaching the
            // window.
            it.attach(this, StringUtils.getString(StoryStrings.storyHome))
        }
    }

    private fun initBackground() {
        // A ViewStub can be inflated only once, and layoutResource must be set before inflate for
        // the tablet or phone choice to take effect.
        val stub = findViewById<ViewStub>(StoryViewIds.bgStub)
        if (DeviceUtil.isTablet()) {
            stub.layoutResource = Layouts.homeBackgroundTablet
        } else {
            stub.layoutResource = Layouts.homeBackground
        }
        // inflate swaps the stub for the chosen layout and returns its root, so ivBg is looked up
        // there, not on the activity.
        val view = stub.inflate()
        val bgImageView = view.findViewById<ImageView>(StoryViewIds.ivBg)
        bgImageView.loadImage(this, Drawables.homeBackground)
    }

    // Tablet only: resize and reposition the header, cards and title
    private fun adjustLayoutMargins() {
        // Phones keep the sizes from the XML layout untouched.
        if (!DeviceUtil.isTablet()) return
        (binding.header.layoutParams as ViewGroup.MarginLayoutParams).apply {
            height = resources.getDimensionPixelSize(Dimens.headerHeight)
            topMargin = DensityUtil.dp2px(27)
            marginStart = DensityUtil.dp2px(112)
            marginEnd = 0
        }
        (binding.card.layoutParams as ViewGroup.MarginLayoutParams).apply {
            width = DensityUtil.dp2px(249)
            height = DensityUtil.dp2px(322)
            marginStart = DensityUtil.dp2px(29)
            topMargin = DensityUtil.dp2px(33)
        }
        (binding.subCard.layoutParams as ViewGroup.MarginLayoutParams).apply {
            width = DensityUtil.dp2px(249)
            height = DensityUtil.dp2px(92)
            topMargin = DensityUtil.dp2px(15)
        }
        (binding.title.layoutParams as ViewGroup.MarginLayoutParams).apply {
            topMargin = DensityUtil.dp2px(50)
        }
        // Sets start padding to 31dp and resets the other three sides to 0, replacing any padding
        // from XML.
        binding.title.setPadding(DensityUtil.dp2px(31), 0, 0, 0)
    }

    override fun initData(savedInstanceState: Bundle?) {
        initBackground()

        val backButton = binding.ivBack
        backButton.onSingleClick {
            finish()
        }

        adjustLayoutMargins()
        initFloatingPlayer()

        // bind must run before refresh so the delegate holds the binding and view model it
        // updates.
        viewDelegate.bind(binding, viewModel)
        viewDelegate.refresh()
        StoryAdFetch.prefetchConfigs()
    }

    override fun onDestroy() {
        super.onDestroy()
        floatingController?.release()
        viewDelegate.release()
    }

    override fun onResume() {
        super.onResume()
        BackgroundAudioHelper.onPageResume()
    }
}
