/*
 * Contract for WeChat setup, mini-program opening and sharing of files, web pages and images.
 */
package com.jaltetro.huiben.service.jservice

import android.content.Context

interface ShareService {

    /**
     * type defaults to 0.
     */
    fun openMiniProgram(minProgramId: String, path: String, type: Int = 0)

    fun isShareSupported(): Boolean

    fun showShareDialog(context: Context)

    fun shareFile(context: Context, filePath: String, authorities: String, title: String?, desc: String?, scene: Int)

    fun shareWebPage(webUrl: String, webTitle: String?, webDesc: String?, thumbnail: ByteArray?, scene: Int)

    /**
     * Only fileSource is required; title and desc default to null and scene to 0.
     */
    fun shareImage(fileSource: ByteArray, title: String? = null, desc: String? = null, scene: Int = 0)

    /** Sets up the WeChat API (WechatService); called once per process at start-up. */
    fun initWeChat(context: Context)
}
