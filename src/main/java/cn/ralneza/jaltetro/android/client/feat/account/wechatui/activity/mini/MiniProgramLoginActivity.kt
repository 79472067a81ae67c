/*
 * Runs a phone-number login page that fetches mini program info from the core account manager and
 * then polls the login status for the returned bizCode until it succeeds or expires.
 * getMiniProgramInfo only runs once the privacy checkbox is agreed. It starts a PullLoginRunnable,
 * then either launches the mini program when WeChat is installed or shows a QR fragment. Every
 * login button, the close button and the agreement span call stopPull first, so polling does not
 * continue into another flow. The runnable, the loading dialog and the QR fragment are shared
 * state, and onDestroy cancels polling and dismisses the fragment.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatui.activity.mini

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.core.view.isVisible

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.CredentialType
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.MyFlow
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperateType
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.Status
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.MiniProgramInfoData
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.MiniProgramLoginData
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.provider.UserInfoProviderProtocol
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.login.BaseLoginActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.login.OtherLoginWayLandDialogFragment
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.login.OtherWayLoginUtils
import cn.ralneza.jaltetro.android.client.feat.account.ui.click.setOnSingleClickListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.common.CommonLoadingDialog
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.renderPrivacyAgreement
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.login.MiniProgramLoginProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.resultnotify.ResultNotify
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.AccountConfigurationParseUtils
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.forceBind
import cn.ralneza.jaltetro.android.client.feat.account.wechatui.provider.MiniProgramLoginProviderImpl

import org.json.JSONObject

/**
 * 获取手机号页面，轮询获取手机号信息
 */
open class MiniProgramLoginActivity : BaseLoginActivity<MiniProgramLoginProvider>() {

	/**
	 * One polling session bound to a single bizCode. It posts itself on the otherPhoneLogin view
	 * and reschedules after each pending answer, so at most one request is in flight per session.
	 */
	inner class PullLoginRunnable(
		val bizCode: String,
		var execDelayTime: Long
	) : Runnable {
		/**
		 * Set once by cancel and never reset, so a cancelled session cannot be restarted. A new
		 * PullLoginRunnable has to be created instead.
		 */
		private var stop = false

		fun execNotStop(exec: () -> Unit) {
			// Every callback goes through this check, so a response that arrives after cancel
			// neither notifies a result nor posts another poll.
			if (!stop) {
				exec()
			}
		}

		fun cancel() {
			stop = true
			// This only drops a run that is still queued; a request already sent is silenced by
			// the stop flag instead. If otherPhoneLogin is null, nothing was ever posted, because
			// start posts on the same view.
			otherPhoneLogin?.removeCallbacks(this@PullLoginRunnable)
		}

		override fun run() {
			execNotStop {
				// Each run sends exactly one request, and the next poll is scheduled only from
				// this callback, never by a fixed timer.
				AccountCoreManager.me.miniProgressLogin(bizCode, object : OperationCallBack<MiniProgramLoginData>(
					this@MiniProgramLoginActivity,
				) {

					override fun onOperateSucceed(data: MiniProgramLoginData) {
						execNotStop {
							// Any status other than success or lose efficacy counts as still
							// waiting: the loading dialog is hidden and the same runnable is
							// posted again after execDelayTime, for example 1000 ms when the
							// server gave no intervalTime.
							when (data.loopLoginStatu) {
								MiniProgramLoginData.LOOP_STATUS_LOGIN_SUCCESS -> {
									// Stops polling and clears pullRunnable before notifying the
									// result, so no further poll can be queued after the flow
									// finishes.
									stopPull()
									ResultNotify.Companion.getInstance().flowFinishByUserLogin(AccountResultCode(
										MyFlow.Login,
										credentialType,
										OperateType.Login,
										Status.Success,
										data.userLoginSummaryInfo?.toString(),
									), accountConfiguration.finishModel)
								}

								MiniProgramLoginData.LOOP_STATUS_LOSE_EFFICACY -> {
									// Marks the QR fragment as errored before polling is torn
									// down; subclasses can override loopStatusLost.
									loopStatusLost()
									stopPull()
								}

								else -> {
									dismissLoading()
									otherPhoneLogin?.postDelayed(this@PullLoginRunnable, execDelayTime)
								}
							}
						}
					}

					override fun onOperateFailed(error: OperationError) {
						execNotStop {
							dismissLoading()
							// Polling resumes only through the last lambda handed to forceBind;
							// the first lambda does nothing, so if forceBind takes that path,
							// polling stays stopped.
							error.forceBind(this@MiniProgramLoginActivity, this@MiniProgramLoginActivity.accountConfiguration, CredentialType.WeChat, { }, {
								otherPhoneLogin?.postDelayed(this@PullLoginRunnable, this@PullLoginRunnable.execDelayTime)
							})
						}
					}
				})
			}
		}

		/**
		 * Posts with no delay, so the first poll runs on a later pass of the main thread's message
		 * queue, not inside startPull.
		 */
		fun start() {
			otherPhoneLogin?.post(this@PullLoginRunnable)
		}
	}

