/*
 * Base activity for the account screens, with a fixed onCreate order. It first registers with
 * ResultNotify and the activity manager, then sets the theme and an edge-to-edge window before
 * super.onCreate. After that it creates the optional page sensor, inflates the UI provider's
 * layout, calls initView and sets the orientation. A back press either reports a cancel result
 * through ResultNotify or finishes every activity and kills the process. A change in orientation
 * re-inflates the layout and runs initView again, and onDestroy undoes both registrations.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.base

import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout

import cn.quanozo.setCutoutMode
import cn.ralneza.jaltetro.android.client.feat.account.basic.buried.PageSensor
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.CredentialType
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperateType
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.Status
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.R
import cn.ralneza.jaltetro.android.client.feat.account.ui.manager.AccountActivityManger
import cn.ralneza.jaltetro.android.client.feat.account.ui.manager.ActivityLifeCycleListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.UIProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.resultnotify.IPageLife
import cn.ralneza.jaltetro.android.client.feat.account.ui.resultnotify.ResultNotify
import cn.ralneza.jaltetro.android.client.feat.account.ui.screen.ScreenOrientationUtils
import cn.ralneza.jaltetro.android.client.feat.account.util.ProgressUtils

import kotlin.math.min

/**
 * The UI type parameter ties each subclass to its own provider. uiProvider is lateinit and is
 * assigned in onCreate just before setContentView, so reading it earlier throws.
 */
abstract class BaseActivity<UI : UIProvider> : AppCompatActivity(), IPageLife {

    /**
     * Stays null unless needPageSensor returns true; every use goes through a safe call.
     */
    var pageSensor: PageSensor? = null
        protected set

    lateinit var uiProvider: UI

    /**
     * warning 需要重写
     * [createUIProvider]
     * [getPageName]
     */


    abstract fun createUIProvider(): UI
    abstract fun getPageName(): String
    abstract fun needPageSensor(): Boolean
    /**
     * Called from onCreate with the saved state, and again with null after each orientation
     * change, against a freshly set layout.
     */
    abstract fun initView(savedInstanceState: Bundle?)

    /**
     * 获取orientation 方向 , 注意：如果返回值不为空, [ScreenOrientationUtils.initOrientation]方法无效
     */
    protected open fun suitOrientation() = true

    /**
     * A non-null value goes straight to requestedOrientation, and then suitOrientation and
     * initOrientation are skipped.
     */
    open fun getOrientation(): Int? = null


    /**
     * Built from the current flow with NoOne as both credential and operation type and with Cancel
     * status. Sent when the user backs out.
     */
    open fun createCancelAccountResultCode(): AccountResultCode {
        return AccountResultCode(
            AccountManager.me.currentMyFlow,
            CredentialType.NoOne,
            OperateType.NoOne,
            Status.Cancel
        )
    }

    /**
     * Neither function is open and both return true, so applyTheme takes the light-icon branches
     * for status and navigation bars.
     */
    protected fun isLightStatusBar() = true
    protected fun isLightNavigationBar() = true

    /**
     * When false, onCreate does not register the page with ResultNotify, and back presses fall
     * through to the default behaviour.
     */
    open fun addPage2ResultNotify(): Boolean {
        return true
    }

    open fun addToAccountActivityManger(): Boolean {
        return true
    }

    /**
     * Only consulted when ResultNotify says the page cannot quit by itself. Returning false in
     * that case kills the process on back.
     */
    open fun openBackFinish(): Boolean {
        return true
    }

    /**
     * Sets the status bar first, then the navigation bar on API 26 and above, then the display
     * cutout mode on API 28 and above. Last, it stops the content view from fitting system
     * windows, so content draws under the bars.
     */
    private fun applyTheme(
        activity: AppCompatActivity,
        hideStatusBarBackground: Boolean = true
    ) {


        withWindow(activity, hideStatusBarBackground)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (isLightNavigationBar()) {
                activity.window.navigationBarColor = Color.WHITE
                // Reads the flags left by withWindow and ORs in the new one, so the status bar and
                // fullscreen flags set there are kept.
                activity.window.decorView.systemUiVisibility =
                    activity.window.decorView.systemUiVisibility or
                        View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            } else {
                activity.window.decorView.systemUiVisibility =
                    activity.window.decorView.systemUiVisibility and
                        View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
            }
        }

        val contentView = activity.window.findViewById<View>(android.R.id.content)

