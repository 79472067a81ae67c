/*
 * Names the four sides; BubbleTextView uses each ordinal, 0 to 3, as an array index.
 */
package com.jaltetro.lib.widgets.text

enum class BubbleEnum {
    START,
    TOP,
    END,
    BOTTOM,
}
