package com.jaltetro.huiben.ad.bean

import com.jaltetro.huiben.bean.ConfigAdSource
import java.io.Serializable
import k3.c_2

/**
 * Both texts may be null, so callers need a fallback before display.
 */
data class TryReadAd(
    @c_2("try_read_text") val tryReadText: String?,
    @c_2("highlight_text") val highlightText: String?
) : Serializable, ConfigAdSource
