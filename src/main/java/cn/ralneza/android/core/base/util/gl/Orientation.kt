/*
 * Four fixed camera rotations as singleton objects, plus a conversion from degrees; OesTo2DFilter
 * maps each to a texture-coordinate row.
 */
package cn.ralneza.android.core.base.util.gl

sealed class Orientation {
    object O0: Orientation()
    object O90: Orientation()
    object O180: Orientation()
    object O270: Orientation()
}

/** orientation mapping. */
fun orientationMap(orientation: Int): Orientation { return when (orientation) {
    // Only exact values match; -90 or 360 fall back to O0.
    0 -> Orientation.O0
    90 -> Orientation.O90
    180 -> Orientation.O180
    270 -> Orientation.O270
    else -> Orientation.O0
}
}
