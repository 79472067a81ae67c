/*
 * Gson type token for a mutable LabelBean list, used when history is loaded lazily.
 */
package com.jaltetro.huiben.search.history.manager

import com.google.gson.reflect.TypeToken
import com.jaltetro.huiben.widget.filter.LabelBean

class LabelListTypeToken : TypeToken<MutableList<LabelBean>>()
