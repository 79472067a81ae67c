/*
 * Turns a search tag into a filter label, keeping its name and id.
 */
package app.search

import com.jaltetro.huiben.search.data.SearchTag
import com.jaltetro.huiben.widget.filter.LabelBean

fun SearchTag.toLabelBean(): LabelBean {
    return LabelBean(this.tagName, this.tagId)
}
