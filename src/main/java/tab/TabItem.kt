package tab

import java.io.Serializable

/**
 * One tab of the try-see pop-up: its title, the content image shown under it and its icon (a
 * drawable resource, 0 for none). The try-see files also name it `tabs.TabItem` and `model.TabItem`.
 */
data class TabItem(
    val text: String?,
    val url: String?,
    val iconRes: Int
) : Serializable {
    /** The same as [text]. */
    val title: String? get() = text
}
