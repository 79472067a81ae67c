/*
 * Maps each Boolean from the red-point flow onto the header's red-point view: true shows it, and
 * false sets it to GONE, so it takes no layout space.
 */
package com.jaltetro.huiben.home.content

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

class VisibilityCollector(private val view: HomeHeadView) :
    FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        view.redPointView.visibility = if (value) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