        //Android P的刘海屏处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The window's attributes are edited and then assigned back, because changes to the
            // LayoutParams object take effect only through that setter. SHORT_EDGES lets content
            // extend into the cutout.
            activity.window.attributes.apply {
                this.setCutoutMode(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES)
                activity.window.attributes = this
            }
        }

        // With LAYOUT_FULLSCREEN set, turning this off stops the content view from getting status
        // bar padding.
        setFitsSystemWindows(contentView, false)


    }

    private fun withWindow(
        activity: AppCompatActivity,
        hideStatusBarBackground: Boolean
    ) {
        val window = activity.window

        // Starts from the current flags so unrelated bits survive. The light status flag is ORed
        // in or masked out with inv().
        val decorViewSystemUi = window.decorView.systemUiVisibility

        val statusVisible =
            if (isLightStatusBar()) {
                decorViewSystemUi or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                decorViewSystemUi and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }

        // applyTheme passes the default true. A transparent status bar color needs
        // FLAG_TRANSLUCENT_STATUS cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added. The false
        // branch uses the translucent overlay instead.
        if (hideStatusBarBackground) {
            //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // 设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT

        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        // LAYOUT_FULLSCREEN is added in both branches, so the layout always extends behind the
        // status bar.
        window.decorView.systemUiVisibility = statusVisible or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }

    /**
     * [View.setFitsSystemWindows]
     *  1. fitsSystemWindows 为 true 时, view 将会调整自身 padding 来填充系统窗口
     *  2. [DrawerLayout] 修改的是它的第一个子View
     *
     */

    private fun setFitsSystemWindows(view: View?, applySystemFits: Boolean) {

        // A null view, such as a DrawerLayout with no children, ends the recursion.
        view ?: return

        // DrawerLayout must be matched before ViewGroup because it is itself a ViewGroup.
        when (view) {

            //drawerLayout 取第一个子View的fitsSystemWindows属性去修改
            is DrawerLayout -> {
                setFitsSystemWindows(
                    view = view.getChildAt(0),
                    applySystemFits = applySystemFits
                )
            }

            is ViewGroup -> {
                view.fitsSystemWindows = applySystemFits
                // Child drawing is also clipped to the padding.
                view.clipToPadding = true
            }

            else -> {
                view.fitsSystemWindows = applySystemFits
            }
        }
    }

    /**
     * Only an actual change of orientation is handled, compared with the value recorded in
     * onCreate; other configuration changes do nothing here. The layout is set again, insets are
     * requested so the new views get them, and initView runs with no saved state.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val orientation = newConfig.orientation
        if (oldOrientation != orientation) {
            oldOrientation = orientation
            setContentView(uiProvider.getLayoutId())
            window.findViewById<View>(android.R.id.content).requestApplyInsets()
            initView(null)
        }
    }

    private fun tryNotifyCancel() {
        // Hands ResultNotify this page together with the cancel result code.
        ResultNotify.getInstance().pageDestroy(this, createCancelAccountResultCode())
    }


    //用户按了回退键时，默认标记为取消
    override fun onBackPressed() {

        if (!addPage2ResultNotify()) {
            super.onBackPressed()
            return
        }

        // Process kill happens only when ResultNotify says the page cannot quit by itself and
        // openBackFinish is false. The other branch logs a close click and reports the cancel, but
        // does not call super.onBackPressed. Ending the page there is left to ResultNotify, for
        // example through pageLifeDestroy.
        if (!ResultNotify.getInstance().canQuiteBySelf(this) && !openBackFinish()) {
            //点击返回回结束进程
            ActivityLifeCycleListener.finishAll()
            ProgressUtils.killProgress()
            AccountLogger.i(":杀掉进程", "")
        } else {
            pageSensor?.elementClick("关闭")
            tryNotifyCancel()
        }

    }


    /**
     * -1 matches no real orientation; onCreate records the starting orientation here.
     */
    private var oldOrientation = -1

    /**
     * Subclasses must call super because the layout, uiProvider and initView are all set up here.
     */
    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {

        AccountLogger.i(":创建控制器", javaClass.simpleName)

        if (addPage2ResultNotify()) {
            ResultNotify.getInstance().pageCreate(this)
        }

        if (addToAccountActivityManger()) {
            AccountActivityManger.addActivity(this)
        }

        val style = AccountManager.me.accountUiConfig.style
        // A configured style of -1 selects the SDK's default theme. setTheme comes before
        // super.onCreate and setContentView so that the theme applies to the inflated views.
        setTheme(if (style == -1) R.style.Theme_AccountSDK else style)

        //状态栏样式设置 + 屏幕刘海兼容
        applyTheme(this)

        // Window flags and theme are already applied by this point.
        super.onCreate(savedInstanceState)

        if (needPageSensor()) {

            pageSensor =
                PageSensor(getPageName(), AccountManager.me.getSensorCallback())

        }

        pageSensor?.appViewScreen()

        uiProvider = createUIProvider()
        setContentView(uiProvider.getLayoutId())
        // Recorded so that onConfigurationChanged can tell a real orientation change apart from
        // other configuration changes.
        oldOrientation = resources.configuration.orientation

        initView(savedInstanceState)

        getOrientation()?.also {
            requestedOrientation = it
        } ?: run {
            if (suitOrientation()) {
                ScreenOrientationUtils.initOrientation(this)
            }
        }

    }

    override fun onDestroy() {

        AccountLogger.i(":销毁控制器", javaClass.simpleName)
        super.onDestroy()

        //只移除所在的 ， 取消已经被 ResultNotify remove
        ResultNotify.getInstance().checkPageRemove(this)

        // Called even when addToAccountActivityManger returned false.
        AccountActivityManger.removeActivity(this)
    }

    /** 处理让页面生命周期结束 */
    override fun pageLifeDestroy() {
        // Lets code holding this page as an IPageLife end it.
        finish()
    }

    // 手机号脱妆
    protected fun String.phoneShadow(): String {
        val chars = toCharArray()
        val start = 3
        val end = 6
        for (i in start until min(end, chars.size)) {
            chars[i] = '*'
        }

        return String(chars)

    }
}
