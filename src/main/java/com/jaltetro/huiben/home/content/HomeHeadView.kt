/*
 * Inflates the home list header, using a tablet layout when DeviceUtil.isPad() is true, and sends
 * clicks from its three buttons to one handler. It also shows or hides a red-point view based on a
 * flow from the user service. That flow is collected on a MainScope only while the view is
 * attached: attaching cancels any earlier job and starts a new one, and detaching cancels it. Each
 * click plays a sound, then branches on the view id to click tracking or navigation, plus an
 * analytics event.
 */
package com.jaltetro.huiben.home.content

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.jaltetro.huiben.ServiceLocator
import com.jaltetro.huiben.home.R
import com.jaltetro.huiben.route.AppRouteService
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.IUserService
import com.jaltetro.huiben.util.AnalyticsTracker
import com.jaltetro.huiben.util.ClickTracker
import com.jaltetro.huiben.util.DeviceUtil
import com.jaltetro.huiben.util.SoundHelper
import com.jaltetro.huiben.widget.DrawableTextView
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class HomeHeadView(context: Context, attr: AttributeSet) :
    ConstraintLayout(context, attr), View.OnClickListener {

    /**
     * The service is resolved on first use, which happens inside the coroutine launched when the
     * view is attached to a window.
     */
    private val userServiceLazy: IUserService by lazy {
        ServiceLocator.instance
                .getService<ServiceRoute>(ServiceRoute::class.java)
                .getUserService()
    }
    private val userService get() = userServiceLazy

    /**
     * MainScope runs on the main dispatcher, so flow values reach the collector on the main
     * thread, where the view's visibility may be changed.
     */
    private val scope = MainScope()

    /**
     * Handle to the running collection so that attach and detach can cancel it; it is null after
     * detaching.
     */
    private var redPointJob: Job? = null

    private lateinit var vipButton: DrawableTextView
    private lateinit var parentCenterButton: DrawableTextView
    private lateinit var welfareCenterButton: DrawableTextView

    /**
     * Readable from outside so VisibilityCollector can set its visibility; only this class assigns
     * it.
     */
    lateinit var redPointView: View
        private set

    init {
        // attachToRoot is true, so the inflated views become children of this layout; the
        // findViewById calls below depend on that.
        LayoutInflater.from(context).inflate(
            if(DeviceUtil.isPad()) R.layout.home_content_list_header_pad else R.layout.home_content_list_header, this, true)

        // also stores the view in its field and passes the same view on, so the listener is set in
        // one chain.
        findViewById<DrawableTextView>(R.id.btnVip).also {
            vipButton = it
        }.setOnClickListener(this)

        findViewById<DrawableTextView>(R.id.btnParentCenter).also {
            parentCenterButton = it
        }.setOnClickListener(this)

        findViewById<DrawableTextView>(R.id.btnWelfareCenter).also {
            welfareCenterButton = it
        }.setOnClickListener(this)

        redPointView = findViewById(R.id.vRedPoint)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Cancelling first keeps at most one collector running if the view is attached again
        // without a detach in between.
        redPointJob?.cancel()
        redPointJob = scope.launch {
            // collect suspends for as long as the flow keeps emitting, and stops when the job is
            // cancelled; each Boolean it receives toggles the red point.
            userService.getRedPointFlow().collect(VisibilityCollector(this@HomeHeadView))
        }
    }

    override fun onDetachedFromWindow() {
        redPointJob?.cancel()
        redPointJob = null
        super.onDetachedFromWindow()
    }

    @SuppressLint("NonConstantResourceId")
    override fun onClick(v: View) {
        SoundHelper.instance.play(R.raw.base_effect_click)
        // An id that matches no branch gets only the click sound.
        when (v.id) {
            // This branch only records tracking events and opens nothing.
            R.id.btnVip -> {
                ClickTracker.instance.track("shop")
                AnalyticsTracker.instance.appClick {
                    this["\$screen_name"] = "主页"
                    this["\$element_name"] = "会员入口"
                }
            }

            R.id.btnParentCenter -> {
                ServiceLocator.instance
                        .getService<AppRouteService>(AppRouteService::class.java)
                        .openParentCenter()
                AnalyticsTracker.instance.appClick {
                    this["\$screen_name"] = "主页"
                    this["\$element_name"] = "设置入口"
                }
            }

            R.id.btnWelfareCenter ->{
                ServiceLocator.instance
                    .getService<AppRouteService>(AppRouteService::class.java)
                    .openWelfareCenter()
                AnalyticsTracker.instance.appClick {
                    this["\$screen_name"] = "主页"
                    this["\$element_name"] = "福利入口"
                }
            }
        }
    }
}
