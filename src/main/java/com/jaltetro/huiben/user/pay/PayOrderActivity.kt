/*
 * Screen built on CommonWebViewActivity that, from initData on, checks the pay service for a
 * completed payment every two seconds on an IO coroutine and finishes itself on success. The paid
 * flag carries that outcome to onDestroy, which calls the listener's onSuccess if it was set and
 * onCancel otherwise, so any other exit counts as a cancel.
 */
package com.jaltetro.huiben.user.pay

import android.os.Bundle

import androidx.lifecycle.lifecycleScope

import com.alibaba.android.arouter.facade.annotation.Route
import com.jaltetro.huiben.service.PayServiceLocator
import com.jaltetro.huiben.web.CommonWebViewActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 支付跳转界面管理
 */
@Route(path = "/payweb/pay_webview")
class PayOrderActivity : CommonWebViewActivity() {

    private var paid = false

    //轮询查询是否支付成功
    private fun startCheckPayResult() {
        lifecycleScope.launch(Dispatchers.IO) {
            //检查支付结果
            delay(INTERVAL_TIME)
            // A missing pay service counts as unpaid, so polling goes on.
            val orderResultIsSuccess = PayServiceLocator.getPayService()?.checkPayResult() ?: false
            if (!orderResultIsSuccess) {
                startCheckPayResult()
            } else {  //支付成功
                paid = true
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
        //回调
        if (!paid) {
            PayServiceLocator.getPayService()?.getListener()?.onCancel()
        } else {
            PayServiceLocator.getPayService()?.getListener()?.onSuccess()
        }
    }

    companion object {
        private val INTERVAL_TIME = 2 * 1000.toLong()

    }
}
