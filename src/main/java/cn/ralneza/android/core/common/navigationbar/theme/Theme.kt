/*
 * Two singleton objects, Light and Dark, form a closed set of themes.
 */
package cn.ralneza.android.core.common.navigationbar.theme

sealed class Theme {
    object Light : Theme()
    object Dark : Theme()

}
