/*
 * Serializable pair of integer counts with no behaviour of its own.
 */
package com.jaltetro.huiben.home.data

import java.io.Serializable

data class ReadCountBean(
    val countBook: Int,
    val countFont: Int,
    ):Serializable{

}
