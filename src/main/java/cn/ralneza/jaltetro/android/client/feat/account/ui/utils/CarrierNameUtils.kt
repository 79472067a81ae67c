/*
 * Maps the carrier code reported by AccountCoreManager to the agreement title and agreement link
 * shown for carrier login. Both lookups read the code again on each call and return an empty
 * string for an unknown code.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.utils

import android.content.Context
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager

internal object CarrierNameUtils {
      fun getCurrentCarrierName(context: Context): String {
          // A null carrier name becomes an empty string, which falls through to the else branches
          // below.
          return AccountCoreManager.me.getCurrentCarrierName(context) ?: ""
    }

      /**
       * Returns the agreement title for the three recognised codes; any other code, including an
       * empty one, gives an empty title.
       */
      fun getCurrentCarrierAgreement(context: Context): String {
        //获取当前成功登录的运营商名称 ，移动，联通，电信
        val name = getCurrentCarrierName(context)
        //移动号码认证服务协议：https://wap.cmpassport.com/resources/html/contract.html
        //联通号码认证服务协议：https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true
        //电信天翼账号：https://e.189.cn/sdk/agreement/content.do?type=main&appKey=E_189&hidetop=true&returnUrl=
        return when (name) {
            "CMCC" -> {
                "《中国移动认证服务条款》"
            }
            "CUCC" -> {
                "《联通统一认证服务条款》"
            }
            "CTCC" -> {
                "《天翼账号认证服务条款》"
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Uses the same three codes as the title lookup, so the two when blocks must change together
     * to keep each title matched to its link.
     */
    fun getCurrentCarrierAgreementLinkUrl(context: Context): String {
        //获取当前成功登录的运营商名称 ，移动，联通，电信
        val name = getCurrentCarrierName(context)
        //移动号码认证服务协议：https://wap.cmpassport.com/resources/html/contract.html
        //联通号码认证服务协议：https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true
        //电信天翼账号：https://e.189.cn/sdk/agreement/content.do?type=main&appKey=E_189&hidetop=true&returnUrl=
        return when (name) {
            "CMCC" -> {
                "https://wap.cmpassport.com/resources/html/contract.html"
            }
            "CUCC" -> {
                "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true"
            }
            "CTCC" -> {
                "https://e.189.cn/sdk/agreement/content.do?type=main&appKey=E_189&hidetop=true&returnUrl="
            }
            else -> {
                ""
            }
        }
    }
}
