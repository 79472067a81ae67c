package com.jaltetro.huiben.service.bean

import java.io.Serializable

/**
 * Serializable request body carrying one key for a user-guide data update.
 */
data class UpdateUserGuideDataBody(val key: String) : Serializable
