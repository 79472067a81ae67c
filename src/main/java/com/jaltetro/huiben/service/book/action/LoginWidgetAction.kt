/*
 * Shows or hides a login image button on the playback screen and wires its click to a login flow,
 * in one of two ways depending on the process. bindLoginButton stores the view and scope first,
 * since every later step reads them. In the main process, the user service supplies the current
 * state, and its login-state flow keeps the button in sync. In a sub process, a BookService
 * connects asynchronously and then reports changes through a LoginManager.LoginListener. In both
 * cases the button is GONE when logged in and VISIBLE otherwise, and a click records an analytics
 * event and passes the login call to a parental verification dialog.
 */
package com.jaltetro.huiben.service.book.action

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.jaltetro.huiben.BookService
import com.jaltetro.huiben.LoginManager
import com.jaltetro.huiben.ServiceLocator
import com.jaltetro.huiben.event.UserState
import com.jaltetro.huiben.route.UserServiceRoute
import com.jaltetro.huiben.service.IUserService
import com.jaltetro.huiben.service.book.BookServiceLocator
import com.jaltetro.huiben.service.jservice.ServiceLocator2
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.setOnSingleClick
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import logging.Logger2 as Logger
import com.jaltetro.huiben.event.UserStateEvent as LoginStateEvent

/**
 * @File: LoginWidgetAction
 * @Desc: 登录动作，把登录控件从View变成代理
 */
class LoginWidgetAction {
    private var loginButton: AppCompatImageView? = null
    private var bookService: BookService? = null
    /**
     * The sub-process listener launches its view updates in this scope; while it is null, login
     * and logout callbacks only log.
     */
    private var attachScope: CoroutineScope? = null

    /**
     * Resolved on first use; only the main-process path calls getUserService, so the sub-process
     * path never looks up this route.
     */
    private val userServiceLazy = lazy {
        ServiceLocator.getService(UserServiceRoute::class.java).get()
    }

    private fun getUserService(): IUserService {
        return userServiceLazy.value
    }

    /**
     * 主进程登录按钮处理逻辑
     */
    private fun initLoginBtnOnMainProcess(scope: CoroutineScope) {
        if (getUserService().isLogin()) {
            hideLoginButton()
        } else {
            onUnLoginState()
        }

        // The collection lives as long as the scope; release does not stop it.
        scope.launch {
            getUserService().loginStateEvents().collect(LoginStateCollector())
        }

        loginButton?.let {
            it.setOnSingleClick {
                Logger.e("login click on main process")
                reportLoginClick()
                toParentalVerifyLogin {
                    getUserService().login()
                }
            }
        }
    }

    /**
     * 子进程中登录状态变化的回调，通过bookService注册
     */
    private val mSubLoginCallback = object : LoginManager.LoginListener {
        override fun onLogout(reffer: String, pointReffer: String) {
            Logger.e("onLogout success${if(attachScope==null) ",attchScope is null" else ""}")
            attachScope?.launch {
                onUnLoginState()
            }

        }

        override fun onLogin(reffer: String, pointReffer: String) {
            Logger.e("login success${if(attachScope==null) ",attchScope is null" else ""}")
            attachScope?.launch {
                hideLoginButton()
            }
        }
    }

    /**
     * 子进程登录按钮处理逻辑
     */
    private fun initLoginBtnOnSubProcess() {
        // bookService stays null until this callback runs, so a release before then has no
        // listener to remove.
        BookServiceLocator.BookServiceProvider.connect { service: BookService ->
            bookService = service
            Logger.e("service is connected success")
            initLoginBtnOnSubProcessConnected()
        }
    }

    /**
     * 子进程登录按钮处理逻辑(服务连接成功后)
     */
    private fun initLoginBtnOnSubProcessConnected() {
        val service = bookService
        if (service == null) {
            Logger.i("bookService is null")
            return
        }

        if (service.isLogin()) {
            hideLoginButton()
        } else {
            onUnLoginState()
        }

        // Registered after the initial state is applied, so later changes arrive through
        // mSubLoginCallback until release removes it.
        service.addLoginListener(mSubLoginCallback)

        loginButton?.let {
            it.setOnSingleClick {
                Logger.e("login click on sub process")
                reportLoginClick()
                toParentalVerifyLogin {
                    // Reads bookService at click time, so after release a click no longer logs in.
                    bookService?.login("", "")
                }
            }
        }

    }

    /**
     * 隐藏登录按钮
     */
    private fun hideLoginButton() {
        loginButton?.visibility = View.GONE
    }

    /**
     * 显示登录按钮
     */
    private fun onUnLoginState() {
        loginButton?.visibility = View.VISIBLE
        // Sent every time the logged-out state is applied, both at bind time and on each logout
        // event.
        AnalyseUtil.appViewScreen {
            put("\$screen_name", "播放页")
            put("\$title", "请登录")
        }
    }

    // [播放页]请登录 点击
    private fun reportLoginClick() {
        AnalyseUtil.trackAppClick {
            put("\$screen_name", "播放页")
            put("\$element_name", "请登录")
        }
    }

    /**
     * 弹出家长验证框，并传入登录回调
     */
    private fun toParentalVerifyLogin(loginInvoke: () -> Unit) {
        val dialogService = ServiceLocator2.getDialogService()
        // Without a dialog service, the click ends here and no login is started.
        if (dialogService == null) { return }
        val verify = dialogService.createParentVerify("播放页", loginAction = loginInvoke)
        // Shown on the top activity's fragment manager and tagged with this class's simple name;
        // if verify is null, nothing is shown.
        verify?.circle((ActivityUtils.getTopActivity() as FragmentActivity).supportFragmentManager)?.setTag(LoginWidgetAction::class.java.simpleName)?.show()
    }

    /**
     * 绑定登录按钮
     */
    fun bindLoginButton(isSubProcess: Boolean, targetView: AppCompatImageView, scope: CoroutineScope) {
        loginButton = targetView
        attachScope = scope
        if (isSubProcess) {
            initLoginBtnOnSubProcess()
        } else {
            initLoginBtnOnMainProcess(scope)
        }
    }

    /**
     * Clears only the sub-process connection; loginButton and attachScope are left set.
     */
    fun release() {
        bookService?.removeLoginListener(mSubLoginCallback)
        bookService = null
    }

    /**
     * 监听主进程登录状态变化
     */
    private inner class LoginStateCollector : FlowCollector<LoginStateEvent> {
        override suspend fun emit(value: LoginStateEvent) {
            // Events of any other type leave the button unchanged.
            if (value.type == UserState.EVENT_LOGIN_SUCCESS) {
                hideLoginButton()
            } else if (value.type == UserState.EVENT_LOGINOUT_SUCCESS) {
                onUnLoginState()
            }
        }
    }
}
