/*
 * Helpers for GLES20 calls that need a current GL context on the calling thread. createFrameBuffer
 * gives each texture RGBA storage and attaches it to the framebuffer at the same index.
 * readPixelsBuffer attaches a temporary framebuffer to an existing texture and copies a rectangle
 * back to memory. checkGlError logs any pending error after such calls. Both creation and readback
 * finish by binding texture and framebuffer 0, which leaves the default framebuffer active.
 */
package cn.ralneza.android.core.base.util.gl

import android.graphics.Rect
import android.opengl.GLES20
import android.util.Log
import java.nio.ByteBuffer

object GlUtil {

    val TAG: String = GlUtil::class.java.simpleName

    /**
     * Marker for "no texture": readPixelsBuffer returns null when given it.
     */
    const val GL_NO_TEXTURE = -1

    /**
     * Checks for GL errors and, if one occurred, logs the glError value.
     * @param op A custom info string
     */
    fun checkGlError(op: String){
        // glGetError returns and clears one pending error flag, so an error raised by any earlier
        // call can surface here under this op label.
        val error = GLES20.glGetError()
        if(error != GLES20.GL_NO_ERROR){
            val msg = "$op: glError 0x${Integer.toHexString(error)}"
            Log.e(TAG, msg)
        }
    }

    /**
     * Create a FrameBuffer
     * @param frameBuffer[0] : frame buffer
     * @param frameBufferTexture[0] : frame buffer texture
     * @param width : frame buffer texture width
     * @param height : frame buffer texture height
     */
    fun createFrameBuffer(frameBuffer: IntArray, frameBufferTexture: IntArray, width: Int, height: Int) {
        // Both arrays are filled with new ids; the loop indexes frameBuffer by texture index, so
        // frameBuffer must be at least as long as frameBufferTexture.
        GLES20.glGenFramebuffers(frameBuffer.size, frameBuffer, 0)
        GLES20.glGenTextures(frameBufferTexture.size, frameBufferTexture, 0)
        for (i in frameBufferTexture.indices) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameBufferTexture[i])
            // Passing null allocates width*height RGBA storage with undefined contents; the caller
            // draws into it through the framebuffer.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null)
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR.toFloat())
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR.toFloat())
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE.toFloat())
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE.toFloat())
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[i])
            // Texture i becomes the color attachment of framebuffer i, so rendering into that
            // framebuffer writes to that texture.
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, frameBufferTexture[i], 0)
            // Unbinding here keeps later draws from landing in the new framebuffer.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        }
        checkGlError("createFrameBuffer")
    }

    /**
     * Returns the pixel data from a Rect area.
     * @param textureId : texture id
     * @param area : read pixel area
     * @return the pixels buffer
     */
    fun readPixelsBuffer(textureId: Int, area : Rect): ByteBuffer?{
        if (textureId == GL_NO_TEXTURE) return null
        // A zero-width or zero-height area returns null before anything is allocated.
        if (area.width() * area.height() == 0) return null
        // Four bytes per RGBA pixel, e.g. Rect(0, 0, 100, 50) gives 100*50*4 = 20000 bytes.
        val buf = ByteBuffer.allocateDirect(area.width() * area.height() * 4)
        buf.position(0)
        val fboId = IntArray(1)
        GLES20.glGenFramebuffers(1, fboId, 0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
        // These parameter changes stay on the caller's texture after the method returns.
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR.toFloat())
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR.toFloat())
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE.toFloat())
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE.toFloat())
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboId[0])
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureId, 0)
        // area.left and area.top are passed as GL window x and y, whose origin is the bottom-left
        // corner.
        GLES20.glReadPixels(area.left, area.top, area.width(), area.height(), GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buf)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        // Only the temporary framebuffer is deleted; the texture stays owned by the caller.
        GLES20.glDeleteFramebuffers(1, fboId, 0)
        return buf
    }
}
