/*
 * PushHelper is a lazily created singleton that connects app code with the push SDK wrapped by
 * GtPushManager. `initialize` starts the SDK and selects the push server environment. `bindAlias`
 * asks the push server for an alias on the IO dispatcher, caches it per user and binds it in the
 * SDK. `unbindAlias` reads that cache. The internal receive methods pass SDK events to every
 * registered listener in registration order.
 */
package com.jaltetro.biz.push

import android.content.Context
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.Utils
import com.jaltetro.biz.push.bean.BindResultBean
import com.jaltetro.biz.push.bean.NotificationBean
import com.jaltetro.biz.push.impl.getui.GtPushManager
import com.jaltetro.biz.push.impl.getui.PushGeTuiBean
import com.jaltetro.biz.push.listener.IPushListener
import com.jaltetro.biz.push.network.PushEnvironmentSwitcher
import com.jaltetro.biz.push.network.PushHttpClient
import com.jaltetro.lib.net.switcher.EnvironmentEnum
import logging.Logger2 as Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PushHelper private constructor() {

	/**
	 * Only a successful bindAlias fills this map, and the map lives only in memory, so unbindAlias
	 * does nothing for a userId bound in an earlier process.
	 */
	internal val mAliasCache = mutableMapOf<Long, String>()

	private val mListeners = mutableListOf<IPushListener>()

	companion object {
		private val mInstance: PushHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
			PushHelper()
		}

		/**
		 * 初始化推送
		 */
		fun initialize(context: Context, netEnvironment: Int = 0) {
			GtPushManager.initPush(context)

			//推送切环境
			val env = when (netEnvironment) {
				EnvironmentEnum.ENVIRONMENT_TYPE_FAT -> EnvironmentEnum.ENVIRONMENT_TYPE_FAT
				EnvironmentEnum.ENVIRONMENT_TYPE_DEV -> EnvironmentEnum.ENVIRONMENT_TYPE_DEV
				EnvironmentEnum.ENVIRONMENT_TYPE_UAT -> EnvironmentEnum.ENVIRONMENT_TYPE_UAT
				else -> EnvironmentEnum.ENVIRONMENT_TYPE_RELEASE
			}
			PushEnvironmentSwitcher.switcherEnvironment(env)
		}

		val instance: PushHelper
			get() {
				return mInstance
			}
	}

	/**
	 * 绑定别名
	 */
	fun bindAlias(userId: Long, userToken: String) {
		GlobalScope.launch {
			// The token header is set before pushInfo so the request carries it; unbindAlias later
			// resets it to an empty string.
			PushHttpClient.addHeader("TM-UserAgent-appuserauthtoken", userToken)
			val result = withContext(Dispatchers.IO) {
				// The unique device id is passed for both of these parameters.
				PushHttpClient.pushInfo(
					userId,
					DeviceUtils.getUniqueDeviceId(),
					DeviceUtils.getUniqueDeviceId(),
					DeviceUtils.getManufacturer()
				)
			}
			// The alias is cached and bound only when the server reports success with data; on
			// failure nothing changes and only the code and message are logged.
			if (result.isSuccess() && result.data != null) {
				Logger.d("bindAlias  绑定别名成功:" + result.data)
				mAliasCache[userId] = result.data
				GtPushManager.bindAlias(Utils.getApp(), result.data!!)
			} else {
				Logger.d("bindAlias  绑定别名失败:" + result.code + "  " + result.message)
			}
		}
	}

	/**
	 * 解绑别名
	 */
	fun unbindAlias(userId: Long) {
		val mAlias = mAliasCache[userId]
		// The cache entry is kept after unbinding, so a repeated call unbinds the same alias
		// again.
		mAlias?.let {
			GtPushManager.unbindAlias(Utils.getApp(), mAlias)
			PushHttpClient.addHeader("TM-UserAgent-appuserauthtoken", "")
		}
	}

	fun registerListener(listener: IPushListener) {
		mListeners.add(listener)
	}

	fun unregisterListener(listener: IPushListener) {
		mListeners.remove(listener)
	}

	internal fun receiveClientId(clientId: String?) {
		// Each dispatcher returns without effect when no listener is registered.
		if (mListeners.isNotEmpty()) {
			mListeners.forEach { it.onReceiveClientId(clientId) }
		}
	}

	/**
	 * push sdk推送消息
	 */
	internal fun receivePushMessage(pushMessage: PushGeTuiBean) {
		if (mListeners.isNotEmpty()) {
			mListeners.forEach { it.onReceivePushMessage(pushMessage) }
		}
	}

	/**
	 * 每条通知在弹出时回调
	 */
	internal fun notificationArrive(notification: NotificationBean) {
		if (mListeners.isNotEmpty()) {
			mListeners.forEach { it.onNotificationArrive(notification) }
		}
	}

	/**
	 * 每条通知被点击回调
	 */
	internal fun notificationClicked(notification: NotificationBean) {
		if (mListeners.isNotEmpty()) {
			mListeners.forEach { it.onNotificationClicked(notification) }
		}
	}

	/**
	 * 公司级别的通知被点击时
	 */
	internal fun onCompanyNotificationIsClicked(pushMessage: PushGeTuiBean) {
		if (mListeners.isEmpty()) {
			return
		}
		mListeners.forEach { it.onCompanyNotificationIsClicked(pushMessage) }
	}

	/**
	 * 收到绑定/解绑的结果回调
	 */
	internal fun receiveBindResult(bindResult: BindResultBean) {
		if (mListeners.isNotEmpty()) {
			mListeners.forEach { it.onReceiveBindResult(bindResult) }
		}
	}

}
