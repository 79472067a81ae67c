/*
 * Serializable value object holding one integer topicId; equality compares only that field.
 */
package com.jaltetro.huiben.home.data

import java.io.Serializable

data class Ac7DayAnswerRecordBody(val topicId: Int) :  Serializable
