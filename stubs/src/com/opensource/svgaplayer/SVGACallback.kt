// Stand-in for the SVGA player (com.opensource.svgaplayer, SVGAPlayer-Android, not served): playback callbacks.
package com.opensource.svgaplayer

interface SVGACallback {
    fun onPause()
    fun onFinished()
    fun onRepeat()
    fun onStep(frame: Int, percentage: Double)
}
