/*
 * Rewrites a resource URL by swapping a matched domain for the next one in its group, using a CDN
 * list cached locally as JSON. getRealUrl validates the input, parses the list with Gson, hands
 * the swap to replaceGarveTo and maps each outcome to a result code: 1003, 1004, 1005, or 1000 on
 * success.
 */
package garveto

import cdn.CdnUrlProvider
import cn.ralneza.tools.garveto.bean.RealUrlResult
import cn.ralneza.tools.garveto.bean.GarveToBean
import com.google.gson.Gson

/**
 * 资源域名解析
 */
object GarveToResolver {

    val gson = Gson()

    private fun isNetworkUrl(string: String): Boolean{
        return string.startsWith("http://")
                || string.startsWith("https://")
                || string.startsWith("ftp://")
                || string.startsWith("rtsp://")
                || string.startsWith("mms://")
    }

    /**
     * 获取真实url
     */
    fun getRealUrl(url: String?): RealUrlResult {
        // 参数错误
        if (url?.isEmpty() == true) {
            // A null url passes this check and ends as code 1005, because replaceGarveTo returns
            // an empty string for it.
            return RealUrlResult(1003, "param url is empty.", url)
        }
        // 读取本地缓存的cdn域名列表
        val bean = gson.fromJson(CdnUrlProvider.getCdnListJson(), GarveToBean::class.java)
        // Catches both a null parse result and a missing or empty data list, so the later non-null
        // assertion holds.
        if (bean?.data.isNullOrEmpty()) {
            return RealUrlResult(1004, "local cdn list is null or empty.", url)
        }
        // 未匹配到资源域名
        val realUrl = replaceGarveTo(url, bean!!.data)
        if (realUrl.isEmpty()) {
            return RealUrlResult(1005, "no res domain match.", url)
        }
        // 转换成功了
        return RealUrlResult(1000, "get real url success.", realUrl, true)
    }

    /**
     * 用 cdn域名列表 替换 网址中匹配的域名
     * @param url 网址
     * @param data 域名列表。网址中匹配到的域名替换为同组中的下一个，组内最后一个则替换为第一个。
     */
    fun replaceGarveTo(url: String?, data: List<List<String>>?): String {
        var realUrl = ""
        var oldDomain = ""
        var realDomain = ""

        data?.let { dataList ->
            for (list in dataList) {
                if (list.isNullOrEmpty()) continue

                // Only non-empty entries that start with a network scheme take part, so indexes
                // and wrap-around refer to this filtered list.
                val keptDomains = ArrayList<String>()
                for (i in list.indices) {
                    if (!list[i].isNullOrEmpty() && isNetworkUrl(list[i])) {
                        keptDomains.add(list[i])
                    }
                }
                for (i in keptDomains.indices) {
                    if (url != null && url.contains(keptDomains[i])) {
                        if (i == keptDomains.size - 1) {
                            oldDomain = keptDomains[i]
                            realDomain = keptDomains[0]
                        } else {
                            oldDomain = keptDomains[i]
                            realDomain = keptDomains[i + 1]
                        }
                    }
                }
            }
        }

        if (oldDomain.isEmpty()) {
            return realUrl
        }
        url?.let {
            // Every occurrence of the matched domain is replaced.
            realUrl = it.replace(oldDomain, realDomain)
        }
        return realUrl
    }
}
