// Stand-in for the SVGA player's protobuf message com.opensource.svgaplayer.proto.MovieEntity (not served):
// only the movie parameters (version, view box, fps, frame count) that SVGAParser reads from a 2.x file.
package com.opensource.svgaplayer.proto

class MovieEntity(
    @JvmField val version: String?,
    @JvmField val viewBoxWidth: Float,
    @JvmField val viewBoxHeight: Float,
    @JvmField val fps: Int,
    @JvmField val frames: Int,
)
