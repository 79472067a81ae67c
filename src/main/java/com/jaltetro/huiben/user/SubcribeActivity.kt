/*
 * Shows a subscription web page and polls the user service every two seconds until the
 * subscription reports as signed, then closes itself. initData reads the product, sign type and
 * referrer extras and starts the polling. The latest result is kept in a field, which onDestroy
 * reads to tell the user service's status listener about success or cancellation.
 */
package com.jaltetro.huiben.user

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.jaltetro.huiben.ServiceLocator
import com.jaltetro.huiben.bean.SubscribeResult
import com.jaltetro.huiben.net.LoginStatusListener
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.IUserService
import com.jaltetro.huiben.player.util.ToastHelper
import com.jaltetro.huiben.web.CommonWebViewActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Route(path = "/payweb/subcribe_webview")
class SubcribeActivity : CommonWebViewActivity() {
    lateinit var productFlag: String
    lateinit var signType: String
    lateinit var reffer: String
    /**
     * Written by the polling coroutine and read in onDestroy. It stays null if the screen closes
     * before any check returns.
     */
    private var subscribeResult: SubscribeResult? = null
    private val userService: IUserService by lazy {
        ServiceLocator.instance.getService(ServiceRoute::class.java).userService
    }

    // 开始检测支付结果
    private fun startCheckPayResult() {
        // lifecycleScope cancels this loop when the activity is destroyed, so polling stops if the
        // user leaves before signing.
        lifecycleScope.launch(Dispatchers.Main) {
            // 先查询一次结果
            subscribeResult = userService.checkSubscribeResult(productFlag, signType)
            if (subscribeResult?.signStatus == true) {
                finish()
                return@launch
            }
            // 延后一点间隔，开始轮询
            delay(2 * 1000L)
            while (true) {
                subscribeResult =
                    userService.checkSubscribeResult(productFlag, signType)
                if (subscribeResult?.signStatus == true) {
                    break
                }
                delay(2 * 1000L)
            }
            finish()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Calling toString() on a missing extra gives the text "null" instead of throwing, so
        // these lateinit fields are always set.
        productFlag = intent.getStringExtra("productFlag").toString()
        signType = intent.getStringExtra("signType").toString()
        reffer = intent.getStringExtra("reffer").toString()
        // Must run after the fields are set, because the coroutine reads productFlag and signType.
        startCheckPayResult()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The local copy lets the mutable property be smart-cast to non-null.
        val subscribeResult = subscribeResult
        if (subscribeResult != null && subscribeResult.signStatus) {
            if (reffer == "广告入口") {
                ToastHelper.show(this, "购买成功")
            }
            val loginStatusListener: LoginStatusListener = userService.getStatusListener() ?: return
            loginStatusListener.onSuccess(subscribeResult)
            return
        }
        // Any close without a signed result, such as pressing back, reports cancel.
        userService.getStatusListener()?.onCancel()
    }
}
