/*
 * Loads a PAG animation from a URL asynchronously and starts it, with repeat count 0, once loading
 * completes.
 */
package com.jaltetro.lib.widgets.image.power

import com.jaltetro.jojopag.JoJoPagView

class DefaultPagLoader : IPagLoader {
    override fun load(url: String, pagView: JoJoPagView) {
        pagView.loadAsync(url) {
            it.setRepeatCount(0).play()
        }
    }
}
