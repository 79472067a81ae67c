/*
 * A one-method contract: implementers provide dispose() with no result.
 */
package com.jaltetro.huiben.anibook.jojo.pic

interface Disposable {
    fun dispose()
}
