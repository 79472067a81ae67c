/*
 * A config on/off flag usable as a ConfigAdSource.
 */
package com.jaltetro.huiben.bean

import java.io.Serializable

data class CommonConfigBean(
    val isOpen: Boolean = false
) : Serializable, ConfigAdSource
