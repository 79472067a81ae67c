/*
 * Renders a camera frame from a SurfaceTexture, sampled as an external OES texture, into an
 * offscreen RGBA 2D texture and returns that texture's id. createProgram must run first on a
 * thread with a current GL context. Each onDrawFrame call then resizes the framebuffer if needed,
 * binds program and vertex arrays, latches the newest frame, draws a four-vertex strip and
 * unbinds. Texture coordinates come from one of two tables picked by isFrontCamera and
 * cameraOrientation, and the setters rebuild the buffer used by the next draw.
 */
package cn.ralneza.android.core.base.util.gl

import android.graphics.SurfaceTexture
import android.opengl.GLES20
import android.util.Size
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

class OesTo2DFilter {

    private val vertexShaderCode =
            """
            attribute vec2 inputTextureCoordinate;
            attribute vec4 position;
            varying vec2 textureCoordinate;
            
            void main() {
                gl_Position = position;
                textureCoordinate = inputTextureCoordinate;
            }
            """
    /**
     * Alpha is forced to 1.0, so the output texture is always opaque.
     */
    private val fragmentShaderCode =
            """
            #extension GL_OES_EGL_image_external : require
            precision mediump float;
            uniform samplerExternalOES videoTex;
            varying vec2 textureCoordinate;
            
            void main() {
                vec4 tc = texture2D(videoTex, textureCoordinate);
                gl_FragColor = vec4(tc.r,tc.g,tc.b,1.0);
            }
            """

    /**
     * ┏-------------┓        ┏-------------┓
     * ¦0,1       1,1¦        ¦0,0       1,0¦
     * ¦             ¦        ¦             ¦
     * ¦             ¦───→¦             ¦
     * ¦             ¦        ¦             ¦
     * ¦0,0       1,0¦        ¦0,1       1,1¦
     * ┗-------------┛        ┗-------------┛
     * OpenGL                   Android
     */
    private val mTexCoordinateFrontArray = arrayListOf(
            floatArrayOf( 0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f ),        // 0°
            floatArrayOf( 0f, 0f, 0f, 1f, 1f, 0f, 1f, 1f ),        // 90°
            floatArrayOf( 1f, 0f, 0f, 0f, 1f, 1f, 0f, 1f ),        // 180°
            floatArrayOf( 1f, 1f, 1f, 0f, 0f, 1f, 0f, 0f )         // 270°
    )

    /**
     * Read when isFrontCamera is false. Each row holds four (s,t) pairs matched in order to the
     * four vertices of mPosBuffer; e.g. 0° maps vertex (-1,-1) to (1,1).
     */
    private val mTexCoordinateBackArray = arrayListOf(
            floatArrayOf( 1f, 1f, 0f, 1f, 1f, 0f, 0f, 0f ),        // 0°
            floatArrayOf( 1f, 0f, 1f, 1f, 0f, 0f, 0f, 1f ),        // 90°
            floatArrayOf( 0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f ),        // 180°
            floatArrayOf( 0f, 1f, 0f, 0f, 1f, 1f, 1f, 0f ))        // 270°


    // default camera front
    var isFrontCamera: Boolean = true
        set(value) {
            field = value
            // Rebuilding here means the next activeProgram hands the new coordinates to GL.
            updateTexBuffer()
        }

    // default camera orientation
    var cameraOrientation: Orientation = Orientation.O180
        set(value) {
            field = value
            updateTexBuffer()
        }

    /** orientation index mapping. */
    private fun orientationIndex(): Int {
        // The when is exhaustive over the sealed class, so no else branch is needed; O180 gives
        // index 2.
        return when (cameraOrientation) {
            Orientation.O0 -> 0
            Orientation.O90 -> 1
            Orientation.O180 -> 2
            Orientation.O270 -> 3
        }
    }

    /** update texture buffer. */
    private fun updateTexBuffer() { mTexBuffer = getTexCoordinate().convertToFloatBuffer() }

    /**
     * The vertices run bottom-left, top-left, bottom-right, top-right, the order GL_TRIANGLE_STRIP
     * needs to cover the full clip square.
     */
    private val mPosBuffer = floatArrayOf( -1f, -1f, -1f, 1f, 1f, -1f, 1f, 1f ).convertToFloatBuffer()

    /**
     * Property initializers run in declaration order, so this line must stay below the coordinate
     * tables and the two camera properties that getTexCoordinate reads; with the defaults it picks
     * front row 2.
     */
    private var mTexBuffer = getTexCoordinate().convertToFloatBuffer()

    private var mProgramHandle = -1
    private var positionHandle = -1
    private var inputTexHandle = -1

