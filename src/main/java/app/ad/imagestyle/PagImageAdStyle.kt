/*
 * Shows a PAG ad in a PowerfulImageView. The lifecycle is the same as the normal style: attach
 * inflates the pag layout and keeps the root only if the type matches. show treats URLs starting
 * with "http" as remote and any other non-empty value as an asset name.
 */
package app.ad.imagestyle

import android.view.ViewStub
import androidx.lifecycle.LifecycleOwner
import com.jaltetro.huiben.ad.AdLayoutIds2
import com.jaltetro.huiben.util.UrlUtils
import com.jaltetro.lib.widgets.image.power.PowerfulImageView
import logging.Logger2

/**
 * pag 文件支持
 */
class PagImageAdStyle : AdImageStyle<PowerfulImageView> {

    private var imageView : PowerfulImageView? = null

    override fun detach() {
        Logger2.info("PagImageAdAdStyle call the onDetach method")
    }

    override fun attach(viewStub: ViewStub?) {
        Logger2.info("PagImageAdAdStyle call the onAttach method")
        viewStub?:return
        viewStub.layoutResource = AdLayoutIds2.pagImageAdLayout
        val view = viewStub.inflate()

        imageView = if (view is PowerfulImageView) view else null

        if (imageView == null) {
            Logger2.error("PagImageAdAdStyle attach view is null")
        }
    }

    override fun show(lifecycleOwner: LifecycleOwner?, imageUrl: String?) {
        Logger2.info("PagImageAdAdStyle call the show method")
        // "https" URLs also match and load with the query removed. A non-empty non-http value
        // becomes the default asset before load(null). Null or empty input loads nothing.
        if (imageUrl?.startsWith("http") == true) {
            imageView?.load(UrlUtils.removeQuery(imageUrl))
        } else if (!imageUrl.isNullOrEmpty()){
            imageView?.setDefaultAssert(imageUrl)
            imageView?.load(null)
        }
    }

    override fun getView(): PowerfulImageView? {
        return imageView
    }
}
