/*
 * Routes WeChat account operations (login, bind, change, check, unbind and their QR-code variants)
 * to one authorizer object per AuthType. Each authorizer is created on demand from a registry of
 * classes and kept in a map until onAuthorizeEnd removes it, so the next start builds a fresh one.
 * Most app-based start methods first cancel conflicting live authorizers, and the QR variants
 * cancel nothing except QR login. The app id and Application stored by load are shared by every
 * instance through the companion, and unLoad clears them. SDK responses are passed to the first
 * live app-based authorizer in a fixed order.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatcore

import android.app.Application

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.WeChatQrCodeCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.util.ObjectsExt
import cn.ralneza.jaltetro.android.client.feat.account.wechat.IWechatCore
import cn.ralneza.jaltetro.android.client.feat.account.wechatcore.authorizer.wechat.BaseWeChatAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.wechatcore.authorizer.wechat.WeChatBindAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.wechatcore.authorizer.wechat.WeChatBindWithOutLoginAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.wechatcore.authorizer.wechat.WeChatChangeAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.wechatcore.authorizer.wechat.WeChatCheckAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.wechatcore.authorizer.wechat.WeChatLoginAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.wechatcore.authorizer.wechat.WeChatQrBindAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.wechatcore.authorizer.wechat.WeChatQrBindWithOutLoginAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.wechatcore.authorizer.wechat.WeChatQrChangeAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.wechatcore.authorizer.wechat.WeChatQrCheckAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.wechatcore.authorizer.wechat.WeChatQrLoginAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.wechatcore.authorizer.wechat.WeChatUnbindAuthorizer

class WeChatCoreImpl : IWechatCore {

  /**
   * Registry used by getAuthorizer to build authorizers with Class.newInstance, so each listed
   * class needs an accessible no-argument constructor. A type not listed here never gets an
   * authorizer, and its start call does nothing.
   */
  private val sAuthorizerRegisterList: Map<AuthType, Class<out Authorizer<String, *>>> = mapOf(
    AuthType.WeChatLogin to WeChatLoginAuthorizer::class.java,
    AuthType.WeChatQrLogin to WeChatQrLoginAuthorizer::class.java,
    AuthType.WeChatBind to WeChatBindAuthorizer::class.java,
    AuthType.WeChatCheck to WeChatCheckAuthorizer::class.java,
    AuthType.WeChatBindWithNoLogin to WeChatBindWithOutLoginAuthorizer::class.java,
    AuthType.WeChatQrBind to WeChatQrBindAuthorizer::class.java,
    AuthType.WeChatQrCheck to WeChatQrCheckAuthorizer::class.java,
    AuthType.WeChatQrBindWithNoLogin to WeChatQrBindWithOutLoginAuthorizer::class.java,
    AuthType.WeChatChange to WeChatChangeAuthorizer::class.java,
    AuthType.WeChatQrChange to WeChatQrChangeAuthorizer::class.java,
    AuthType.WeChatUnbind to WeChatUnbindAuthorizer::class.java,
  )

  /**
   * Live authorizers keyed by type, holding at most one per type; entries leave only through
   * onAuthorizeEnd.
   */
  private val sAuthorizerMap = HashMap<AuthType, Authorizer<*, *>>()


  /**
   * Shared by all instances and writable only from this class, through load and unLoad.
   */
  companion object {

    var wxAppId: String? = null
      private set

    var application: Application? = null
      private set
  }

  /**
   * Returns the live authorizer for the type. When none is live and autoInit is true, it
   * instantiates the registered class and stores it, but takeIf yields null if initAuthorizer
   * refuses. Example: with no WeChatBind entry, autoInit=true stores and returns a new
   * WeChatBindAuthorizer, while autoInit=false returns null.
   */
  private fun getAuthorizer(authType: AuthType, autoInit: Boolean = false): Authorizer<*, *>? {
    return sAuthorizerMap[authType] ?: if (autoInit) {
      sAuthorizerRegisterList[authType]?.newInstance()?.takeIf {
        initAuthorizer(it)
      }
    } else null
  }

  private fun getAuthorizerOrInitOne(authType: AuthType): Authorizer<*, *>? {
    return getAuthorizer(authType, autoInit = true)
  }

  /**
   * Keys by the authorizer's own authType rather than the requested one, and never replaces an
   * existing entry; false tells the caller its new instance was not stored.
   */
  private fun initAuthorizer(authorizer: Authorizer<*, *>): Boolean {
    return if (!sAuthorizerMap.containsKey(authorizer.authType)) {
      sAuthorizerMap[authorizer.authType] = authorizer
      true
    } else {
      false
    }
  }

  override fun wechatPackageName(): String {
    return "com.tencent.mm"
  }

  override fun load(application: Application, wxAppId: String) {
    Companion.wxAppId = wxAppId
    Companion.application = application
  }

  /**
   * These names resolve to the companion properties, so clearing them affects every instance.
   */
  override fun unLoad() {
    wxAppId = null
    application = null
  }

  /**
   * Cancel methods look up without autoInit, so they never create an authorizer and do nothing
   * when none is live.
   */
  override fun cancelWeChatQrBindAuthorize() {
    (getAuthorizer(AuthType.WeChatQrBind) as? WeChatQrBindAuthorizer)?.cancelAuthorize()
  }

  override fun cancelWeChatQrChangeAuthorize() {
    (getAuthorizer(AuthType.WeChatQrChange) as? WeChatQrChangeAuthorizer)?.cancelAuthorize()
  }

  override fun cancelWeChatQrCheckAuthorize() {
    (getAuthorizer(AuthType.WeChatQrCheck) as? WeChatQrCheckAuthorizer)?.cancelAuthorize()
  }

  override fun cancelWeChatQrLoginAuthorize() {
    (getAuthorizer(AuthType.WeChatQrLogin) as? WeChatQrLoginAuthorizer)?.cancelAuthorize()
  }

  /**
   * Does nothing until load has stored an Application.
   */
  override fun lunchMiniProgram(miniProgramId: String, path: String, miniProgramType: Int) {
    application?.let { LaunchMiniProgramApi(it).launch(miniProgramId, path, miniProgramType) }
  }

  /**
   * Removal is by type, so the next start for that type creates a new instance instead of reusing
   * this one.
   */
  override fun onAuthorizeEnd(authorizer: Authorizer<*, *>) {
    sAuthorizerMap.remove(authorizer.authType)
  }

  override fun onWeChatSdkResp(errCode: Int, code: String?, state: String?) {
    AccountLogger.i(
      ":微信返回",
      "errCode $errCode code $code state $state"
    )
    ObjectsExt.logErrorWhenEquals(this, code, "AccountCoreManager onWeChatSdkResp")
    // Only the first live authorizer in this order (login, bind, change, check,
    // bind-without-login) receives the response, even if several are live; QR types are never
    // consulted.
    val authorizer = getAuthorizer(AuthType.WeChatLogin) ?: getAuthorizer(AuthType.WeChatBind)
    ?: getAuthorizer(AuthType.WeChatChange) ?: getAuthorizer(AuthType.WeChatCheck)
    ?: getAuthorizer(AuthType.WeChatBindWithNoLogin)
    // Authorizers that are not BaseWeChatAuthorizer subclasses are silently skipped.
    if (authorizer is BaseWeChatAuthorizer) {
      authorizer.onWeChatSdkResp(errCode, code, state)
    }
  }

  /**
   * Login cancels only bind and change; a live check or bind-without-login authorizer keeps
   * running. A live login authorizer is reused rather than replaced.
   */
  override fun startWeChatAuthorize(callback: OperationCallBack<String>) {
    getAuthorizer(AuthType.WeChatBind)?.cancelAuthorize()
    getAuthorizer(AuthType.WeChatChange)?.cancelAuthorize()
    (getAuthorizerOrInitOne(AuthType.WeChatLogin) as? WeChatLoginAuthorizer)?.authorize(callback)
  }

  /**
   * Bind cancels login, change and check, but leaves a live bind-without-login authorizer running.
   */
  override fun startWeChatBindAuthorize(callback: OperationCallBack<String>) {
    getAuthorizer(AuthType.WeChatLogin)?.cancelAuthorize()
    getAuthorizer(AuthType.WeChatChange)?.cancelAuthorize()
    getAuthorizer(AuthType.WeChatCheck)?.cancelAuthorize()
    (getAuthorizerOrInitOne(AuthType.WeChatBind) as? WeChatBindAuthorizer)?.authorize(callback)
  }

  /**
   * Cancels every other app-based flow before starting, the widest cancellation among the
   * app-based starts.
   */
  override fun startWeChatBindAuthorizeWithOutLogin(callback: OperationCallBack<String>) {
    getAuthorizer(AuthType.WeChatLogin)?.cancelAuthorize()
    getAuthorizer(AuthType.WeChatBind)?.cancelAuthorize()
    getAuthorizer(AuthType.WeChatChange)?.cancelAuthorize()
    getAuthorizer(AuthType.WeChatCheck)?.cancelAuthorize()
    (getAuthorizerOrInitOne(AuthType.WeChatBindWithNoLogin) as? WeChatBindWithOutLoginAuthorizer)?.authorize(
      callback
    )
  }

  /**
   * Change cancels login, bind and check but not bind-without-login.
   */
  override fun startWeChatChangeAuthorize(callback: OperationCallBack<String>) {
    getAuthorizer(AuthType.WeChatLogin)?.cancelAuthorize()
    getAuthorizer(AuthType.WeChatBind)?.cancelAuthorize()
    getAuthorizer(AuthType.WeChatCheck)?.cancelAuthorize()
    (getAuthorizerOrInitOne(AuthType.WeChatChange) as? WeChatChangeAuthorizer)?.authorize(callback)
  }

  /**
   * Check also cancels its own live instance before authorize is called on the live or newly
   * created check authorizer.
   */
  override fun startWeChatCheckAuthorize(callback: OperationCallBack<Boolean>) {
    getAuthorizer(AuthType.WeChatLogin)?.cancelAuthorize()
    getAuthorizer(AuthType.WeChatBind)?.cancelAuthorize()
    getAuthorizer(AuthType.WeChatChange)?.cancelAuthorize()
    getAuthorizer(AuthType.WeChatCheck)?.cancelAuthorize()
    (getAuthorizerOrInitOne(AuthType.WeChatCheck) as? WeChatCheckAuthorizer)?.authorize(callback)
  }

  /**
   * QR starts do not cancel other flows, so a QR flow can run alongside app-based ones.
   */
  override fun startWeChatQrBindAuthorize(callback: WeChatQrCodeCallBack<String>) {
    (getAuthorizerOrInitOne(AuthType.WeChatQrBind) as? WeChatQrBindAuthorizer)?.authorize(callback)
  }

  override fun startWeChatQrBindWithOutLoginAuthorize(callback: WeChatQrCodeCallBack<String>) {
    (getAuthorizerOrInitOne(AuthType.WeChatQrBindWithNoLogin) as? WeChatQrBindWithOutLoginAuthorizer)?.authorize(
      callback
    )
  }

  override fun startWeChatQrChangeAuthorize(callback: WeChatQrCodeCallBack<String>) {
    (getAuthorizerOrInitOne(AuthType.WeChatQrChange) as? WeChatQrChangeAuthorizer)?.authorize(
      callback
    )
  }

  override fun startWeChatQrCheckAuthorize(callback: WeChatQrCodeCallBack<Boolean>) {
    (getAuthorizerOrInitOne(AuthType.WeChatQrCheck) as? WeChatQrCheckAuthorizer)?.authorize(
      callback
    )
  }

  /**
   * QR login is the only QR start that cancels its own previous run before starting.
   */
  override fun startWeChatQrLoginAuthorize(callback: WeChatQrCodeCallBack<String>) {
    cancelWeChatQrLoginAuthorize()
    (getAuthorizerOrInitOne(AuthType.WeChatQrLogin) as? WeChatQrLoginAuthorizer)?.authorize(
      callback
    )
  }

  /**
   * Unbind cancels no other flow and reuses a live unbind authorizer if one exists.
   */
  override fun unbindWeChat(callback: OperationCallBack<String>) {
    (getAuthorizerOrInitOne(AuthType.WeChatUnbind) as? WeChatUnbindAuthorizer)?.authorize(callback)
  }
}
