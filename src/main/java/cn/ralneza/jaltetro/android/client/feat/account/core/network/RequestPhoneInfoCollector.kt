/*
 * Adapts a PhoneInfo flow to a callback, handing every emitted PhoneInfo to succeed as received.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean.PhoneInfo
import kotlinx.coroutines.flow.FlowCollector

internal class RequestPhoneInfoCollector (private val succeed : (PhoneInfo) -> Unit) :  FlowCollector<PhoneInfo>{
  override suspend fun emit(value: PhoneInfo) {
    succeed.invoke(value)
  }
}
