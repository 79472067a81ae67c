/*
 * Defines a swappable ad image display. The companion factory picks a PAG or ordinary
 * implementation from the image URL. Callers then attach it to a ViewStub, show a URL, read the
 * inflated view through getView, and detach it.
 */
package app.ad.imagestyle

import android.view.ViewStub
import androidx.lifecycle.LifecycleOwner

/**
 * 广告图片风格
 * 提供不同样式的实现
 */
interface AdImageStyle<T> {

    /**
     * 静态工厂方法
     * 用于根据不同的imageUrl地址创建不同的样式
     */
    companion object AdImageStyleFactory {

        /**
         * 依据imageUrl创建不同的样式
         */
        fun createStyle(imageUrl: String?): AdImageStyle<*> {
            return when (resolveType(imageUrl)) {
                "pag" -> PagImageAdStyle()
                else -> NormalImageAdStyle()
            }
        }

        /**
         * 依据imageUrl地址确定类型
         */
        private fun resolveType(imageUrl: String?) :String {
            if (imageUrl == null) {
                return "normal"
            }
            // For ".../promo.pag?v=2" the name is "promo.pag" and index 1 is "pag". For "a.b.pag"
            // it is "b". The match is case-sensitive, so "PAG" resolves to normal.
            val fileName = imageUrl.substringAfterLast("/").substringBefore("?")
            val type = fileName.split(".").getOrNull(1)
            if (type.equals("pag",ignoreCase = false)) {
                return "pag"
            }
            return "normal"
        }
    }

    /**
     * Attach UI资源```view```
     */
    fun attach(viewStub: ViewStub?)

    /**
     * Detach UI资源```view```
     */
    fun detach()

    /**
     * 展示
     */
    fun show(lifecycleOwner: LifecycleOwner?, imageUrl: String?)

    /**
     * 获取view
     */
    fun getView(): T?
}
