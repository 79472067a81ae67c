/*
 * Tells a list differ that two labels are the same item, and have the same content, exactly when
 * their titles match.
 */
package com.jaltetro.huiben.search.filter

import android.text.TextUtils
import androidx.recyclerview.widget.DiffUtil
import com.jaltetro.huiben.widget.filter.LabelBean

internal class DiffUtilCallback : DiffUtil.ItemCallback<LabelBean>() {
    override fun areItemsTheSame(oldItem: LabelBean, newItem: LabelBean): Boolean {
        return TextUtils.equals(oldItem.title, newItem.title)
    }

    /**
     * Content is judged by title alone, so a label whose other fields change but whose title stays
     * the same is not rebound.
     */
    override fun areContentsTheSame(oldItem: LabelBean, newItem: LabelBean): Boolean {
        return TextUtils.equals(oldItem.title, newItem.title)
    }
}
