/*
 * Carries a phone number, a national code, optional human-verification JSON and an operate code.
 * The OPERATE_TYPE constants give values for that code, and humanVerificationToMap parses the JSON
 * into a map.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean

import androidx.annotation.Keep
import com.google.gson.Gson

@Keep
class PhoneVerifyCodeAuthInfo(
  val phoneNum: String,
  val nationalCode: String,
  val humanVerification: String?,
  val operate: Int
) {
  companion object {
    const val OPERATE_TYPE_LOGIN = 1
    const val OPERATE_TYPE_BIND = 2
    const val OPERATE_TYPE_UNBIND = 3
    const val OPERATE_TYPE_CHANGE = 4
  }

  fun humanVerificationToMap(): HashMap<String, Any> {
    val gson = Gson()
    var map: HashMap<String, Any> = HashMap()
    // A null humanVerification returns the empty map unchanged; otherwise Gson replaces the map
    // with the one parsed from the string.
    humanVerification?.let { human ->
      map = gson.fromJson(human, map::class.java)
    }
    return map
  }

  override fun toString(): String {
    return "phoneNum: $phoneNum nationalCode: $nationalCode  humanVerification: ${humanVerification}"
  }
}
