/*
 * Keeps one Resources for the last locale asked for. getResource rebuilds it from a copy of
 * superResources' configuration whenever the locale differs from the previous call, so alternating
 * between two locales rebuilds every time.
 */
package cn.ralneza.android.core.base.util.i18n

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources

import java.util.Locale

class I18nResources constructor(

        private var superResources: Resources,
        private var context: Context

) {
    private var resources: Resources? = null
    private var mLocale: Locale? = null

    fun getResource(locale: Locale): Resources {
        // Local copy lets the nullable property be smart-cast for the early return.
        val resources = resources
        if (mLocale == locale && resources != null) return resources

        mLocale = locale
        val configuration = Configuration(superResources.configuration)
        configuration.setLocale(locale)
        val newResources = context.createConfigurationContext(configuration).resources
        this.resources = newResources
        return newResources
    }

}
