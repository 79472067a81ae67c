/*
 * A serializable pair of two flags, both false unless given.
 */
package com.jaltetro.huiben.event

import java.io.Serializable

data class Update7DayStatusEvent(val isComplete: Boolean = false, val isRepointSuccess: Boolean = false) : Serializable
