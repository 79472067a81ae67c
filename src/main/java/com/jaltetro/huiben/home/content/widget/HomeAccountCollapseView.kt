/*
 * Shows a compact account entry on the home screen: an icon, plus a login button that is visible
 * only while logged out. Construction inflates the layout, and bind must then be called with the
 * home content binding. bind sizes the views for tablets, applies the current login state, and
 * wires clicks, a view report and a login-state collector that re-applies the state on each login
 * or logout.
 */
package com.jaltetro.huiben.home.content.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.jaltetro.huiben.ServiceLocator
import com.jaltetro.huiben.event.UserState
import com.jaltetro.huiben.home.content.HomeActivity
import com.jaltetro.huiben.home.databinding.HomeActivityNewContentBinding
import com.jaltetro.huiben.route.UserServiceRoute
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.DensityUtil
import com.jaltetro.huiben.util.DeviceUtil
import com.jaltetro.huiben.util.clickTrottle
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import res.BadgeResIds
import res.IdRes
import res.LayoutRes2

class HomeAccountCollapseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Lazy so the lookup runs on first use, after init has inflated the layout.
     */
    private val accountCollapseIconLazy = lazy { findViewById<AppCompatImageView>(IdRes.account_collapse_icon) }
    private val accountCollapseLoginLazy = lazy { findViewById<VisibleScreenReportImageView>(IdRes.account_collapse_login) }

    private val userServiceLazy = lazy {
        ServiceLocator.get(UserServiceRoute::class.java).getService()
    }

    private val accountCollapseIcon by accountCollapseIconLazy
    private val accountCollapseLogin by accountCollapseLoginLazy
    private val userService by userServiceLazy

    /**
     * Set only in bind; the icon click handler reads it afterwards.
     */
    private lateinit var binding: HomeActivityNewContentBinding

    init {
        LayoutInflater.from(context)
            .inflate(LayoutRes2.view_home_account_collapse, this, true)
    }

    /**
     * binding is stored first because the icon click reads it, and state is applied before
     * listeners so the first icon matches the session.
     */
    fun bind(binding: HomeActivityNewContentBinding) {
        this.binding = binding
        setupLayout()
        setListeners()
    }

    private fun setupLayout() {
        updateLayoutParams()
        updateAccountState()
    }

    // Tablets get larger icon and login button sizes
    private fun updateLayoutParams() {
        // Phones keep the XML sizes; only pads are resized.
        if (!DeviceUtil.isPad()) return
        accountCollapseIcon.layoutParams.apply {
            width = DensityUtil.dp2px(84)
            height = DensityUtil.dp2px(81)
        }
        (accountCollapseLogin.layoutParams as ViewGroup.MarginLayoutParams).apply {
            width = DensityUtil.dp2px(101)
            height = DensityUtil.dp2px(42)
            // The negative start margin pulls the button 6 dp toward the icon.
            marginStart = -DensityUtil.dp2px(6)
        }
    }

    private fun setListeners() {
        setupClickListeners()
        setupReportEvents()
        observeLoginState()
    }

    private fun setupClickListeners() {
        // Outside a HomeActivity host the click is still reported but no login opens.
        accountCollapseLogin.clickTrottle {
            AnalyseUtil.appClick {
                put("\$screen_name", "主页")
                put("\$element_name", "我的请登录")
            }
            (context as? HomeActivity)?.subFunctionModule?.showLogin("主页")
        }

        accountCollapseIcon.clickTrottle {
            // Expands the full account panel from the shared binding.
            binding.accountView.expand(true)
            AnalyseUtil.appClick {
                put("\$screen_name", "主页")
                put("\$element_name", "我的")
            }
        }
    }

    private fun setupReportEvents() {
        accountCollapseLogin?.bindReportEvent(id) {
            AnalyseUtil.appViewScreen {
                put("\$screen_name", "主页")
                put("\$title", "我的请登录")
            }
        }
    }

    /**
     * Collection is tied to the host activity's lifecycle scope; with no FragmentActivity host
     * nothing is collected, and only the state read at bind time shows.
     */
    private fun observeLoginState() {
        (binding.root.context as? FragmentActivity)?.lifecycleScope?.launch {
            // Events other than login and logout success are ignored.
            userService.flowEvent().collectLatest { event ->
                when (event.state) {
                    UserState.EVENT_LOGIN_SUCCESS -> onLogin()
                    UserState.EVENT_LOGINOUT_SUCCESS -> onLogout()
                    else -> {}
                }
            }
        }
    }

    private fun onLogin() {
        updateAccountState()
    }

    private fun onLogout() {
        updateAccountState()
    }

    /**
     * Reads the live login flag rather than the event, so both events share this path.
     */
    private fun updateAccountState() {
        if (userService.isLogin()) {
            accountCollapseLogin.isVisible = false
            accountCollapseIcon.setImageResource(BadgeResIds.img_home_account_logined)
        } else {
            accountCollapseLogin.isVisible = true
            accountCollapseIcon.setImageResource(BadgeResIds.img_home_account_logout)
        }
    }
}
