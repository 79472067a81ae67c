/*
 * Sets how long an item change animates, then turns off change animations on a RecyclerView.
 */
package t9

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

/**
 * 局部刷新时不做淡入淡出（避免封面闪烁）
 * @param changeDuration 局部刷新动画时长（毫秒）
 */
fun RecyclerView.fixItemChangeAnimations(changeDuration: Long) {
    // A list with no item animator is left as it is.
    val animator = itemAnimator ?: return
    animator.changeDuration = changeDuration
    (animator as? SimpleItemAnimator)?.supportsChangeAnimations = false
}
