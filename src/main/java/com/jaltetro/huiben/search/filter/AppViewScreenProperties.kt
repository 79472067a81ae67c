package com.jaltetro.huiben.search.filter

/**
 * 页面浏览埋点参数
 */
private inline fun SearchFilterActivity.buildAppViewScreenProperties(
): (HashMap<String, String>) -> Unit = { appViewScreen ->
    appViewScreen["$"+"screen_name"] = ""
}
