/*
 * Builds the beans returned to H5 pages: errors carry a caller-chosen status (default 400) and
 * message, while success always uses 200.
 */
package com.jaltetro.biz.market

import cn.ralneza.android.core.base.webview.bean.JoJoJsDataBean

/**
 * 创建H5数据交互时的错误返回
 */
fun jsDataError(message: String, status: Int = 400): JoJoJsDataBean =
    JoJoJsDataBean().apply {
        this.status = status
        this.msg = message
    }

/**
 * 创建H5数据交互时的成功返回
 */
fun jsDataSuccess(json: String? = null): JoJoJsDataBean =
    JoJoJsDataBean().apply {
        status = 200
        msg = "success"
        // This is null when no JSON is given.
        this.data = json
    }
