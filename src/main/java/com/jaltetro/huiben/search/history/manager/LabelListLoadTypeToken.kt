/*
 * Gson type token for a mutable LabelBean list, used when reloading stored history.
 */
package com.jaltetro.huiben.search.history.manager

import com.google.gson.reflect.TypeToken
import com.jaltetro.huiben.widget.filter.LabelBean

class LabelListLoadTypeToken : TypeToken<MutableList<LabelBean>>()
