/*
 * Question-and-answer pair used as the payload of a FAQ config entry.
 */
package com.jaltetro.huiben.ad.bean

import com.jaltetro.huiben.bean.ConfigAdSource
import java.io.Serializable

class FaqItemAdBean(
    val answer: String,
    val question: String
): Serializable, ConfigAdSource
