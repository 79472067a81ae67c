/*
 * Holds the cert string parsed from the config center's configValue.
 */
package com.jaltetro.biz.oaid

data class OAIDBean(val cert: String)
