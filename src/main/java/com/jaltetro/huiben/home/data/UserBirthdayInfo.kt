/*
 * Wraps a nullable birthday stored as a Long, and is serializable.
 */
package com.jaltetro.huiben.home.data

import java.io.Serializable

data class UserBirthdayInfo(
    val birthday: Long?
): Serializable
