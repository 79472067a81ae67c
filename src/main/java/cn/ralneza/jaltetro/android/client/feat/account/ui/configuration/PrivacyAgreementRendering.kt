/*
 * Renders a PrivacyConfiguration's text into a TextView with clickable agreement names.
 * renderPrivacyAgreement reads the link color from the theme and builds the text, inserting an
 * optional extra agreement name before the first configured one. processSpan then links each name.
 * LinkMovementMethod lets the spans receive taps. JvmName exposes these functions to Java as
 * AccountConfigurationKt.
 */
@file:JvmName("AccountConfigurationKt")

package cn.ralneza.jaltetro.android.client.feat.account.ui.configuration

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.widget.TextView

import cn.ralneza.jaltetro.android.client.feat.account.basic.buried.PageSensor
import cn.ralneza.jaltetro.android.client.feat.account.ui.R
import cn.ralneza.jaltetro.android.client.feat.account.ui.click.PrivacyAgreementClickableSpan

private fun SpannableString.processSpan(
    arg: PrivacyAgreementConfigurationArg,
    linkColor: Int,
    pageSensor: PageSensor? = null,
    spanClickListener: ((String) -> Unit)? = null
) {
    // Only the first occurrence of a name is linked; a name missing from the text is skipped.
    val startIndex = indexOf(arg.name)
    val endIndex = startIndex + arg.name.length

    if (startIndex == -1) return

    this.setSpan(
        PrivacyAgreementClickableSpan(
            arg.url,
            linkColor,
            pageSensor,
            arg.name,
            spanClickListener
        ),
        startIndex,
        endIndex,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
}

fun PrivacyConfiguration.renderPrivacyAgreement(
    tv: TextView,
    arg: PrivacyAgreementConfigurationArg? = null,
    pageSensor: PageSensor? = null,
    spanClickListener: ((String) -> Unit)? = null
) {
    // If the theme lacks the attribute, the color is #ff9500; the TypedArray is recycled right
    // after the read.
    val themeAccount = tv.context.obtainStyledAttributes(R.styleable.ThemeAccount)
    val linkColor = themeAccount.getColor(
        R.styleable.ThemeAccount_account_login_privacy_agreement_text_link_color,
        Color.parseColor("#ff9500")
    )
    themeAccount.recycle()

    // Example: content "Agree A and B", first name "A", arg "X" gives "Agree XA and B". With a
    // null arg, or with no args at all, the text is used unchanged.
    var content = if (args.isNotEmpty() && arg != null) {
        val group = privacyContent.split(args.first().name, limit = 2)
        if (group.size > 1) {
            val sourceContent = StringBuilder(group[0])
            sourceContent.append(arg.name)
            sourceContent.append(args.first().name)
            val size = group.size
            for (index in 1 until size) {
                sourceContent.append(group[index])
            }
            sourceContent
        } else null
    } else {
        StringBuilder(privacyContent)
    }

    // Runs when the first name is not in the text. It builds the agree-with string, the arg name,
    // then the content without its trailing agree-with suffix.
    if (content == null && arg != null) {
        val agreeWith = tv.context.getString(R.string.account_privacy_agree_with)
        content = StringBuilder(agreeWith)
        content.append(arg.name)
        content.append(privacyContent.removeSuffix(agreeWith))
    }

    // Cannot be null here, because the null branch only arises with a non-null arg, which the
    // block above fills.
    val spannableString = SpannableString(content!!)

    arg?.apply {
        spannableString.processSpan(this, linkColor, pageSensor, spanClickListener)
    }

    args.forEach {
        spannableString.processSpan(it, linkColor, pageSensor, spanClickListener)
    }

    tv.movementMethod = LinkMovementMethod.getInstance()
    tv.text = spannableString
}