	companion object {
		/**
		 * Polling interval in milliseconds, used when MiniProgramInfoData.intervalTime is null.
		 */
		const val delayTime = 1000L

		/**
		 * The configuration travels under the "EXTRA_LOGIN_CONFIG" extra and is read back in
		 * initView through AccountConfigurationParseUtils.
		 */
		fun startActivity(context: Activity, configuration: AccountConfiguration) {
			val intent = Intent(context, MiniProgramLoginActivity::class.java).apply {
				putExtra("EXTRA_LOGIN_CONFIG", configuration)
			}
			context.startActivity(intent)
		}
	}

	override lateinit var accountConfiguration: AccountConfiguration
	internal var btnWechatLogin: View? = null
	internal var btnWechatQrLogin: View? = null
	internal var btnHwLogin: View? = null
	private var btnOtherWayLogin: View? = null
	private var btnOtherWayLoginContainer: View? = null
	internal lateinit var cbAgree: CompoundButton
	private lateinit var tvPrivacyAgreement: TextView
	internal lateinit var ibClose: View
	/**
	 * Besides its click handling, this view hosts every post and removeCallbacks of the polling
	 * runnable. If it is null, those safe calls are skipped and no polling happens.
	 */
	internal var otherPhoneLogin: View? = null
	private var oneKeyLogin: View? = null
	private var pullRunnable: PullLoginRunnable? = null

	private var loading: CommonLoadingDialog? = null

	internal var miniProgramQrLoginFragment: MiniProgramQrLoginFragment? = null

	/**
	 * Set while a getMiniProgramInfo request is pending and cleared in both callbacks, so repeated
	 * taps send only one request.
	 */
	internal var inRequestMiniProgramInfo = false
	internal var guideHelper: MiniProgramLoginGuideHelper? = null

	/**
	 * Resetting the field to null lets showLoading create a fresh dialog later.
	 */
	fun dismissLoading() {
		loading?.dismiss()
		loading = null
	}

	private fun initListener() {

		btnWechatLogin?.setOnSingleClickListener {
			stopPull()
			onWechatLoginClicked()
		}
		btnWechatQrLogin?.setOnSingleClickListener {
			stopPull()
			onWechatScanQrLoginClicked()
		}
		btnHwLogin?.setOnSingleClickListener {
			stopPull()
			onHwLoginClicked()
		}
		otherPhoneLogin?.setOnSingleClickListener {
			stopPull()
			pageSensor?.elementClick("其他号码登录")


			onOtherPhoneLoginClicked()
		}
		ibClose.setOnSingleClickListener {
			stopPull()
			onBackPressed()
		}
		oneKeyLogin?.setOnSingleClickListener {
			stopPull()
			pageSensor?.elementClick("获取手机号")
			getMiniProgramInfo()
		}
		btnOtherWayLogin?.setOnSingleClickListener {
			stopPull()
			OtherLoginWayLandDialogFragment.show(supportFragmentManager, uiProvider.landOtherLoginWayDialogProvider, pageSensor, true,
					{
						onWechatLoginClicked()
					},
					{
						onWechatScanQrLoginClicked(false)
					},{
						onOtherPhoneLoginClicked()
					},{
						onHwLoginClicked(false)
					})
		}
		// The count from hwLoginEnable is turned into the loginCount == 0 flag that decides how
		// the other-way login buttons are laid out.
		hwLoginEnable{loginCount->
			OtherWayLoginUtils.showOtherWayLogin(AccountCoreManager.me.coreConfig.needWechat,mutableListOf(btnWechatLogin, btnWechatQrLogin),loginCount==0,btnHwLogin,btnOtherWayLoginContainer)
		}
	}

