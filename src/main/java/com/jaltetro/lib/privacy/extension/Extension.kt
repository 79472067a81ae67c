/*
 * Turns agreement content into styled text. For each configured item, every place its display text
 * occurs in the content gets a click span and a colour span. The private helper finds where each
 * text occurs. Each item builds its own link through getUrl with the given PrivacyAgreementUrl.
 * toDefault wraps a plain AgreementItem as the item type that uses its own URL or falls back to a
 * key lookup.
 */
package com.jaltetro.lib.privacy.extension

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import com.jaltetro.lib.privacy.build.AgreementContent
import com.jaltetro.lib.privacy.build.AgreementEventListener
import com.jaltetro.lib.privacy.build.PrivacyAgreementUrl
import com.jaltetro.lib.privacy.item.AgreementItem
import com.jaltetro.lib.privacy.item.DefaultAgreementItem
import com.jaltetro.lib.privacy.item.IAgreementItem

/**
 * Returns the start/end index pairs of every occurrence of [delimiter].
 */
private fun CharSequence.splitReturnIndexPair(
    delimiter: String,
    ignoreCase: Boolean,
    limit: Int
): List<Pair<Int,Int>> {
    var currentOff = 0
    var nextIndex = indexOf(delimiter, currentOff, ignoreCase)
    // The result is an empty list when the delimiter is absent, when limit is 1, or when the
    // delimiter is empty.
    if (nextIndex == -1 || limit == 1 || delimiter.isEmpty()) {
        return emptyList()
    }

    val shouldLimitCapacity = limit > 0
    val result = ArrayList<Pair<Int,Int>>(if (shouldLimitCapacity) limit.coerceAtMost(10) else 10)
    do {
        val endIndex = nextIndex
        val range = Pair(nextIndex, nextIndex + delimiter.length)
        result.add(range)
        // The search resumes after each match, so occurrences never overlap. For example, "aaa"
        // with the delimiter "aa" yields only (0,2).
        currentOff = endIndex + delimiter.length
        // A positive limit keeps at most limit - 1 pairs, so limit 3 stops after two. Limit 0
        // collects every occurrence.
        if (shouldLimitCapacity && result.size == limit - 1) {
            break
        }
        nextIndex = indexOf(delimiter, currentOff, ignoreCase)
    } while (nextIndex != -1)

    return result
}

fun AgreementItem.toDefault(): IAgreementItem = DefaultAgreementItem(this)

/**
 * 根据隐私协议内容生成spannableStringBuilder
 */
internal fun AgreementContent.toSpannableStringBuilder(
    linkColor: Int,
    eventListener: AgreementEventListener?,
    privacyAgreementUrl: PrivacyAgreementUrl
): SpannableStringBuilder {
    val content = this.content
    val spannableStringBuilder = SpannableStringBuilder(content)
    // Nothing is styled when the option or its list is null. A text found in several places
    // becomes a link at every place.
    this.agreementItemsOption?.mAgreementItemList?.values?.forEach { agreementItem ->
        content.splitReturnIndexPair(agreementItem.text, false, 0).takeIf {
            it.isNotEmpty()
        }?.forEach {
            spannableStringBuilder.setSpan(
                AgreementClickableSpan(
                    eventListener,
                    agreementItem.text,
                    agreementItem.getUrl(privacyAgreementUrl)
                ),
                it.first,
                it.second,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The colour span covers the same range as the click span. The exclusive flags keep
            // text inserted at either edge outside both spans.
            spannableStringBuilder.setSpan(
                ForegroundColorSpan(linkColor),
                it.first,
                it.second,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    return spannableStringBuilder
}
