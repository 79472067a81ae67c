/*
 * Pairs a resource's original URL with its replacement URL.
 */
package com.jaltetro.huiben.service.download

import androidx.annotation.Keep

@Keep
data class DomainUrlBean(val originUrl: String, var newUrl: String)
