/*
 * Describes an action button that exposes its view and has an optional release hook.
 */
package com.jaltetro.huiben.service.book.action

import android.view.View

interface WidgetAction {
    fun getView(): View
    fun release() {}
}
