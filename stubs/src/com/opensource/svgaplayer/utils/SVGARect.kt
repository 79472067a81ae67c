// Stand-in for the SVGA player (not served): the view box of a movie.
package com.opensource.svgaplayer.utils

class SVGARect(val x: Double, val y: Double, val width: Double, val height: Double)
