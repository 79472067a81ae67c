/*
 * Pairs agreement text with an optional item configuration, visible only inside the module.
 */
package com.jaltetro.lib.privacy.build

internal data class AgreementContent(
    val content: String,
    val agreementItemsOption: AgreementItemsOption?
)
