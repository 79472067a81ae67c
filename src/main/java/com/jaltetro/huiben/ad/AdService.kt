/*
 * Implements the app's ad service interface by passing config lookups and ad navigation to one
 * CommonAdService instance and by building three kinds of ad dialog with their listener already
 * attached. Config results are unwrapped before they reach the caller. Single-item callbacks are
 * skipped when the result is null, while list callbacks get an empty list instead.
 * requestAdTrackMessage is the only suspend path: it marks the request code as in flight, posts
 * the link with device data on the IO dispatcher under a two-second limit, and clears the mark in
 * finally.
 */
package com.jaltetro.huiben.ad

import android.content.Context
import android.content.Intent
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import app.net.ad.TrackRecordApi
import com.jaltetro.huiben.ad.bean.AdTrackMessage
import com.jaltetro.huiben.ad.bean.FullAdBean
import com.jaltetro.huiben.ad.bean.TrackRecordRequestBody
import com.jaltetro.huiben.ad.dialog.CommonAdDialog
import com.jaltetro.huiben.ad.dialog.ImageAdDialog
import com.jaltetro.huiben.ad.tatsuya.TatsuyaDialog
import com.jaltetro.huiben.ad.welfare.AdWelfareActivity
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.bean.ConfigAdTarget
import com.jaltetro.huiben.bean.Enableable
import com.jaltetro.huiben.bean.WxH5AdBean
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.service.jservice.bean.BusinessParams
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.AniBookUtil
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import logging.Logger2

class AdService : com.jaltetro.huiben.service.jservice.AdService {

  private val commonAdService: CommonAdService = CommonAdService()

  /**
   * Request codes whose track request is still in progress. A copy-on-write set lets different
   * threads read and write it without a lock.
   */
  private val trackedRequestCodes = CopyOnWriteArraySet<String>()


  override fun toCommonImageAdDialog(
    imgUrl: String?,
    closeBtnDrawable: Int,
    onAdEventListener: DialogCallback
  ): BaseDialogFragment<*> {
    return ImageAdDialog().apply {
      imageUrl = imgUrl
      imageResId = closeBtnDrawable
      adListener = onAdEventListener
    }
  }

  override fun createBookAdDialog(
    bookCode: String,
    onAdEventListener: DialogCallback
  ): BaseDialogFragment<*> {
    return TatsuyaDialog().apply {
      pageUrl = bookCode
      adListener = onAdEventListener
    }
  }

  override fun createWxH5AdDialog(
    adBean: WxH5AdBean,
    onAdEventListener: DialogCallback
  ): BaseDialogFragment<*> {
    return CommonAdDialog().apply {
      this.adBean = adBean
      adListener = onAdEventListener
    }
  }

  override fun <T : ConfigAdTarget> fetchConfig(
    configKey: String,
    clazz: Class<T>,
    callback: ((T) -> Unit)?
  ) {
    // The callback runs only with a non-null config; a null result ends without calling back.
    commonAdService.getAdConfig(configKey, clazz) { it?.let { config -> callback?.invoke(config) } }
  }

  override fun fetchWxH5AdConfig(configKey: String, callback: ((WxH5AdBean) -> Unit)?) {
    commonAdService.getAdConfigInfo(configKey) { it?.let { bean -> callback?.invoke(bean) } }
  }

  override fun turnToBussiness(
    activity: FragmentActivity,
    trackMessageLifecycle: Lifecycle,
    adBean: WxH5AdBean,
    params: BusinessParams?
  ) {
    commonAdService.showActivityAd(activity, trackMessageLifecycle, adBean,params)
  }

  override fun <T : Enableable> fetchConfigList(
    configKey: String,
    clazz: Class<T>,
    callback: ((List<T>) -> Unit)?
  ) {
    // A null list becomes an empty list, so the caller never has to handle null here.
    commonAdService.getAllConfigByLocation(configKey, clazz) { callback?.invoke(it.orEmpty()) }
  }

  override fun fetchAdRules(
    configKey: String,
    ruleAmount: Int,
    callback: ((List<WxH5AdBean>) -> Unit)?
  ) {
    commonAdService.getAdConfigInfoList(configKey, ruleAmount) { callback?.invoke(it.orEmpty()) }
  }


