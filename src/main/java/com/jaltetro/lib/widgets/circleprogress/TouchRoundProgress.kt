/*
 * Each drag event is turned into a clockwise angle around the canvas centre, and only forward
 * steps add to the stored sweep. The draw pass paints that sweep as an arc from the top. The
 * sweep, the previous angle and a finished latch live in remembered state, so they survive
 * recomposition, and drawing reruns when the sweep changes. While the sweep is zero, the hint hand
 * sits on the ring at the hint angle.
 */
package com.jaltetro.lib.widgets.circleprogress

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * A ring that the finger traces clockwise from the top: the traced part is drawn in
 * [ringProgressColor] over [ringColor], [touch] hears the progress in percent as it grows and
 * [finish] is called once when the ring is closed. Until the first touch, [touchRes] (a hand, drawn
 * [hintTextSize] wide) shows where to draw, circling the ring when [needPlayAnimator] is set.
 */
@Composable
fun TouchRoundProgress(
    innerRadius: Dp,
    strokeWidth: Dp,
    ringColor: Color,
    ringProgressColor: Color,
    hintTextSize: Dp,
    touchRes: ImageBitmap,
    needPlayAnimator: Boolean,
    finish: () -> Unit,
    touch: (Int) -> Unit,
) {
    var sweep by remember { mutableStateOf(0f) }
    // Null between gestures, so the first move of a new drag sets a starting point instead of
    // counting the jump from where the last drag ended.
    var lastAngle by remember { mutableStateOf<Float?>(null) }
    var finished by remember { mutableStateOf(false) }
    // Without animation the hand stays at 0, the top of the ring.
    val hintAngle = if (needPlayAnimator) {
        val transition = rememberInfiniteTransition()
        val angle by transition.animateFloat(
            initialValue = 0f,
            targetValue = 360f,
            animationSpec = infiniteRepeatable(tween(3000, easing = LinearEasing), RepeatMode.Restart)
        )
        angle
    } else {
        0f
    }
    // innerRadius is used as the side of the square canvas.
    Canvas(
        modifier = Modifier
            .size(innerRadius)
            .pointerInput(Unit) {
                // Steps over 180 degrees are wrapped: 350 to 10 counts as +20 across the top, and
                // 10 to 350 as -20, which is ignored. The sweep is capped at 360, so touch gets 0
                // to 100 (a sweep of 90 reports 25), and finished is set before finish runs.
                detectDragGestures(
                    onDragStart = { lastAngle = clockAngle(it, size) },
                    onDragEnd = { lastAngle = null },
                    onDragCancel = { lastAngle = null },
                    onDrag = { change, _ ->
                        val angle = clockAngle(change.position, size)
                        val last = lastAngle
                        lastAngle = angle
                        if (last == null || finished) return@detectDragGestures
                        var delta = angle - last
                        if (delta > 180f) delta -= 360f
                        if (delta < -180f) delta += 360f
                        // only clockwise tracing fills the ring
                        if (delta <= 0f) return@detectDragGestures
                        sweep = (sweep + delta).coerceAtMost(360f)
                        touch((sweep / 360f * 100).roundToInt())
                        if (sweep >= 360f) {
                            finished = true
                            finish()
                        }
                    }
                )
            }
    ) {
        // Inset by half the stroke so the whole stroke stays inside the canvas: a 200 px canvas
        // with a 20 px stroke draws its ring in a 180 px box at (10, 10).
        val stroke = strokeWidth.toPx()
        val ringSize = Size(size.width - stroke, size.height - stroke)
        val topLeft = Offset(stroke / 2, stroke / 2)
        drawArc(ringColor, 0f, 360f, false, topLeft, ringSize, style = Stroke(stroke))
        // drawArc counts from 3 o'clock, so -90 starts the progress at the top, matching
        // clockAngle.
        drawArc(ringProgressColor, -90f, sweep, false, topLeft, ringSize, style = Stroke(stroke, cap = StrokeCap.Round))
        if (sweep == 0f) {
            val radius = ringSize.width / 2
            // hintAngle is measured from the top, so 90 is subtracted to give drawArc's angle from
            // 3 o'clock, and the hand is centred on the middle line of the stroke there.
            val rad = Math.toRadians((hintAngle - 90f).toDouble())
            val hand = hintTextSize.toPx().roundToInt().coerceAtLeast(1)
            val x = center.x + radius * cos(rad).toFloat() - hand / 2f
            val y = center.y + radius * sin(rad).toFloat() - hand / 2f
            drawImage(
                touchRes,
                dstOffset = IntOffset(x.roundToInt(), y.roundToInt()),
                dstSize = IntSize(hand, hand)
            )
        }
    }
}

/** The angle of [point] around the centre of [size], clockwise from the top, in 0..360. */
private fun clockAngle(point: Offset, size: IntSize): Float {
    val dx = point.x - size.width / 2f
    val dy = point.y - size.height / 2f
    // atan2, with y growing downward, gives -180 to 180 clockwise from 3 o'clock. Adding 90 moves
    // zero to the top, and the modulo folds the result into 0 to 360. A point straight above gives
    // -90 + 90 = 0; a point to the left gives 180 + 90 = 270.
    val degrees = Math.toDegrees(atan2(dy.toDouble(), dx.toDouble())).toFloat() + 90f
    return (degrees + 360f) % 360f
}
