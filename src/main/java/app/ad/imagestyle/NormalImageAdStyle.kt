/*
 * Shows an ad image in an SVGAImageView. attach inflates the normal ad layout from a ViewStub and
 * keeps the root only if it is an SVGAImageView. show then passes that view and the URL to
 * ImageLoaders. detach only logs, so the view reference stays held.
 */
package app.ad.imagestyle

import android.view.ViewStub
import androidx.lifecycle.LifecycleOwner
import com.jaltetro.huiben.ad.AdLayoutIds2
import com.jaltetro.huiben.util.ImageLoaders
import com.opensource.svgaplayer.SVGAImageView
import logging.Logger2

/**
 * 普通样式
 */
class NormalImageAdStyle : AdImageStyle<SVGAImageView> {

    private var imageView : SVGAImageView? = null

    override fun detach() {
        Logger2.info("NormalImageAdAdStyle call the onDetach method")
    }

    override fun attach(viewStub: ViewStub?) {
        Logger2.info("NormalImageAdAdStyle call the onAttach method")
        viewStub?:return
        viewStub.layoutResource = AdLayoutIds2.normalImageAdLayout
        // A ViewStub can be inflated only once, so attach should run once per stub.
        val view = viewStub.inflate()
        imageView = if (view is SVGAImageView) view else null

        if (imageView == null) {
            Logger2.error("NormalImageAdAdStyle attach view is null")
        }
    }

    override fun show(lifecycleOwner: LifecycleOwner?, imageUrl: String?) {
        // Before attach, or when the inflated root was not an SVGAImageView, show only logs.
        imageView?.run {
            ImageLoaders.loadImageByUrl(this, context, imageUrl)
        }
        Logger2.info("NormalImageAdAdStyle call the show method")
    }

    override fun getView(): SVGAImageView? {
        return imageView
    }
}