  override fun turnToBussiness(
    dialog: DialogFragment,
    trackMessageLifecycle: Lifecycle,
    adBean: WxH5AdBean,
    params: BusinessParams?
  ) {
    commonAdService.showDialogAd(dialog, trackMessageLifecycle, adBean, params)
  }

  override fun <T : ConfigAdTarget> fetchFullAdConfig(
    configKey: String,
    clazz: Class<T>,
    callback: ((FullAdBean<T>?) -> Unit)?
  ) {
    // Unlike the other fetches, a null bean is passed straight through to the callback.
    commonAdService.getFullAdConfigBean(configKey, clazz) { callback?.invoke(it) }
  }

  override suspend fun requestAdTrackMessage(
    requestCode: String,
    adLinkUrl: String?
  ): AdTrackMessage? {
    // A null or empty link returns null before the request code is marked, so nothing needs
    // clearing.
    if (adLinkUrl.isNullOrEmpty()) {
      return null
    }
    // A code already in the set makes this call throw. For example, a second call with the same
    // code while the first is still waiting for its response.
    if (trackedRequestCodes.contains(requestCode)) {
      throw AdGetTrackMessageRunException("获取广告跳转链接已经在请求，adLinkUrl = $adLinkUrl")
    }
    trackedRequestCodes.add(requestCode)
    // 请求结束后移除requestCode，允许再次请求
    try {
      // 限时2s
      return withTimeoutOrNull(2000L) {
        // withTimeoutOrNull returns null when the post takes longer than 2000 ms. The same null
        // comes back when fetchAdTrackMessage catches a failure.
        fetchAdTrackMessage(adLinkUrl)
      }
    } finally {
      Logger2.e("getAdTrackMessage请求完成")
      // Runs after success, timeout, failure and cancellation alike.
      trackedRequestCodes.remove(requestCode)
    }
  }

  private suspend fun fetchAdTrackMessage(adLinkUrl: String): AdTrackMessage? {
    return withContext(Dispatchers.IO) {
      try {
        // Any exception from trackRecord is caught below and turned into null. The failure is
        // logged once directly and once on the main dispatcher.
        supervisorScope {
          trackRecord(adLinkUrl)
        }
      } catch (e: Exception) {
        Logger2.e(e)
        withContext(Dispatchers.Main) {
          Logger2.i("获取广告跳转链接的追踪数据失败，url=$adLinkUrl，error = $e")
        }
        null
      }
    }
  }

  private suspend fun trackRecord(adLinkUrl: String): AdTrackMessage? {
    val deviceId = AniBookUtil.fetchDeviceId()
    val deviceIdPrefix = AniBookUtil.getDeviceIdPrefix()
    // Only the exact prefix "oaid=" gives the channel "oaid"; every other value gives "other".
    val codeChannel = if (deviceIdPrefix == "oaid=") "oaid" else "other"
    val resp = NetManager.instance.create(TrackRecordApi::class.java)
      .postTrackRecords(TrackRecordRequestBody(adLinkUrl, deviceId, codeChannel))
    // A null response and a response with isSuccess false both yield null. In both cases the
    // analytics event records resp?.code, which is null when there was no response.
    val message = if (resp != null && resp.isSuccess) {
      Logger2.e("getAdTrackMessage接口响应成功")
      AnalyseUtil.appViewScreen {
        this["\$screen_name"] = "获取领课code"
        this["custom_state"] = "获取领课code成功"
      }
      resp.data
    } else {
      Logger2.e("getAdTrackMessage接口响应失败,code=${resp?.code},message=${resp?.message}")
      AnalyseUtil.appViewScreen {
        this["\$screen_name"] = "获取领课code"
        this["custom_state"] = "获取领课code失败-${resp?.code}"
      }
      null
    }
    return message
  }

  override fun init(context: Context) {
    // Init does no setup of its own; it only launches AdWelfareActivity from the given context.
    context.startActivity(Intent(context, AdWelfareActivity::class.java))
  }
}
