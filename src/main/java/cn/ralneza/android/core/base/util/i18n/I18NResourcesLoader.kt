/*
 * Reads app resources in a chosen locale instead of the device locale. Every getter goes through
 * getResources, which builds a Resources from a copy of the application's configuration with the
 * locale set and caches it in resourcesMap, so later calls with an equal Locale reuse it. The last
 * two getString overloads take a language tag, map it through Language2Locale and fall back to
 * Locale.getDefault when that gives null.
 */
package cn.ralneza.android.core.base.util.i18n

import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.Drawable

import com.blankj.utilcode.util.Utils

import java.util.HashMap
import java.util.Locale

object I18NResourcesLoader {
    /**
     * Gains one entry for each distinct Locale asked for; nothing here removes entries.
     */
    private val resourcesMap = HashMap<Locale, Resources>()

    fun getBoolean(id: Int, locale: Locale) : Boolean {
        return getResources(locale).getBoolean(id)
    }
    fun getColor(id: Int, locale: Locale) : Int {
        return getResources(locale).getColor(id)
    }
    fun getDimension(id: Int, locale: Locale) : Float {
        return getResources(locale).getDimension(id)
    }
    fun getDrawable(id: Int, theme: Resources.Theme?, locale: Locale) : Drawable? {
        return getResources(locale).getDrawable(id, theme)
    }
    fun getDrawable(id: Int, locale: Locale) : Drawable? {
        return getResources(locale).getDrawable(id)
    }
    fun getIntArray(id: Int, locale: Locale) : IntArray {
        return getResources(locale).getIntArray(id)
    }
    fun getInteger(id: Int, locale: Locale): Int {
        return getResources(locale).getInteger(id)
    }
    /**
     * On a miss the new Resources is stored before it is returned, so the next call for this
     * locale takes the cached branch.
     */
    fun getResources(locale: Locale) : Resources {
        val r = resourcesMap[locale]
        if (r == null) {
            val config = Configuration(Utils.getApp().resources.configuration)
            config.setLocale(locale)
            val newResources = Utils.getApp().createConfigurationContext(config)
            resourcesMap[locale] = newResources.resources
            return newResources.resources
        } else {
            return r
        }
    }
    fun getString(id: Int, locale: Locale) : String {
        return getResources(locale).getString(id)
    }
    /**
     * locale comes after the vararg, so Kotlin callers must pass it by name, as in getString(id,
     * a, b, locale = l).
     */
    fun getString(id: Int, vararg formatArgs: Any, locale: Locale) : String {
        return getResources(locale).getString(id, *formatArgs)
    }
    fun getStringArray(id: Int, locale: Locale) : Array<String> {
        return getResources(locale).getStringArray(id)
    }
    fun getText(id: Int, locale: Locale) : CharSequence {
        return getResources(locale).getText(id)
    }
    fun getText(id: Int, def: CharSequence?, locale: Locale) : CharSequence? {
        return getResources(locale).getText(id, def)
    }
    fun getTextArray(id: Int, locale: Locale) : Array<CharSequence?> {
        return getResources(locale).getTextArray(id)
    }

    /**
     * For example "en-US" maps to Locale.ENGLISH, while "zh-CN" or null both fall back to the
     * default locale, because Language2Locale matches only en.
     */
    fun getString(id: Int, language: String?, vararg formatArgs: Any) : String {
        var locale: Locale? = Language2Locale.getLocale(language)
        locale = locale ?: Locale.getDefault()
        return getResources(locale).getString(id, *formatArgs)
    }

    fun getString(id: Int, language: String?) : String {
        var locale: Locale? = Language2Locale.getLocale(language)
        locale = locale ?: Locale.getDefault()
        return getResources(locale).getString(id)
    }
}
