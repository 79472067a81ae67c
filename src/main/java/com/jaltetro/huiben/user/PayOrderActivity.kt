/*
 * Hosts a payment web page and, once its data is set up, polls the user service in the background
 * until a payment is confirmed, then closes itself. The paySuccess flag links that polling to
 * onDestroy, which tells the service's event listener whether the page ended with a payment or as
 * a cancel.
 */
package com.jaltetro.huiben.user

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.jaltetro.huiben.ServiceLocator
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.web.CommonWebViewActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Route(path = "/payweb/pay_webview")
class PayOrderActivity : CommonWebViewActivity() {
    private val userService by lazy { ServiceLocator.getService(ServiceRoute::class.java).userService }

    private var paySuccess = false

    // Checks the payment state every 2 seconds until it is paid, then closes the page
    private fun startCheckPayResult() {
        lifecycleScope.launch(Dispatchers.IO) {
            delay(2000)
            if (!userService.checkPayResult()) {
                // Each failed check launches a fresh coroutine that waits again, so polling goes
                // on until success or until the lifecycle scope is cancelled.
                startCheckPayResult()
            } else {
                paySuccess = true
                finish()
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        startCheckPayResult()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!paySuccess) {
            userService.getEventListener()?.onCancel()
        } else {
            userService.getEventListener()?.onSuccess()
        }
    }
}
