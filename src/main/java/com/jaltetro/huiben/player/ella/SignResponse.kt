package com.jaltetro.huiben.player.ella

/**
 * The answer of the sign request: the sign the Ella reader opens the book with.
 */
data class SignResponse(val sign: String? = null)
