/*
 * Produces a signature string: map is serialized to JSON with Gson, then passed with random to
 * AESUtils.encrypt.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.util.AESUtils
import com.google.gson.Gson

internal class RequestVerifyCodeSign(
  private val map: HashMap<String, Any>,
  private val random: String,
) : () -> String{
  override fun invoke(): String {
      //转成json串
      val gson = Gson()
      // Serialization happens on each call, so later changes to map change the result.
      val jsonMap = gson.toJson(map)

      return AESUtils.encrypt(jsonMap, random)
  }

}
