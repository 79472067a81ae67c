// Stand-in for RollingText (com.yy.mobile.rollingtextview, io.github.yvescheung:RollingText, not served).
package com.yy.mobile.rollingtextview.strategy

enum class Direction { SCROLL_UP, SCROLL_DOWN, SCROLL_LEFT, SCROLL_RIGHT }
