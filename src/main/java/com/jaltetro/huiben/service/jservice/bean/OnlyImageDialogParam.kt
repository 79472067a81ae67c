/*
 * Image dialog settings; defaultImg is 0 and buttonText null when not given.
 */
package com.jaltetro.huiben.service.jservice.bean

import java.io.Serializable

data class OnlyImageDialogParam(
    val imgUrl: String,
    val defaultImg: Int = 0,
    val buttonText: String? = null
) : Serializable
