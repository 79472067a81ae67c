/*
 * Shows a login prompt on the primary view and hides the countdown view. bindData subscribes to
 * the user service's state flow and sets a click that logs analytics and then opens login. A
 * login-success event seen while this activity is topmost goes to dispatchVipState, and onUnbind
 * cancels the subscription and clears the click.
 */
package com.jaltetro.huiben.home.trysee.state

import android.view.View
import androidx.lifecycle.coroutineScope
import com.blankj.utilcode.util.ActivityUtils
import com.jaltetro.huiben.ServiceLocator
import com.jaltetro.huiben.event.UserState
import com.jaltetro.huiben.route.UserServiceRoute
import com.jaltetro.huiben.service.IUserService
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.setOnClick
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.Logger2 as Logger

class NewTrySeeUnLoginState(private val hasVip: (() -> Unit)?): BaseTrySeeState() {


    private var loginJob: Job? = null

    private val mUserService: IUserService by lazy {
        ServiceLocator.get(UserServiceRoute::class.java).getService()
    }

    /**
     * VIP users trigger the hasVip callback, an activity refresh and dialog dismissal, while other
     * users get a refresh state and a reloaded view model.
     */
    private fun dispatchVipState() {
        if (mUserService.isVip()) {
            hasVip?.invoke()
            handle?.checkActivityAndRefresh()
            handle?.dismissDialog()
        } else {
            handle?.launchRefreshState()
            handle?.reloadViewModel()
        }
    }

    private fun listenerLogin() {
        // Cancelling first means repeated binds keep only one collector.
        cancelLoginJob()
        // No job is created if lifecycle is null, so login events then go unhandled.
        loginJob = lifecycle?.coroutineScope?.launch {
            mUserService.userStateFlow().collectLatest {
                // 只处理当前最顶层页面的登录事件
                if (ActivityUtils.getTopActivity() != activity) {
                    Logger.error("当前activity 不是最顶层的ac")
                    return@collectLatest
                }
                if (it.event == UserState.EVENT_LOGIN_SUCCESS) {
                    dispatchVipState()
                }
            }
        }
    }

    private fun cancelLoginJob() {
        if (loginJob?.isActive == true) {
            loginJob?.cancel()
        }
        loginJob = null
    }

    override fun onUnbind() {
        cancelLoginJob()
        // Clearing the listener stops a stale click from opening login after unbinding.
        holder?.primaryView?.setOnClickListener(null)
    }

    override fun bindData() {
        holder?.primaryView?.visibility = View.VISIBLE
        holder?.countdownView?.visibility = View.GONE
        listenerLogin()
        holder?.primaryView?.apply {
            setOnClick {
                AnalyseUtil.appClick {
                    // The screen name falls back to empty when no view model is set.
                    put("\$screen_name", viewModel?.screenName()?: "")
                    put("\$element_name", "引导登录文案点击")
                }
                mUserService.showLogin(pageName = "试看入口", elementName = "试看入口")
            }
        }
    }
}
