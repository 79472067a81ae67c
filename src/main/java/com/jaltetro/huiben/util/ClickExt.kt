/*
 * Gives views many names for one throttled click setup. Every function here passes the view, the
 * action and whichever of interval, playSound, withAnim and scope it exposes to
 * ViewClickUtil.setClick, and setClick's own defaults fill in the rest. The names differ only in
 * the options they expose, so any one can replace another that exposes the same options.
 * @JvmOverloads lets Java callers leave out the defaulted parameters from the end.
 */
package com.jaltetro.huiben.util

import android.view.View

/*
 * 防重复点击的View扩展写法，都落到 ViewClickUtil.setClick：
 * interval 间隔（毫秒），playSound 有效点击时播放点击音效，withAnim 按下缩放动画，
 * scope 计时范围（见 ClickScope）。
 */

@JvmOverloads
fun View.singleClick(
    interval: Long = ViewClickUtil.DEFAULT_INTERVAL,
    playSound: Boolean = true,
    withAnim: Boolean = true,
    scope: ClickScope = ClickScope.VIEW,
    doClick: (View) -> Unit,
) = ViewClickUtil.setClick(this, interval, playSound, withAnim, scope, doClick)

/**
 * Same as singleClick, but the scope is fixed to ClickScope.VIEW.
 */
@JvmOverloads
fun View.setOnSingleClickListener(
    interval: Long = ViewClickUtil.DEFAULT_INTERVAL,
    playSound: Boolean = true,
    withAnim: Boolean = true,
    clickAction: (View) -> Unit,
) = ViewClickUtil.setClick(this, interval, playSound, withAnim, ClickScope.VIEW, clickAction)

/**
 * Only the sound can be switched off; interval, animation and scope come from setClick.
 */
@JvmOverloads
fun View.clickNoRepeat(playSound: Boolean = true, action: (View) -> Unit) =
    ViewClickUtil.setClick(this, playSound = playSound, action = action)

/**
 * The interval is passed by position as setClick's second argument; sound, animation and scope are
 * left to setClick.
 */
@JvmOverloads
fun View.doClick(interval: Long = ViewClickUtil.DEFAULT_INTERVAL, action: (View) -> Unit) =
    ViewClickUtil.setClick(this, interval, action = action)

@JvmOverloads
fun View.setThrottleClick(playSound: Boolean = true, action: (View) -> Unit) =
    ViewClickUtil.setClick(this, playSound = playSound, action = action)

/**
 * Exposes sound and scope, but not the interval or the animation.
 */
@JvmOverloads
fun View.setOnDebouncedClick(
    playSound: Boolean = true,
    scope: ClickScope = ClickScope.VIEW,
    action: (View) -> Unit,
) = ViewClickUtil.setClick(this, playSound = playSound, scope = scope, action = action)

/**
 * The aliases from here on take only the action and use setClick's defaults for everything else.
 */
fun View.onClick(action: (View) -> Unit) = ViewClickUtil.setClick(this, action = action)

fun View.onSingleClick(action: (View) -> Unit) = ViewClickUtil.setClick(this, action = action)

fun View.setOnClick(action: (View) -> Unit) = ViewClickUtil.setClick(this, action = action)

fun View.setOnSingleClick(action: (View) -> Unit) = ViewClickUtil.setClick(this, action = action)

fun View.setThrottledClick(action: (View) -> Unit) = ViewClickUtil.setClick(this, action = action)

fun View.throttleClick(action: (View) -> Unit) = ViewClickUtil.setClick(this, action = action)

fun View.onViewClick(action: (View) -> Unit) = ViewClickUtil.setClick(this, action = action)

fun View.clickWithTrigger(action: (View) -> Unit) = ViewClickUtil.setClick(this, action = action)

fun View.clickWithDelay(action: (View) -> Unit) = ViewClickUtil.setClick(this, action = action)

fun View.safeClick(action: (View) -> Unit) = ViewClickUtil.setClick(this, action = action)

fun View.oneClick(action: (View) -> Unit) = ViewClickUtil.setClick(this, action = action)

fun View.clickWithStat(action: (View) -> Unit) = ViewClickUtil.setClick(this, action = action)

fun View.clickTrottle(action: (View) -> Unit) = ViewClickUtil.setClick(this, action = action)

/**
 * Like doClick: only the interval can be set.
 */
@JvmOverloads
fun View.setSingleClickListener(interval: Long = ViewClickUtil.DEFAULT_INTERVAL, action: (View) -> Unit) =
    ViewClickUtil.setClick(this, interval, action = action)

fun View.setClickListener(action: (View) -> Unit) = ViewClickUtil.setClick(this, action = action)

fun View.setOnSafeClickListener(action: (View) -> Unit) = ViewClickUtil.setClick(this, action = action)