	fun onOtherPhoneLoginClicked() {
		AccountManager.Companion.me.showPhoneLoginActivity(this@MiniProgramLoginActivity, accountConfiguration, AccountManager.Companion.me.originResultCallBack)
	}

	open fun getMiniProgramInfo() {
		checkAgreeProtocol {
			if (inRequestMiniProgramInfo) {
				return@checkAgreeProtocol
			}
			inRequestMiniProgramInfo = true
			AccountCoreManager.me.getMiniProgramInfo(object : OperationCallBack<MiniProgramInfoData>(this@MiniProgramLoginActivity) {

				override fun onOperateSucceed(data: MiniProgramInfoData) {
					inRequestMiniProgramInfo = false
					val bizCode =  data.bizCode
					// Polling starts before the mini program is launched or the QR code is shown.
					// A null bizCode only cancels the old session.
					startPull(bizCode, data.intervalTime ?: delayTime)
					if (AccountCoreManager.me.isWeChatInstalled()) {
						AccountCoreManager.me.lunchMiniProgram(data.minPath?.minAppId,data.minPath?.path,data.minPath?.miniProgramType)
					} else {
						// An existing QR fragment is reused and just given the new image, with an
						// empty string when minUrl is null.
						if (miniProgramQrLoginFragment != null) {
							miniProgramQrLoginFragment?.setNormalImage(data.minUrl?:"")
						} else {
							miniProgramQrLoginFragment = MiniProgramQrLoginFragment.Companion.showWechatMiniProgramScanQrDialog(
									supportFragmentManager,
									pageSensor,
									data.minUrl,
									{
										// The dismiss callback forgets the fragment and stops
										// polling. The retry callback requests fresh info, and
										// startPull then replaces the old session.
										miniProgramQrLoginFragment = null
										stopPull()
									},
									{
										getMiniProgramInfo()
									}
							)
						}
					}
				}

				override fun onOperateFailed(error: OperationError) {
					inRequestMiniProgramInfo = false
				}
			})
		}
	}

	/**
	 * Cancels any previous session first, so two runnables never poll at the same time, even when
	 * the new bizCode is null.
	 */
	internal fun startPull(bizCode: String?, execDelayTime: Long) {
		pullRunnable?.cancel()
		if (bizCode == null) {
			return
		}
		pullRunnable = PullLoginRunnable(bizCode, execDelayTime).apply {
			start()
		}
	}

	internal fun stopPull() {
		pullRunnable?.cancel()
		pullRunnable = null
		dismissLoading()
	}

	open fun loopStatusLost() {
		miniProgramQrLoginFragment?.scanQrErr()
	}

	private fun showLoading() {
		// A dialog appears only while polling is active, no QR fragment covers the page, and no
		// dialog is already shown. The next pending poll result dismisses it again.
		if (pullRunnable == null || miniProgramQrLoginFragment != null || loading != null) {
			return
		}
		loading = CommonLoadingDialog.showLoadingDialog(supportFragmentManager)
	}


	/**
	 * Returns a different page name when MiniProgramLoginGuideHelper reports a study device; the
	 * name is also passed to the configuration parser.
	 */
	override fun getPageName(): String
		= if (MiniProgramLoginGuideHelper.Companion.isStudyDevice()) "SDK-banner获取手机号页"  else "SDK-获取手机号页"


