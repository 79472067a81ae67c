/*
 * Shows the accounts linked to the signed-in user and lets the user switch to one, remove one, or
 * sign in with another account and link it. initView binds views through the UI provider, wires
 * the adapter and buttons, then loadData fetches the linked list and diffs it into the adapter. A
 * successful switch or link goes through notifyChangeLoginUser, which wipes stored user data,
 * saves the new user and reports to the binder callback read from the intent in onCreate. The
 * resume flag and addRelativeResultCode hold back linking until the page is visible again. A token
 * error at any step reports TokenError and closes the page.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.activity.account

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.manager.LoginAuthSaveUserInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCodeBinderCallback
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.CredentialType
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.MyFlow
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperateType
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.Status
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.AccountSwitchStorage
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.UserPackInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.UserRelativeAccountItem
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.provider.UserInfoProviderProtocol
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.R
import cn.ralneza.jaltetro.android.client.feat.account.ui.adapter.AccountSwitchAdapter
import cn.ralneza.jaltetro.android.client.feat.account.ui.base.BaseLoadingActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.click.setOnSingleClickListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.account.AccountSwitchProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.AccountConfigurationParseUtils

import com.google.gson.Gson

class AccountSwitchActivity : BaseLoadingActivity<AccountSwitchProvider>() {
    private val tag = AccountSwitchActivity::class.java.simpleName

    override fun getPageName(): String {
        return "SDK-切换账号列表"
    }

    override fun createUIProvider(): AccountSwitchProvider {
        return AccountManager.me.accountUiConfig.accountSwitchProvider
    }

    /**
     * Result sent by onBackPressed when the user leaves without switching; flow AccountSwitch, no
     * credential or operation, status Cancel.
     */
    override fun createCancelAccountResultCode(): AccountResultCode {
        return AccountResultCode(
            MyFlow.AccountSwitch,
            CredentialType.NoOne,
            OperateType.NoOne,
            Status.Cancel
        )
    }

    /**
     * Read from the intent in initView before any click can happen; lunchLogin edits getUserInfo
     * and loginOrientation on this same object, so those edits stay for later launches.
     */
    private lateinit var bindConfiguration: AccountConfiguration

    // 关闭按钮
    private lateinit var btnNavClose: View

    // 整个列表的管理按钮
    private lateinit var btnManager: TextView

    // 登陆其他账号按钮
    private lateinit var btnLoginOther: View

    // 列表视图
    private lateinit var recyclerView: RecyclerView

    // 点击管理列表子项要弹出的提示
    private lateinit var managerTipsView: View

    // 回调的代表
    private var callback: AccountResultCodeBinderCallback? = null

    // recyclerview 适配器
    private lateinit var adapter: AccountSwitchAdapter

    // 标记当前页面是否是可见状态
    // 不可见状态用户登陆了新的用户，应该把当前用户添加为子账号
    private var resume = false

    // resume 为 true 的时候是否要重新加载列表
    private var refreshListWhenResume = false

    /**
     * A successful login result that arrived while the page was not resumed; onResume replays it
     * through addUserRelative and then clears it.
     */
    private var addRelativeResultCode: AccountResultCode? = null

    /**
     * Forces portrait on the shared configuration, stores the callback in listener so it outlives
     * this call, then opens the login page with that stored callback.
     */
    private fun lunchLogin(
        getUserInfo: Boolean = false,
        callback: (resultCode: AccountResultCode) -> Unit
    ) {
        bindConfiguration.getUserInfo = getUserInfo
        // 登陆页只允许竖屏
        bindConfiguration.loginOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        listener.userListener = callback
        AccountManager.me.showLoginActivity(
            this,
            bindConfiguration,
            listener.userListener
        )
    }

    /**
     * Holder for the most recent login callback; each lunchLogin call overwrites userListener.
     */
    inner class AccountResultCallback {
        var userListener: ((resultCode: AccountResultCode) -> Unit)? = null
    }

    private val listener = AccountResultCallback()

    /**
     * The configuration is parsed first because the close button and login launches read it. Every
     * view is found by an id from the provider. The adapter's first lambda switches to the tapped
     * account and the second removes it, and both also log a click event.
     */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        bindConfiguration =
            AccountConfigurationParseUtils.getAccountConfigurationFromIntent(getPageName(), intent)
        uiProvider.apply {
            btnNavClose = findViewById(getNavCloseButtonId())
            btnManager = findViewById(getManagerButtonId())
            btnLoginOther = findViewById(getAddOtherAccountId())
            recyclerView = findViewById(getListRecyclerViewId())
            managerTipsView = findViewById(getTipsTextId())
            adapter = AccountSwitchAdapter(
                itemProvider(),
                {
                    switchLoginUser(it)
                    pageSensor?.elementClick("账号登录")
                },
                {
                    removeAccountRelative(it)
                    pageSensor?.elementClick("移除")
                }
            )
        }

        recyclerView.adapter = adapter
        // The close button is shown only when the configuration sets isClose.
        btnNavClose.visibility =
            if (bindConfiguration.isClose) View.VISIBLE else View.GONE
        btnNavClose.setOnSingleClickListener {
            onBackPressed()
        }

        // 管理按钮，支持切换列表是否可以点击
        btnManager.setOnSingleClickListener {
            pageSensor?.elementClick("管理")
            // Works on copies, so the items held by the adapter are not changed in place; the
            // whole list is then replaced and redrawn.
            val removeList = adapter.listData.copyListItemData()

            // The tag stored under the button's own id records the mode, with true meaning manage
            // mode. Entering manage mode clears loginStatus on every item, shows the tips and
            // hides the add button. Leaving it sets loginStatus back and reverses the views.
            if (isPageInLogin()) {
                btnManager.setTag(btnManager.id, true)
                btnManager.text = getString(R.string.account_switch_manager_cancel_text)
                removeList?.forEach {
                    it.loginStatus = false
                }
                managerTipsView.visibility = View.VISIBLE
                btnLoginOther.visibility = View.GONE
            } else {
                btnManager.setTag(btnManager.id, false)
                btnManager.text = getString(R.string.account_switch_manager_text)
                removeList?.forEach {
                    it.loginStatus = true
                }
                managerTipsView.visibility = View.GONE
                btnLoginOther.visibility = View.VISIBLE
            }
            adapter.listData = removeList ?: mutableListOf()
            adapter.notifyDataSetChanged()
        }

        // 添加用户
        btnLoginOther.setOnSingleClickListener {
            pageSensor?.elementClick("添加")
            loginAndAddAccountRelative()
        }

        loadData()
    }

    /**
     * Returns a new list with each item copy()'d. A null receiver gives an empty list, so the
     * result is never null despite the nullable type.
     */
    private fun MutableList<UserRelativeAccountItem>?.copyListItemData():
            MutableList<UserRelativeAccountItem>? {
        val copyList = mutableListOf<UserRelativeAccountItem>()
        this?.forEach {
            copyList.add(it.copy())
        }
        return copyList
    }


    /**
     * 是否处于登录（非管理）状态
     */
    private fun isPageInLogin() = btnManager.getTag(btnManager.id) != true

    // 所有网络请求都需要判断 是否token 过期
    private fun loadData(showLoading: Boolean = true) {
        // A token error finishes the page. Any other failure shows one fallback item built from
        // the cached user pack: the baby's avatar and nickname, the user id as Int, and both flags
        // true. On success each item takes loginStatus from the current mode before the list is
        // diffed in, so a reload during manage mode keeps items in manage mode.
        showSwitchLoading(showLoading)
        AccountCoreManager.me.accountSwitchUserRelativeList(object :
            OperationCallBack<List<UserRelativeAccountItem>>(this) {
            override fun onOperateFailed(operationError: OperationError) {
                disMissLoading()
                if (operationError.isTokenError()) {
                    tokenErrorLogin()
                } else {
                    //  还有一种接口连接不上，或者其他错误，目前的措施是，用本地缓存的用户来插入
                    val userPack = UserInfoProviderProtocol.userPackInfo
                    val userInfo = userPack.userInfo
                    val list = mutableListOf<UserRelativeAccountItem>()
                    list.add(
                        UserRelativeAccountItem(
                            userPack.babyInfo?.avatarUrl,
                            null,
                            null,
                            userPack.babyInfo?.nickname,
                            userInfo?.id?.toInt(),
                            true,
                            true
                        )
                    )
                    handleAccountGroupItem(list)
                }
            }

            override fun onOperateSucceed(result: List<UserRelativeAccountItem>) {
                disMissLoading()
                result.forEach {
                    // 是否登陆实体
                    it.loginStatus = isPageInLogin()
                    // 是否是当前登陆用户
                    it.isLoginUser = with(UserRelativeAccountItem) { it.isLoginItem() }
                }
                handleAccountGroupItem(result.toMutableList())
            }
        })
    }

    private fun tokenErrorLogin() {
        callback?.notifyResult(
            AccountResultCode(
                MyFlow.AccountSwitch,
                status = Status.TokenError
            ), true
        )
        callback = null
        finish()
    }

    /**
     * Items count as the same row when their userId matches, and as unchanged when equals holds.
     * Example: old [A(1), B(2)] and new [B(2), C(3)] give a removal of A and an insertion of C.
     * The list is swapped before dispatch so rebinding reads the new data.
     */
    private fun handleAccountGroupItem(data: MutableList<UserRelativeAccountItem>) {
        val listData = adapter.listData
        val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int {
                return listData.size
            }

            override fun getNewListSize(): Int {
                return data.size
            }

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return listData[oldItemPosition].userId == data[newItemPosition].userId
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return listData[oldItemPosition] == data[newItemPosition]
            }
        })
        adapter.listData = data
        diffResult.dispatchUpdatesTo(adapter)
    }

    /**
     * While the login page is still on top (resume false), the result is parked and onResume calls
     * this again. The user JSON (or "{}" when absent) is parsed for its auth token. A true result
     * saves the JSON, makes that user current and reloads without a spinner. A false result or a
     * non-token failure only hides loading.
     */
    private fun addUserRelative(resultCode: AccountResultCode) {
        if (!resume) {
            addRelativeResultCode = resultCode
            return
        }
        val userInfo = resultCode.userInfo ?: "{}"
        val rsp = Gson().fromJson(userInfo, UserPackInfo::class.java)
        showLoading()
        AccountCoreManager.me.addUserRelative(
            rsp?.authInfo?.authToken,
            object : OperationCallBack<Boolean>(this) {
                override fun onOperateFailed(operationError: OperationError) {
                    disMissLoading()
                    if (operationError.isTokenError()) {
                        tokenErrorLogin()
                    }
                }

                override fun onOperateSucceed(result: Boolean) {
                    if (result) {
                        AccountSwitchStorage.saveRelativeUserInfo(userInfo)
                        notifyChangeLoginUser(resultCode)
                        loadData(false)
                    } else {
                        disMissLoading()
                    }
                }
            })
    }

    /**
     * 切换到指定的关联账号，本地没有该账号信息时走登陆流程
     * @param showLoading 切换登陆用户的时候在loading
     */
    private fun switchLoginUser(info: UserRelativeAccountItem, showLoading: Boolean = true) {
        // A null userId becomes an empty uid lookup. With no stored user info the login flow runs
        // instead. Otherwise the stored token is used to switch. Failures are checked in order: a
        // switch-account error deletes the stored info and asks for a login. A token error closes
        // the page. A network or service error leaves the page as it is. Anything else asks for a
        // login. On success the returned user JSON is saved and reported as Success.
        val userInfo =
            AccountSwitchStorage.getRelativeUserInfoByUid(
                info.userId?.toString() ?: ""
            )
        val authToken = userInfo?.authInfo?.authToken
        if (userInfo?.userInfo == null) {
                loginAndAddAccountRelative()
        } else {
            showSwitchLoading(showLoading)
            // 以前有信息，拿着老的token 进行一下操作
            AccountCoreManager.me.switchAccount(authToken, object :
                OperationCallBack<String>(this) {
                override fun onOperateFailed(operationError: OperationError) {
                    disMissLoading()
                    if (operationError.isSwitchAccount()) {
                        AccountSwitchStorage.removeUserInfo(info.userId?.toString() ?: "")
                        loginAndAddAccountRelative()
                        return
                    }
                    if (operationError.isTokenError()) {
                        tokenErrorLogin()
                        return
                    }
                    // 呼叫服务失败，或者网络失败
                    if (operationError.isNetworkServiceError() || operationError.isNetWorkError()) {
                        return
                    }
                    // 走登陆流程
                    loginAndAddAccountRelative()
                }

                override fun onOperateSucceed(result: String) {
                    AccountSwitchStorage.saveRelativeUserInfo(result)
                    notifyChangeLoginUser(
                        AccountResultCode(
                            MyFlow.AccountSwitch,
                            status = Status.Success,
                            userInfo = result
                        )
                    )
                    loadData(false)
                }
            })
        }
    }

    private fun notifyChangeLoginUser(accountResultCode: AccountResultCode) {
        // Acts only on Success with non-empty user info other than "{}". Old data is wiped before
        // the new user is saved, then the provider and the caller are told. The callback is kept,
        // so the page stays open and can report again.
        if (accountResultCode.status === Status.Success && isLoginSuccess(accountResultCode)) {
            // if login is success, clear old user data
            UserInfoProviderProtocol.wipeOut()
            LoginAuthSaveUserInfo.saveUserInfo(tag, accountResultCode.userInfo ?: "", false)
            UserInfoProviderProtocol.notifyUserResult(
                accountResultCode, callback != null
            )
            callback?.notifyResult(accountResultCode, true)
        }
    }

    /**
     * The local copy is deleted only when the server returns true, but the list reloads either
     * way. Non-token failures only hide loading.
     */
    private fun removeAccountRelative(info: UserRelativeAccountItem, showLoading: Boolean = true) {
        showSwitchLoading(showLoading)
        AccountCoreManager.me.removeAccountRelative(
            info.userId?.toString() ?: "",
            object : OperationCallBack<Boolean>(this) {
                override fun onOperateFailed(operationError: OperationError) {
                    disMissLoading()
                    if (operationError.isTokenError()) {
                        tokenErrorLogin()
                        return
                    }
                }

                override fun onOperateSucceed(result: Boolean) {
                    if (result) {
                        AccountSwitchStorage.removeUserInfo(info.userId?.toString() ?: "")
                    }
                    loadData(false)
                }
            })
    }

    private fun isLoginSuccess(resultCode: AccountResultCode?): Boolean {
        // Example: null, "" and "{}" all give false; any other string gives true.
        return resultCode != null && !TextUtils.isEmpty(resultCode.userInfo) && "{}" != resultCode.userInfo
    }

    private fun showSwitchLoading(showLoading: Boolean) {
        if (showLoading) {
            showLoading()
        }
    }

    /**
     * Opens login with getUserInfo true; only a successful result carrying user info goes on to
     * linking.
     */
    private fun loginAndAddAccountRelative() {
        // 跳入登陆页面 - 拿取用户信息，并添加为子账号
        lunchLogin(true) {
            // 先check是否可以添加，
            if (it.status == Status.Success && isLoginSuccess(it)) {
                addUserRelative(it)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Set first so the replayed addUserRelative below runs instead of parking the result
        // again.
        resume = true

        // 如果存在 addRelative，就应该执行
        if (addRelativeResultCode != null) {
            addUserRelative(addRelativeResultCode!!)
        } else if (refreshListWhenResume) {
            loadData(true)
        }
        addRelativeResultCode = null
        refreshListWhenResume = false
    }

    override fun onStop() {
        super.onStop()
        // Pause and stop both mark the page not visible, so a login finishing behind another
        // screen is deferred.
        resume = false
    }

    override fun onPause() {
        super.onPause()
        resume = false
    }

    override fun onLoadErrorClick() {
        disMissLoadError()
        showLoading()
        loadData()
    }

    override fun addToAccountActivityManger() = false
    override fun needPageSensor() = true
    override fun addPage2ResultNotify() = false

    override fun onBackPressed() {
        // Cancel is reported once and the callback is dropped, so no later path reports again.
        callback?.notifyResult(createCancelAccountResultCode(), true)
        callback = null
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // 轻易不要对 BinderCallback 的相关代码进行变动
        callback = parseBinderCallback()
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only drops the reference; no result is sent when the page is destroyed without going
        // back.
        callback = null
    }

    companion object {
        /**
         * The key is the package name followed by "BINDER_CALL_BACK", the same key startActivity
         * writes. It returns null when the extra is missing or has another type.
         */
        fun Activity.parseBinderCallback(): AccountResultCodeBinderCallback? {
            return intent?.extras?.getBinder(
                packageName + "BINDER_CALL_BACK"
            ) as? AccountResultCodeBinderCallback
        }


        fun startActivity(
            activity: Activity,
            bindConfiguration: AccountConfiguration,
            callback: AccountResultCodeBinderCallback?,
        ) {
            // The configuration goes in as the "EXTRA_LOGIN_CONFIG" extra, while the binder goes
            // through a Bundle because Intent has no extra setter for an IBinder. The callback may
            // be null.
            Intent(activity, AccountSwitchActivity::class.java).apply {
                val bundle = Bundle()
                putExtra("EXTRA_LOGIN_CONFIG", bindConfiguration)
                bundle.putBinder(activity.packageName + "BINDER_CALL_BACK", callback)
                putExtras(bundle)
            }.run {
                activity.startActivity(this)
            }
        }
    }
}
