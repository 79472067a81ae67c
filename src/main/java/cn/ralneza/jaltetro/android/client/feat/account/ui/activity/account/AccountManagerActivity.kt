/*
 * Shows the account management screen: it fetches a list of item groups from AccountCoreManager,
 * inflates one row per item into a single vertical LinearLayout, and sends row clicks to change,
 * bind or unbind screens opened through the AccountManager singleton. initView must run first,
 * because it assigns the lateinit views and bindConfiguration that the later callbacks and jumps
 * read. A failed load shows an error view, and tapping it clears the rows and loads again. The
 * log-off entry only becomes visible after a successful load.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.activity.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.Status
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.AccountManagerItem
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.R
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.ACCOUNT_MANAGER_REQUEST_CODE
import cn.ralneza.jaltetro.android.client.feat.account.ui.base.BaseLoadingActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.click.setOnSingleClickListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.account.AccountManagerProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.resultnotify.ResultNotify
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.AccountConfigurationParseUtils
import cn.ralneza.jaltetro.android.client.feat.account.ui.widget.AccountManagerDialog

/**
 * 账号管理页面
 */
internal class AccountManagerActivity : BaseLoadingActivity<AccountManagerProvider>() {

    /**
     * These views are assigned in initView from ids supplied by uiProvider; using them earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var btnNavClose: View
    private lateinit var linearLayout: LinearLayout
    private lateinit var tvLogOff: View
    /**
     * Parsed from the launch intent; it is forwarded to every bind and unbind screen, and its
     * isClose flag decides whether the close button shows.
     */
    private lateinit var bindConfiguration: AccountConfiguration

    /**
     * Rows are always appended to the linearLayout field; parent only serves as the inflation
     * parent, and the one caller passes that same layout.
     */
    private fun handleAccountGroupItem(list: List<AccountManagerItem>, parent: LinearLayout) {
        for ((index, item) in list.withIndex()) {
            // attachToRoot is false, so the parent's LayoutParams are generated (which the
            // MarginLayoutParams cast below relies on) without attaching the view; addView
            // attaches it later.
            val itemView = layoutInflater.inflate(
                R.layout.account_item_account_manager,
                parent,
                false
            )
            // All groups share one layout, so the first row of each group gets a top margin to
            // separate the groups: for groups [[a,b],[c]], rows a and c get it.
            if (index == 0) {
                val param = itemView.layoutParams as ViewGroup.MarginLayoutParams
                param.topMargin = resources.getDimensionPixelSize(R.dimen.base_sw_dp_20)
                itemView.layoutParams = param
            }
            val viewLine = itemView.findViewById<View>(R.id.view_line)
            // The divider is hidden only on a group's last row; in a group of three, indices 0 and
            // 1 show it and index 2 does not.
            viewLine.visibility = if (index == list.size - 1) View.GONE else View.VISIBLE
            itemView.setOnSingleClickListener {
                hanItemClick(item)
            }
            // When imageLoader is null, no icon is loaded for the row.
            AccountManager.me.imageLoader?.loadImage(
                itemView.findViewById(R.id.imageIcon),
                item.icon
            )
            itemView.findViewById<TextView>(R.id.tv_title).text = item.text.orEmpty()
            val tvSubTitle = itemView.findViewById<TextView>(R.id.tv_sub_title)
            val desc = item.desc
            // GONE rather than INVISIBLE, so a row without a description takes no space for the
            // subtitle.
            if (desc.isNullOrEmpty()) {
                tvSubTitle.visibility = View.GONE
            } else {
                tvSubTitle.visibility = View.VISIBLE

                tvSubTitle.text = item.desc.orEmpty()
            }
            itemView.findViewById<TextView>(R.id.tv_credential).text = item.operateText.orEmpty()
            linearLayout.addView(itemView)
        }
    }


    /**
     * Picks between the dialog path and a direct jump, based on the row's canOperate flag.
     */
    private fun hanItemClick(item: AccountManagerItem) {
        AccountLogger.i(":账号管理页", "列表点击  $item  ")
        // Because the check is != true, both null and false take the dialog path.
        if (item.canOperate != true) {
            AccountManagerDialog.showDialog(this, item,
                object : AccountManagerDialog.BtnClickListener {
                    override fun onDialogBtnClick(item: AccountManagerItem) {
                        // The jump uses the types from item.dialog, not the row's own types; if
                        // dialog is null, both are null and jumpByItem does nothing.
                        jumpByItem(item.dialog?.credentialType, item.dialog?.operateType)
                    }
                })
        } else {
            jumpByItem(item.credentialType, item.operateType)
        }
    }

