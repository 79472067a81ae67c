package com.jaltetro.huiben.bean

import java.io.Serializable

/**
 * One choice of an age-division card (an age, an interest, a book type): the key sent back to the
 * server and the name shown.
 */
data class ItemContent(val key: String, val name: String) : Serializable
