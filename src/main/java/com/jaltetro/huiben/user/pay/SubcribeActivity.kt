/*
 * Screen built on CommonWebViewActivity that reads productFlag, signType and reffer from the
 * intent extras, then checks the pay service's subscription status on an IO coroutine every two
 * seconds until signStatus is true, and finishes. The latest result is kept in subscribeResult for
 * onDestroy. A signed result goes to the status listener's onSuccess, with a toast first when
 * reffer matches the advertisement entry label. Anything else goes to onCancel. initData must
 * assign the lateinit fields before polling starts, since each check reads productFlag and
 * signType.
 */
package com.jaltetro.huiben.user.pay

import android.os.Bundle

import androidx.lifecycle.lifecycleScope

import com.alibaba.android.arouter.facade.annotation.Route
import com.jaltetro.huiben.bean.SubscribeResult
import com.jaltetro.huiben.service.PayServiceLocator
import com.jaltetro.huiben.util.ToastUtil
import com.jaltetro.huiben.web.CommonWebViewActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * @description 自动续费签约状况查询跳转界面管理
 */
@Route(path = "/payweb/subcribe_webview")
class SubcribeActivity : CommonWebViewActivity() {

    lateinit var productFlag: String
    lateinit var signType: String
    lateinit var reffer: String
    private var subscribeResult: SubscribeResult? = null

    //轮询查询是否签约成功
    private fun startPollingSubscribe() {
        lifecycleScope.launch(Dispatchers.IO) {
            //检查签约结果
            subscribeResult = PayServiceLocator.getPayService()?.checkSubscribeResult(productFlag, signType)
            // An immediate success finishes without waiting one interval.
            if (subscribeResult?.signStatus == true) {
                finish()
                return@launch
            }
            delay(INTERVAL_TIME)

            while (true) {
                subscribeResult = PayServiceLocator.getPayService()?.checkSubscribeResult(productFlag, signType)
                if (subscribeResult?.signStatus == true) {
                    break
                }
                delay(INTERVAL_TIME)
            }
            finish()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // A missing extra becomes the text "null", not an empty value.
        productFlag = intent.getStringExtra("productFlag").toString()
        signType = intent.getStringExtra("signType").toString()
        reffer = intent.getStringExtra("reffer").toString()
        startPollingSubscribe()
    }

    override fun onDestroy() {
        super.onDestroy()
        //回调
        if (subscribeResult?.signStatus == true) {
            if (reffer == "广告入口") ToastUtil.showToast("购买成功")
            PayServiceLocator.getPayService()?.getStatusListener()?.onSuccess(subscribeResult)
        } else {
            PayServiceLocator.getPayService()?.getStatusListener()?.onCancel()
        }
    }

    companion object {
        private val INTERVAL_TIME = 2 * 1000.toLong()

    }
}
