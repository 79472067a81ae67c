// Stand-in for the SVGA player (not served): a range of frames, from location, length frames long.
package com.opensource.svgaplayer.utils

class SVGARange(val location: Int, val length: Int)
