/*
 * Exposes one fixed request code, 200001, through a read-only getter.
 */
package com.jaltetro.huiben.constant

object RequestCodes {
    val requestCode: Int
        get() = REQUEST_CODE

    private const val REQUEST_CODE = 200001

}
