/*
 * Attaches callback to the row's divider, passing 1000L to singleClick.
 */
package com.jaltetro.huiben.home.widget

import com.jaltetro.huiben.util.singleClick

fun ContentHeadItemView.doClick(callback: () -> Unit) {
    binding.divider.singleClick(1000L) { callback.invoke() }
}