    // credentialType: 1 phone, 2 WeChat, 7 Huawei; operateType: 1 change, 2 bind, 3 unbind
    private fun jumpByItem(credentialType: Int?, operateType: Int?) {
        // Any pair not matched below does nothing. Change screens do not receive
        // bindConfiguration, while bind and unbind screens do, and every branch passes
        // originResultCallBack.
        when (credentialType) {
            1 -> {
                when (operateType) {
                    1 -> {
                        AccountManager.me.showChangePhoneActivity(
                            this,
                            AccountManager.me.originResultCallBack
                        )
                    }
                    2 -> {
                        AccountManager.me.showPhoneBindActivity(
                            this,
                            bindConfiguration,
                            null,
                            AccountManager.me.originResultCallBack
                        )
                    }
                    3 -> {
                        AccountManager.me.showPhoneUnbindActivity(
                            this,
                            bindConfiguration,
                            AccountManager.me.originResultCallBack
                        )
                    }
                }
            }
            2 -> when (operateType) {
                1 -> {
                    AccountManager.me.showChangeWechatActivity(
                        this,
                        AccountManager.me.originResultCallBack
                    )
                }
                2 -> {
                    AccountManager.me.showWeChatBindActivity(
                        this,
                        bindConfiguration,
                        AccountManager.me.originResultCallBack
                    )
                }
                3 -> {
                    AccountManager.me.showWeChatUnbindActivity(
                        this,
                        bindConfiguration,
                        AccountManager.me.originResultCallBack
                    )
                }
            }
            // Type 7 has no branch for operate type 1, so that combination is ignored.
            7 -> when (operateType) {
                2 -> {
                    AccountManager.me.showHwBindActivity(
                        this,
                        bindConfiguration,
                        AccountManager.me.originResultCallBack
                    )
                }
                3 -> {
                    AccountManager.me.showHwUnbindActivity(
                        this,
                        bindConfiguration,
                        AccountManager.me.originResultCallBack
                    )
                }
            }
        }
    }

    /**
     * Also passed to the configuration parser in initView.
     */
    override fun getPageName() = "SDK-账号管理"
    override fun needPageSensor() = true


    /**
     * Order matters: the configuration is parsed before it sets close-button visibility, and the
     * views are found before loadData, whose callbacks touch linearLayout and tvLogOff.
     */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        bindConfiguration = AccountConfigurationParseUtils.getAccountConfigurationFromIntent(
            getPageName(),
            intent
        )
        btnNavClose = findViewById(uiProvider.getNavCloseButtonId())
        linearLayout = findViewById(uiProvider.getLinearLayoutId())
        tvLogOff = findViewById(uiProvider.getLogOffId())
        // INVISIBLE keeps the log-off entry's space reserved until data loads successfully.
        tvLogOff.visibility = View.INVISIBLE
        btnNavClose.visibility = if (bindConfiguration.isClose) View.VISIBLE else View.GONE
        btnNavClose.setOnSingleClickListener {
            onBackPressed()
        }

        tvLogOff.setOnSingleClickListener {
            // When pageSensor is null, the click is not recorded, but the log-off screen still
            // opens.
            pageSensor?.elementClick("注销账号")
            AccountManager.me.showLogoffActivity(this)
        }

        loadData()
    }

    private fun loadData() {
        // The result is a list of groups, and each group is a list of items.
        AccountCoreManager.me.accountManager(object : OperationCallBack<List<List<AccountManagerItem>>>(this) {
            override fun onOperateFailed(error: OperationError) {
                AccountLogger.i(":账号管理页", "账号管理列表数据 $error")
                disMissLoading()
                // A token error also finishes the flow through ResultNotify with Status.TokenError
                // and the current flow; the error view is still shown afterwards.
                if (error.isTokenError()) {
                    ResultNotify.getInstance().flowFinish(resultCode = AccountResultCode(
                        status = Status.TokenError,
                        flow = AccountManager.me.currentMyFlow
                    ))
                }
                tvLogOff.visibility = View.INVISIBLE
                showLoadError()
            }

            override fun onOperateSucceed(data: List<List<AccountManagerItem>>) {
                AccountLogger.i(":账号管理页", "账号管理列表数据 $data")
                disMissLoading()
                disMissLoadError()
                // Groups are rendered in order. Existing rows are not cleared here;
                // onLoadErrorClick clears them before it reloads.
                for (item in data) {
                    handleAccountGroupItem(item, linearLayout)
                }
                tvLogOff.visibility = View.VISIBLE
            }

        })
    }

    /**
     * Retry: clears the rows, swaps the error view for the loading indicator, and then fetches the
     * data again.
     */
    override fun onLoadErrorClick() {
        linearLayout.removeAllViews()
        disMissLoadError()
        showLoading()
        loadData()
    }

    companion object {
        /**
         * The caller gets the outcome in onActivityResult under ACCOUNT_MANAGER_REQUEST_CODE.
         * Because the configuration goes through putExtra, it must be Parcelable or Serializable.
         */
        fun startActivityFor(activity: Activity, bindConfiguration: AccountConfiguration) {
            val intent = Intent(activity, AccountManagerActivity::class.java).apply {
                putExtra("EXTRA_LOGIN_CONFIG", bindConfiguration)
            }
            activity.startActivityForResult(intent, ACCOUNT_MANAGER_REQUEST_CODE)
        }
    }

    /**
     * The provider comes from the global accountUiConfig and supplies the view ids that initView
     * looks up.
     */
    override fun createUIProvider(): AccountManagerProvider =
        AccountManager.me.accountUiConfig.accountManagerProvider

}
