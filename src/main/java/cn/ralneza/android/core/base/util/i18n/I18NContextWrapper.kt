/*
 * Wraps a Context so that getResources returns resources for a given locale. The locale is set on
 * a copy of the base configuration, and the resources are built from it on first use and then kept
 * in mResources.
 */
package cn.ralneza.android.core.base.util.i18n

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.content.res.Resources

import java.util.Locale

class I18NContextWrapper(context: Context, locale: Locale) : ContextWrapper(context) {
    private var mResources: Resources? = null
    /**
     * A copy, so setting the locale leaves the base context's configuration unchanged.
     */
    private val mOverrideConfiguration: Configuration = Configuration(baseContext.resources.configuration)

    private val resourcesInternal: Resources
        get() {
            if (mResources == null) {
                mResources = this.createConfigurationContext(mOverrideConfiguration).resources
            }
            return mResources!!
        }

    init {
        mOverrideConfiguration.setLocale(locale)
    }


    override fun getResources(): Resources {
        return resourcesInternal
    }
}
