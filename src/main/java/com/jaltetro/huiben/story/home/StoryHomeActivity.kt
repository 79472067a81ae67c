/*
 * Runs the story home screen: initData starts the guild-time update, registers for EventBus audio
 * events, enlarges the float view on tablets, sets up the list, builds the play controller and
 * loads the home data. The adapter is shared by all of these, and its fast-car play handle goes
 * both into the data request and into PlayHandles alongside a FloatPlayHandle over the float view.
 * Audio events come in on the main thread and are passed to the play controller. onDestroy removes
 * the EventBus registration and the scroll listener, and detaches the controller.
 */
package com.jaltetro.huiben.story.home

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.jaltetro.huiben.base.BaseActivity
import com.jaltetro.huiben.story.StoryLayoutIds
import com.jaltetro.huiben.story.StoryResIds
import com.jaltetro.huiben.story.StoryViewIds
import com.jaltetro.huiben.story.adapter.StoryHomeAdapter
import com.jaltetro.huiben.story.databinding.StoryActivityHomeBinding
import com.jaltetro.huiben.story.home.play.FloatPlayHandle
import com.jaltetro.huiben.story.home.play.PlayHandles
import com.jaltetro.huiben.story.utils.StoryGuildTimeUtils
import com.jaltetro.huiben.util.BackgroundAudioHelper
import com.jaltetro.huiben.util.DensityUtils
import com.jaltetro.huiben.util.DeviceUtils2
import com.jaltetro.huiben.util.EventBusHelper
import com.jaltetro.huiben.util.ImmersiveUtils
import org.greenrobot.eventbus.Subscribe
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode
import event.AudioEvent
import t9.fixItemChangeAnimations

class StoryHomeActivity : BaseActivity<StoryActivityHomeBinding>(), View.OnClickListener {
    private val viewModel: StoryHomeViewModel by viewModels()
    /**
     * Lazy, so the adapter is first built in initRecyclerView and the same instance then feeds
     * initPlayController and loadData.
     */
    private val mAdapter by lazy { StoryHomeAdapter(this) }
    /**
     * Stays null until initPlayController runs; the safe calls in onAudioPlay and onDestroy skip
     * it while null.
     */
    private var playController: PlayHandles? = null

    private fun loadData() {
        lifecycleScope.launch {
            // The fast-car play handle passed here is the same object that initPlayController
            // wraps in PlayHandles.
            val result = viewModel.getStoryHomeData(mAdapter.getFastCarPlayHandle())
            mAdapter.setList(result)
            // post puts the idle-scroll check on the view's message queue, so it runs after
            // setList has handed the new rows to the list rather than in the same step.
            binding.homeRecyclerView.post {
                viewModel.onScrollIdle(binding.homeRecyclerView)
            }
        }
    }

    private fun initRecyclerView() {
        binding.homeRecyclerView.itemAnimator = null
        binding.homeRecyclerView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.homeRecyclerView.adapter = mAdapter
        // The listener object belongs to the view model, which viewModels() keeps across
        // configuration changes, so onDestroy takes it off this RecyclerView.
        binding.homeRecyclerView.addOnScrollListener(viewModel.scrollListener)
        binding.homeRecyclerView.fixItemChangeAnimations(0)
    }

    private fun initPlayController() {
        playController = PlayHandles(mAdapter.getFastCarPlayHandle(), FloatPlayHandle(binding.homeFloatView))
        // Paired with detach in onDestroy.
        playController?.attach(this)
    }

    // Tablets get a larger float window and title text
    private fun adjustFloatWindow() {
        // On phones the float view and title keep their layout sizes.
        if (!DeviceUtils2.isTablet()) {
            return
        }
        val params = binding.homeFloatView.layoutParams
        // The width of 70 and height of 49 are passed through DensityUtils.intToPx before they are
        // assigned.
        params.width = DensityUtils.intToPx(70)
        params.height = DensityUtils.intToPx(49)

        binding.homeTitle.textSize = 15f
    }

    override fun initData(savedInstanceState: Bundle?) {
        StoryGuildTimeUtils.updateGuildFinishTime(lifecycleScope)
        binding.homeImage.setOnClickListener(this)
        EventBusHelper.registerActivity(this)

        adjustFloatWindow()
        initRecyclerView()
        initPlayController()
        loadData()
    }

    override fun setLayoutId(): Int = StoryLayoutIds.story_activity_home

    override fun preInit() {
        super.preInit()
        window.statusBarColor = getColor(StoryResIds.secondResId)
        ImmersiveUtils.exitImmersive(window, true)
    }

    override fun isBaseOnWidth(): Boolean {
        return DeviceUtils2.isTablet()
    }

    /**
     * ThreadMode.MAIN delivers each AudioEvent on the main thread, so the play handles can update
     * views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAudioPlay(event: AudioEvent) {
        playController?.onPlayEvent(event)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Both ids close the screen; any other id, or a null view, is ignored.
            StoryViewIds.iv_back, binding.homeImage.id -> finish()
            else -> {}
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregisterActivity(this)
        binding.homeRecyclerView.removeOnScrollListener(viewModel.scrollListener)
        playController?.detach()
    }

    override fun onResume() {
        super.onResume()
        // Called on every return to the foreground, so background music is paused again each time
        // this screen is shown.
        BackgroundAudioHelper.pauseBgm()
    }
}
