/*
 * Second step of the chain: it looks up the book's static resource of type "HB", choosing trial or
 * formal read mode. It then uses OpenJoJoPicDelegate to check for the resource's index JSON and
 * download it if needed. Finally it forwards the unchanged request to PreDownloadChain. A missing
 * resource or index file shows a toast and throws IllegalArgumentException, so later steps never
 * run.
 */
package com.jaltetro.huiben.service.book.pic

import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.Utils
import com.jaltetro.huiben.anibook.jojo.pic.chain.IChain
import com.jaltetro.huiben.anibook.jojo.pic.chain.PicReadRequest
import com.jaltetro.huiben.anibook.jojo.pic.chain.PreDownloadChain
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.bean.AniBookResource
import com.jaltetro.huiben.service.R
import com.jaltetro.huiben.service.book.OpenJoJoPicDelegate
import com.jaltetro.huiben.service.util.AniResHelper
import com.jaltetro.huiben.util.ToastUtil

/**
 * 链路-获取资源信息；下载工作
 */
class PicResChain(
    private val context: FragmentActivity,
    private val bookBean: AniBookBean
) : IChain {

    override suspend fun handle(
        request: PicReadRequest
    ) {
        //第一步获取到静态资源
        val resource = getResource(bookBean.resId, "HB", bookBean)

        //为空的判断
        if (resource == null) {
            // The toast tells the user about the failure, while the exception stops the chain.
            ToastUtil.show(Utils.getApp().getString(R.string.service_get_resource_fail))
            throw IllegalArgumentException("获取静态资源失败")
        }

        //需要下载的文件
        val indexJsonFile =
            OpenJoJoPicDelegate.checkAndDownLoadIndexJson(
                context,
                bookBean.bookType,
                bookBean.bookCode,
                resource
            )
        //为空的判断
        if (indexJsonFile == null) {
            ToastUtil.show(Utils.getApp().getString(R.string.service_get_resource_fail))
            throw IllegalArgumentException("indexJsonFile is null")
        }

        //链路走向下一步
        val chain = PreDownloadChain()
        // Reached only when both the resource and the index file exist; the request, including its
        // dismiss interactive, passes on unchanged.
        chain.handle(
            request
        )
    }

    private suspend fun getResource(
        resourceId: String?,
        resourceType: String,
        bookBean: AniBookBean
    ): AniBookResource? {
        // Read mode is "TRIAL_READ" when isTryRead reports the book as a trial, otherwise
        // "FORMAL_READ"; resourceId may be null.
        return AniResHelper.getResource(
            resourceId,
            resourceType,
            if (OpenJoJoPicDelegate.isTryRead(bookBean)) {
                //试读
                "TRIAL_READ"
            } else {
                //正式读
                "FORMAL_READ"
            }
        )
    }
}