	override val agreeCompoundButton: CompoundButton
		get() = cbAgree

	open val credentialType: CredentialType
		get() = CredentialType.Phone

	override fun getOrientation(): Int?
		= accountConfiguration.loginOrientation

	override fun hasAgreePrivacyAgreement(): Boolean {
		return cbAgree.isChecked
	}

	override fun onAgreePrivacyAgreementOnDialog() {
		cbAgree.isChecked = true
	}

	override fun needPageSensor(): Boolean {
		return true
	}

	override fun createUIProvider(): MiniProgramLoginProvider {
		return AccountManager.me.accountUiConfig.miniProgramLoginProvider ?: MiniProgramLoginProviderImpl()
	}

	override fun initView(savedInstanceState: Bundle?) {

		// Must be assigned first, because the lateinit configuration is read by the close button,
		// the agreement text, getOrientation and openBackFinish.
		accountConfiguration = AccountConfigurationParseUtils.getAccountConfigurationFromIntent(getPageName(), intent)
		uiProvider.weChatLoginButtonId?.run {
			btnWechatLogin = findViewById(this)
		}
		uiProvider.weChatScanCodeButtonId?.run {
			btnWechatQrLogin = findViewById(this)
		}
		uiProvider.hwLoginButtonId?.run {
			btnHwLogin = findViewById(this)
		}
		uiProvider.otherWayLogin()?.run {
			btnOtherWayLogin = findViewById(this)
		}
		cbAgree = findViewById(uiProvider.privacyAgreementCheckBoxId)
		tvPrivacyAgreement = findViewById(uiProvider.privacyAgreementTextId)
		ibClose = findViewById(uiProvider.navCloseButtonId)
		otherPhoneLogin = findViewById(uiProvider.otherPhoneLoginButtonId())
		oneKeyLogin = findViewById(uiProvider.oneKeyLoginButtonId())
		uiProvider.otherWayLoginContainer()?.run { btnOtherWayLoginContainer = findViewById(this) }


		// With guidInfo present, an existing helper is re-initialised, otherwise one is created
		// from that info.
		uiProvider.guidInfo?.run {
			guideHelper?.run {
				initGuideUi()
			} ?: kotlin.run {
				guideHelper = MiniProgramLoginGuideHelper(this, this@MiniProgramLoginActivity)
			}
		}
		// The close button shows only when the configuration allows closing and ResultNotify
		// agrees the page may quit on its own.
		ibClose.isVisible = accountConfiguration.isClose && ResultNotify.getInstance().canQuiteBySelf(this, accountConfiguration)
		// Tapping a link in the agreement text stops polling.
		accountConfiguration.renderPrivacyAgreement(tvPrivacyAgreement, pageSensor = pageSensor, spanClickListener = {
			stopPull()
		})

		initListener()
	}

	override fun logTag(): String {
		return ""
	}

	override fun onForceBindPhone(error: OperationError) {
		super.onForceBindPhone(error)
		// Parses the error message as JSON; optString yields an empty string when bizToken is
		// absent. The token is stored globally and also passed to the phone bind page.
		JSONObject(error.message).optString("bizToken").run {
			UserInfoProviderProtocol.bizToken = this
			AccountManager.Companion.me.showPhoneBindActivity(this@MiniProgramLoginActivity,
					accountConfiguration,
					this,
					AccountManager.Companion.me.originResultCallBack)
		}
	}

	override fun onDestroy() {
		super.onDestroy()
		stopPull()
		// Allowing state loss lets the dismissal go through even after the activity state has been
		// saved.
		miniProgramQrLoginFragment?.dismissAllowingStateLoss()
		miniProgramQrLoginFragment = null
	}

	/**
	 * On returning, for example from the launched mini program, a loading dialog is shown if
	 * polling is still running.
	 */
	override fun onResume() {
		super.onResume()
		// 显示加载条
		showLoading()
	}

	/**
	 * Back-finish behaviour follows the configuration's getUserInfo flag.
	 */
	override fun openBackFinish(): Boolean {
		return accountConfiguration.getUserInfo
	}
}
