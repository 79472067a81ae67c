/*
 * Gets the OAID certificate for the device ID SDK: init starts the SDK, requests the certificate
 * from the ad config service and registers a callback. The config response travels through
 * certChannel, and the callback waits for it on the IO dispatcher before handing it, or null, to
 * the SDK.
 */
package com.jaltetro.huiben.service.sdk

import com.jaltetro.huiben.ad.bean.AdOAIDCerMessageBean
import com.jaltetro.huiben.service.AdConfigServiceLocator
import deviceid.SdkInitializer
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.Dispatchers
import logging.Logger2

object DeviceIdSdk {
    // Hands the OAID certificate from the ad config request over to the SDK init callback
    private val certChannel = Channel<String?>()

    fun init() {
        SdkInitializer.instance.apply {
            init()
            requestDeviceIdCer()
            addCallback {
                // Exceptions inside this coroutine are passed to Logger2.logException rather than
                // propagated.
                MainScope().launch(Dispatchers.IO + CoroutineExceptionHandler { _, e ->
                    Logger2.logException(e)
                }) {
                    Logger2.e("DeviceId,oaid cer init error,request start,time=${System.currentTimeMillis()}")
                    // certChannel has no buffer, so receive suspends until the config callback
                    // sends; after 2,000 ms without a value, result is null, as when
                    // adConfigService is null and nothing was requested.
                    val result = withTimeoutOrNull(2_000) {
                        certChannel.receive()
                    }
                    // After closing, a late config response is dropped by the isClosedForSend
                    // check below.
                    certChannel.close()
                    Logger2.e("DeviceId,oaid cer request end,time=${System.currentTimeMillis()}")
                    if (result == null) {
                        Logger2.i("DeviceId,oaid cer request result is null")
                    }
                    // result is null on timeout or when the config had no certificateContent; an
                    // empty string is passed on unchanged.
                    it.onCertReceived(result)
                }
            }
        }
    }

    /**
     * 请求设备ID相关请求
     */
    private fun requestDeviceIdCer() {
        Logger2.e("DeviceId,requestDeviceIdCer")
        AdConfigServiceLocator.adConfigService?.getFullAdBeanAsync("OAIDCertificateAd", AdOAIDCerMessageBean::class.java) {
            val message = it.configValue?.certificateContent
            if (message.isNullOrEmpty()) {
                Logger2.i("DeviceId,oaid cer response is fail,message is null")
            } else {
                Logger2.e("DeviceId,oaid cer response is success,message=$message")
            }
            MainScope().launch(CoroutineExceptionHandler { _, e ->
                Logger2.logException(e)
            }) {
                // Sending is skipped once the callback side has closed the channel after its wait.
                if (!certChannel.isClosedForSend) {
                    certChannel.send(message)
                }
            }
        }
    }
}
