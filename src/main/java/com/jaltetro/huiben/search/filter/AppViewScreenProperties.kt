package com.jaltetro.huiben.search.filter

/**
 * 页面浏览埋点参数
 */
internal fun SearchFilterActivity.buildAppViewScreenProperties(
): (HashMap<String, String>) -> Unit = { appViewScreen ->
    appViewScreen["$"+"screen_name"] = ""
}
