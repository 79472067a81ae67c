/*
 * Serializable value object holding one integer taskID; equality compares only that field.
 */
package com.jaltetro.huiben.home.data

import java.io.Serializable

data class AC7DayRePointBody(val taskID: Int) :  Serializable
