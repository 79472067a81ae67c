/*
 * Pluggable loader that puts an animation URL into a JoJoPagView.
 */
package com.jaltetro.lib.widgets.image.power

import com.jaltetro.jojopag.JoJoPagView

interface IPagLoader {
    fun load(url: String, pagView: JoJoPagView)
}