    /**
     * Ids stay 0 until the first call with a size different from the stored one.
     */
    private var mFrameBuffers = IntArray(1)
    private var mFrameBufferTextures = IntArray(1)

    /**
     * A first draw at 0x0 matches this initial size, so no framebuffer is created and id 0, the
     * default framebuffer, is bound.
     */
    private var frameBufferSize = Size( 0, 0)

    private fun activeProgram(){
        // The viewport matches the framebuffer, so the strip fills the whole output texture.
        GLES20.glViewport(0, 0, frameBufferSize.width, frameBufferSize.height)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffers[0])
        GLES20.glUseProgram(mProgramHandle)
        // Client-side arrays are read at draw time, so these direct buffers must still be alive
        // and positioned at 0 when glDrawArrays runs.
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, mPosBuffer)
        GLES20.glVertexAttribPointer(inputTexHandle, 2, GLES20.GL_FLOAT, false, 0, mTexBuffer)
        GLES20.glEnableVertexAttribArray(positionHandle)
        GLES20.glEnableVertexAttribArray(inputTexHandle)
    }

    private fun FloatArray.convertToFloatBuffer(): FloatBuffer {
        // GL reads the floats in raw memory, so the buffer must be direct and in native byte
        // order.
        return ByteBuffer.allocateDirect(this.size * 4) // (# of coordinate values * 4 bytes per float)
                .order(ByteOrder.nativeOrder()).asFloatBuffer().apply {
                    put(this@convertToFloatBuffer)
                    // Rewinding after put lets GL start reading at the first coordinate.
                    position(0)
                }
    }

    private fun createFrameBuffer(width: Int, height: Int){
        // Same size keeps the existing framebuffer and texture, so steady-size frames allocate
        // nothing.
        if(width == frameBufferSize.width && height == frameBufferSize.height) return
        frameBufferSize = Size(width, height)
        // The old texture is deleted, so any id returned before the resize becomes invalid; on the
        // first resize the ids are 0, which glDelete calls ignore.
        destroyFrameBuffer()
        mFrameBuffers = IntArray(1)
        mFrameBufferTextures = IntArray(1)
        GlUtil.createFrameBuffer(mFrameBuffers, mFrameBufferTextures, frameBufferSize.width, frameBufferSize.height)
    }

    private fun destroyFrameBuffer(){
        GLES20.glDeleteTextures(1, mFrameBufferTextures, 0)
        GLES20.glDeleteFramebuffers(1, mFrameBuffers, 0)
    }

    /**
     * Disables the program.
     */
    private fun disableProgram(){
        // Turning the arrays and program off and binding framebuffer 0 leaves later drawing on the
        // default target.
        GLES20.glDisableVertexAttribArray(positionHandle)
        GLES20.glDisableVertexAttribArray(inputTexHandle)
        GLES20.glUseProgram(0)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
    }

    /**
     * Must stay a function rather than a stored value so each call sees the current camera side
     * and orientation.
     */
    private fun getTexCoordinate() = if (isFrontCamera)
        mTexCoordinateFrontArray[orientationIndex()]
    else
        mTexCoordinateBackArray[orientationIndex()]

    private fun loadShader(type: Int, shaderCode : String): Int{
        val shader = GLES20.glCreateShader(type)
        GLES20.glShaderSource(shader, shaderCode)
        GLES20.glCompileShader(shader)
        return shader
    }

    /**
     * Deleting the shaders after linking only marks them, since they stay attached to the program;
     * the attribute handles stay -1 until this runs.
     */
    fun createProgram() {
        val vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexShaderCode)
        val fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderCode)
        mProgramHandle = GLES20.glCreateProgram()
        GLES20.glAttachShader(mProgramHandle, vertexShader)
        GLES20.glAttachShader(mProgramHandle, fragmentShader)
        GLES20.glLinkProgram(mProgramHandle)
        positionHandle = GLES20.glGetAttribLocation(mProgramHandle, "position")
        inputTexHandle = GLES20.glGetAttribLocation(mProgramHandle, "inputTextureCoordinate")
        GLES20.glDeleteShader(vertexShader)
        GLES20.glDeleteShader(fragmentShader)
    }

    /**
     * Returns the id of the 2D texture holding the converted frame; the filter keeps ownership of
     * that texture.
     */
    fun onDrawFrame(texture: SurfaceTexture, width: Int, height: Int): Int{
        createFrameBuffer(width, height)
        activeProgram()
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        // updateTexImage latches the newest camera frame into the external texture; it must run on
        // the thread whose GL context owns the SurfaceTexture.
        texture.updateTexImage()
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        disableProgram()
        return mFrameBufferTextures[0]
    }
}
