/*
 * Gates the pop sequence on login and then hands off to AgeDivisionChain through proceed. showPop
 * stores the activity and proceeds at once if the user is logged in; otherwise it fetches a remote
 * switch, and when the switch is missing or on, startToLogin begins collecting user events and
 * requests login. The first collected event ends the collector and proceeds with the stored
 * activity.
 */
package com.jaltetro.huiben.home.content.pop

import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.ActivityUtils
import com.jaltetro.huiben.ServiceManager
import com.jaltetro.huiben.ad.bean.FunSwitch
import com.jaltetro.huiben.home.content.HomeActivity
import com.jaltetro.huiben.route.UserServiceProvider
import com.jaltetro.huiben.service.IUserService
import com.jaltetro.huiben.service.getConfigService

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LoginChain : PopChain {

    companion object {
        fun launch(ac: HomeActivity) {
            val chain = ChainHelper.getChain(LoginChain::class.java)
            ac.setCurrentChain(chain)
            chain.showPop(ac)
        }
    }

    /**
     * Set by showPop so the event collector can proceed without capturing an activity.
     */
    private var activity: HomeActivity? = null

    private val userService: IUserService by lazy {
        ServiceManager.getIService(UserServiceProvider::class.java).getUserService()
    }

    private var loginJob: Job? = null

    private fun cancelJob() {
        loginJob?.cancel()
        loginJob = null
    }

    override fun onCreate(activity: HomeActivity) {
        super.onCreate(activity)
    }

    override fun onResume(activity: HomeActivity) {
        super.onResume(activity)
    }

    override fun onDisplay(activity: HomeActivity) {
        super.onDisplay(activity)
    }

    /**
     * cancelJob here cancels the coroutine running this collect, so only the first event is
     * handled; proceed then finds loginJob already null.
     */
    private suspend fun listenLoginEvents() {
        userService.observeUserEvent().collect {
            cancelJob()
            val ac = activity
            if (ac != null) proceed(ac)
        }
    }

    private fun startToLogin(ac: HomeActivity) {
        // If another activity is on top, no collector or login starts and this call leads nowhere.
        if (ActivityUtils.getTopActivity() != ac) return
        // Both coroutines run in the activity's lifecycleScope, so they are cancelled when the
        // activity is destroyed.
        loginJob = ac.lifecycleScope.launch {
            listenLoginEvents()
        }
        ac.lifecycleScope.launch {
            ac.getPopViewModel().setPopEnable(false)
            ac.getLoginViewModel().setWaitingLogin(true)
            userService.login(source = "绘本入口")
        }
    }

    fun proceed(ac: HomeActivity) {
        cancelJob()
        AgeDivisionChain.launch(ac)
    }

    fun showPop(ac: HomeActivity) {
        activity = ac
        val isLogin = userService.isLogin()
        if (isLogin) {
            proceed(ac)
        } else {
            // If getConfigService() returns null, the callback never runs and neither login nor
            // proceed happens.
            getConfigService()?.fetchConfig("PreLoginSwitcher", FunSwitch::class.java) {
                // A null config counts as the switch being on, so login is attempted by default.
                if (it == null || it.funSwitch) {
                    // 执行登录逻辑
                    startToLogin(ac)
                } else {
                    // 跳过登录逻辑
                    proceed(ac)
                }
            }
        }
    }

}
