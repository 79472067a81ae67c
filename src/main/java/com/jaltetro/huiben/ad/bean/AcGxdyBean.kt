/*
 * Carries an activity name, book name and book code as a serializable ad config source.
 */
package com.jaltetro.huiben.ad.bean

import com.jaltetro.huiben.bean.ConfigAdSource
import java.io.Serializable

class AcGxdyBean(
    val actName: String,
    val bookName: String,
    val bookCode: String,
) : Serializable, ConfigAdSource
