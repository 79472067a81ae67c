/*
 * Serializable request body carrying a card id with encrypt and unlock strings.
 */
package com.jaltetro.huiben.home.data

import java.io.Serializable

data class GainCardRequestBody(
    val cardId: String,
    val encrypt: String,
    val unlockFlag: String,
    val unlockType: String
) : Serializable
