/*
 * Serializable label entry: title is fixed, while id, ext and isSelected can be changed.
 */
package com.jaltetro.huiben.widget.filter

import java.io.Serializable

data class LabelBean(val title: String,
                     var id: String? = null,
                     var ext: String? = null,
                     var isSelected: Boolean = false): Serializable
