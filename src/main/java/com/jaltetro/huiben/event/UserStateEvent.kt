package com.jaltetro.huiben.event

import java.io.Serializable

/**
 * A change of the login state, emitted on the user service's login-state flow. [reffer] names
 * where the login was started from, when known.
 */
data class UserStateEvent(
    val state: UserState,
    val reffer: String? = null
) : Serializable {
    /** The same as [state]. */
    val type: UserState get() = state
}
