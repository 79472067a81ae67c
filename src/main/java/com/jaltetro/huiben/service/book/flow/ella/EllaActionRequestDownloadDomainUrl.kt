/*
 * Fetches the resource download URL for an Ella book and stores it on both the book bean and the
 * play data, creating the play data first if it is absent. A missing URL shows a toast and throws.
 * A sub-packaged book also needs a non-blank domain URL after FailGarveToManager.checkUrl.
 */
package com.jaltetro.huiben.service.book.flow.ella

import com.blankj.utilcode.util.Utils
import com.jaltetro.huiben.player.BookType
import com.jaltetro.huiben.player.ella.PackageType
import com.jaltetro.huiben.service.R
import com.jaltetro.huiben.service.book.OpenBookHelper
import com.jaltetro.huiben.service.book.flow.normal.AbsFlowAction
import com.jaltetro.huiben.service.download.FailGarveToManager
import com.jaltetro.huiben.service.util.AniResHelper
import com.jaltetro.huiben.service.util.AniResResultChecker
import com.jaltetro.huiben.service.util.readTypeName
import com.jaltetro.huiben.service.book.flow.normal.FlowLogger
import com.jaltetro.huiben.util.ToastUtil
import actiondata.ActionDataContext

/**
 * 艾拉绘本流程：请求资源下载链接
 */
class EllaActionRequestDownloadDomainUrl: AbsFlowAction() {

    override suspend fun runStep(dataContext: ActionDataContext): Boolean {
        // Must run before playData() is read, since the next line throws when it is still absent.
        fillPlayDataIfMissing(dataContext)
        val playData = dataContext.playData() ?: throw RuntimeException("playData is null")
        val bookBean = dataContext.bookBean()
        FlowLogger.logger().info("咿啦获取资源链接,bookCode = ${dataContext.bookBean().bookCode}, readType = ${playData.readType().name}")
        val resId = bookBean.resId
        val readType = playData.readType().readTypeName()
        val resResult = AniResHelper.requestResource(resId, "HB", readType)
        //检查token是否过期
        if (AniResResultChecker.isTokenExpired(resResult)) {
            // The token check comes before the data check, so an expired token fails the step
            // whatever data came back.
            throw RuntimeException("ella get book resource fail,token expire")
        }
        val aniBookResource = resResult.data
        val downloadAndPlayResUrl = aniBookResource?.downloadAndPlayResUrl

        if (aniBookResource == null || downloadAndPlayResUrl.isNullOrEmpty()) {
            val msg = Utils.getApp().getString(R.string.service_get_resource_fail)
            ToastUtil.show(msg);
            throw RuntimeException("ella get book resource fail")
        }
        bookBean.ellaDomainUrl = downloadAndPlayResUrl
        // bookBean keeps the raw URL while playData gets what checkUrl returns for this book code;
        // the SUB check tests only the playData value.
        playData.setDomainUrl(FailGarveToManager.checkUrl(bookBean.bookCode, downloadAndPlayResUrl))
        //艾拉分包必须有domainUrl
        if (playData.packageType() == PackageType.SUB) {
            if (playData.domainUrl()?.isNotBlank() != true) {
                throw RuntimeException("伊拉分包的domainUrl为空")
            }
        }
        return true
    }

    /**
     * 兜底填充playData
     */
    private fun fillPlayDataIfMissing(dataContext: ActionDataContext) {
        if (dataContext.playData() != null) {
            return
        }
        // Builds ELLA play data from the read type GuideChain picks and the open source
        // OpenBookHelper reports.
        val readType = GuideChain.readTypeOf(dataContext.bookBean())
        val readdingBook = OpenBookHelper.bookOpenSource(dataContext.context(), dataContext.bookBean())
        dataContext.setPlayData(PlayDataFactory.create(readdingBook, BookType.ELLA, readType))
    }
}
