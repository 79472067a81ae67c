/*
 * Fetches the playable resource URL for a book and fills the player parameters with it before
 * handing the request to ReadChainStarter. Every failure is raised as a RuntimeException. When
 * this runs from ChainDelegate, its exception handler logs that exception and closes the loading
 * popup.
 */
package com.jaltetro.huiben.service.book.ella

import com.blankj.utilcode.util.Utils
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.bean.AniBookResource
import com.jaltetro.huiben.player.ReadType
import com.jaltetro.huiben.player.ella.EllaParamsBean
import com.jaltetro.huiben.player.ella.PackageType
import com.jaltetro.huiben.player.ella.chain.ReadChainStarter
import com.jaltetro.huiben.player.ella.chain.ReadRequest
import com.jaltetro.huiben.service.ServiceStrings
import com.jaltetro.huiben.service.book.OpenQuanoZoDelegate
import com.jaltetro.huiben.service.download.FailGarveToManager
import com.jaltetro.huiben.service.util.readTypeName
import com.jaltetro.huiben.player.util.ToastHelper

class EllaResChain(
    private val bookBean: AniBookBean,
    private val readType: ReadType,
) {

    suspend fun handleResource(request: ReadRequest) {
        val resId = bookBean.resId
        //获取资源信息
        val fetchAniResource: AniBookResource? = OpenQuanoZoDelegate.fetchAniResource(
            resId,
            "HB",
            readType.readTypeName()
        )

        val ellaUrl = fetchAniResource?.downloadAndPlayResUrl

        // A null resource and a null or empty URL are handled the same way: the user sees a toast,
        // and the exception stops the chain before any field is written.
        if (fetchAniResource == null || ellaUrl.isNullOrEmpty()) {
            val errStr = Utils.getApp().getString(ServiceStrings.resourceFail)
            ToastHelper.show(errStr)
            throw RuntimeException("ella get book resource fail")
        }
        bookBean.ellaDomainUrl = ellaUrl
        // The book keeps the fetched URL, while the player parameters get whatever
        // FailGarveToManager.checkUrl returns for it.
        val checkDomain = FailGarveToManager.checkUrl(bookBean.bookCode, ellaUrl)
        // The delegate option must be an EllaParamsBean; a null option or any other type fails the
        // cast and throws.
        val ellaParamsBean = request.paramsBean.delegateOption as? EllaParamsBean
            ?: throw RuntimeException("ellaParamsBean is null")
        ellaParamsBean.ellaDomainUrl = checkDomain
        // Sub-package downloads need both a non-blank domain and a non-blank book code; other
        // package types skip these checks.
        if (ellaParamsBean.downloadType == PackageType.SUB) {
            if (ellaParamsBean.ellaDomainUrl.isNullOrBlank()) {
                throw RuntimeException("伊拉分包的domainUrl为空")
            }
            if (ellaParamsBean.bookCode.isNullOrBlank()) {
                throw RuntimeException("分包模式下，bookcode不能为空")
            }
        }
        ReadChainStarter().start(request)
    }
}
