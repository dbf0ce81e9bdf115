package app.solravan.android.webcam

import android.graphics.SurfaceTexture
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLExt
import android.opengl.EGLSurface
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.os.Handler
import android.os.HandlerThread
import android.util.Size
import android.view.Surface
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.util.concurrent.FutureTask

/**
 * Carries camera frames on its own GL thread: the camera draws into [input] (an external
 * texture), and each frame is drawn into the encoder's input surface and, while set, into
 * [previewTarget] (fitted, with black bars).
 */
class GlSurfacePipe(private val encoderSurface: Surface, private val width: Int, private val height: Int) {

    private val thread = HandlerThread("webcam-gl").apply { start() }
    val handler = Handler(thread.looper)
    @Volatile var released = false
    @Volatile var previewTarget: WebcamPreviewTarget? = null

    private val display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
    private lateinit var config: EGLConfig
    private lateinit var context: android.opengl.EGLContext
    private lateinit var encoderEgl: EGLSurface
    private var previewEgl: EGLSurface? = null
    private var shownTarget: WebcamPreviewTarget? = null
    private var program = 0
    private lateinit var texture: SurfaceTexture
    lateinit var input: Surface
        private set
    private val matrix = FloatArray(16)
    private val quad: FloatBuffer = ByteBuffer.allocateDirect(16 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()
        .put(floatArrayOf(-1f, -1f, 0f, 0f, 1f, -1f, 1f, 0f, -1f, 1f, 0f, 1f, 1f, 1f, 1f, 1f))

    init {
        // The GL objects belong to the pipe's thread, so they are made there; the caller waits.
        val setup = FutureTask { setUp() }
        handler.post(setup)
        setup.get()
    }

    private fun setUp() {
        val version = IntArray(2)
        EGL14.eglInitialize(display, version, 0, version, 1)
        val attributes = intArrayOf(
            EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
            EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL_RECORDABLE_ANDROID, 1, EGL14.EGL_NONE,
        )
        val configs = arrayOfNulls<EGLConfig>(1)
        EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, IntArray(1), 0)
        config = configs[0] ?: error("no EGL config")
        context = EGL14.eglCreateContext(display, config, EGL14.EGL_NO_CONTEXT, intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE), 0)
        encoderEgl = EGL14.eglCreateWindowSurface(display, config, encoderSurface, intArrayOf(EGL14.EGL_NONE), 0)
        EGL14.eglMakeCurrent(display, encoderEgl, encoderEgl, context)
        program = GLES20.glCreateProgram().also { p ->
            GLES20.glAttachShader(p, shader(GLES20.GL_VERTEX_SHADER, VERTEX))
            GLES20.glAttachShader(p, shader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT))
            GLES20.glLinkProgram(p)
        }
        val names = IntArray(1)
        GLES20.glGenTextures(1, names, 0)
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, names[0])
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        texture = SurfaceTexture(names[0])
        texture.setDefaultBufferSize(width, height)
        texture.setOnFrameAvailableListener({ draw() }, handler)
        input = Surface(texture)
    }

    /** Sizes the camera's buffers to what the camera chose for this surface. */
    fun resizeInput(size: Size) {
        texture.setDefaultBufferSize(size.width, size.height)
    }

    private fun draw() {
        if (released) return
        EGL14.eglMakeCurrent(display, encoderEgl, encoderEgl, context)
        texture.updateTexImage()
        texture.getTransformMatrix(matrix)
        render(0, 0, width, height)
        EGLExt.eglPresentationTimeANDROID(display, encoderEgl, texture.timestamp)
        EGL14.eglSwapBuffers(display, encoderEgl)
        // The preview surface follows previewTarget; a new or vanished target swaps it.
        val target = previewTarget
        if (target != shownTarget) {
            dropPreviewSurface()
            if (target != null && target.surface.isValid) {
                previewEgl = EGL14.eglCreateWindowSurface(display, config, target.surface, intArrayOf(EGL14.EGL_NONE), 0)
                shownTarget = target
            }
        }
        val preview = previewEgl ?: return
        val shown = shownTarget ?: return
        if (!EGL14.eglMakeCurrent(display, preview, preview, context)) return
        val scale = minOf(shown.width / width.toFloat(), shown.height / height.toFloat())
        val w = (width * scale).toInt()
        val h = (height * scale).toInt()
        GLES20.glViewport(0, 0, shown.width, shown.height)
        GLES20.glClearColor(0f, 0f, 0f, 1f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        render((shown.width - w) / 2, (shown.height - h) / 2, w, h)
        EGL14.eglSwapBuffers(display, preview)
    }

    private fun render(x: Int, y: Int, w: Int, h: Int) {
        GLES20.glViewport(x, y, w, h)
        GLES20.glUseProgram(program)
        val position = GLES20.glGetAttribLocation(program, "aPos")
        val coord = GLES20.glGetAttribLocation(program, "aTex")
        quad.position(0)
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, quad)
        GLES20.glEnableVertexAttribArray(position)
        quad.position(2)
        GLES20.glVertexAttribPointer(coord, 2, GLES20.GL_FLOAT, false, 16, quad)
        GLES20.glEnableVertexAttribArray(coord)
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTex"), 1, false, matrix, 0)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
    }

    /** Lets go of the preview's EGL surface (on the pipe's thread), so its view can go away. */
    fun dropPreviewSurface() {
        val preview = previewEgl ?: return
        previewEgl = null
        shownTarget = null
        if (!released) EGL14.eglMakeCurrent(display, encoderEgl, encoderEgl, context)
        EGL14.eglDestroySurface(display, preview)
    }

    /** Frees the GL objects and ends the thread; frames arriving later are ignored. */
    fun release() {
        released = true
        handler.post {
            dropPreviewSurface()
            texture.release()
            input.release()
            GLES20.glDeleteProgram(program)
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
            EGL14.eglDestroySurface(display, encoderEgl)
            EGL14.eglDestroyContext(display, context)
            EGL14.eglReleaseThread()
            thread.quitSafely()
        }
    }

    private fun shader(type: Int, source: String): Int =
        GLES20.glCreateShader(type).also {
            GLES20.glShaderSource(it, source)
            GLES20.glCompileShader(it)
        }

    private companion object {
        const val EGL_RECORDABLE_ANDROID = 0x3142
        const val VERTEX = "attribute vec4 aPos; attribute vec4 aTex; uniform mat4 uTex; varying vec2 vTex;\n" +
            "void main() { gl_Position = aPos; vTex = (uTex * aTex).xy; }"
        const val FRAGMENT = "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float; varying vec2 vTex; uniform samplerExternalOES sTex;\n" +
            "void main() { gl_FragColor = texture2D(sTex, vTex); }"
    }
}
