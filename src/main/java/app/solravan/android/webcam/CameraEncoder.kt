package app.solravan.android.webcam

import android.content.Context
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaFormat
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Log
import android.util.Size
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.DispatchingRunnable
import androidx.camera.core.Preview
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.core.resolutionselector.ResolutionStrategy
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.solravan.core.MirrorSendResult
import app.solravan.core.MirrorStream
import app.solravan.core.VideoPacketKind
import app.solravan.core.webcamConfigCodec
import java.util.concurrent.ConcurrentHashMap

/**
 * Streams one camera to [stream]: CameraX draws into a [GlSurfacePipe], the pipe into a MediaCodec
 * input surface, and each encoded access unit goes out as one packet (after a config packet per
 * codec). [start] may be called again to switch camera or size; [stop] ends it all. Called on the
 * main thread; [onClosed] runs there once the PC closes the stream or the codec fails.
 */
class CameraEncoder(
    private val context: Context,
    private val stream: MirrorStream,
    private val codecName: String,
    var onStateChanged: (CameraLiveState) -> Unit,
    private val onClosed: () -> Any?,
) : LifecycleOwner {

    /** One configured codec with the pipe that feeds it; replaced on each [start]. */
    class ActiveCodec(val codec: MediaCodec, val pipe: GlSurfacePipe, val width: Int, val height: Int, val fps: Int, val camera: String) {
        @Volatile var headers = ByteArray(0)
    }

    @Volatile var activeCodec: ActiveCodec? = null
    @Volatile var pendingUiPreview: WebcamPreviewTarget? = null
    @Volatile var liveState = CameraLiveState(0, 0, 0, "back", 1f, 1f, 4f, false, false, false)
    private val registry = LifecycleRegistry(this)
    override val lifecycle: Lifecycle get() = registry
    private val main = Handler(Looper.getMainLooper())
    private val output = HandlerThread("webcam-codec").apply { start() }
    private var provider: ProcessCameraProvider? = null
    private var camera: Camera? = null
    @Volatile private var closed = false

    fun start(height: Int, fps: Int, cameraName: String) {
        releaseCodec()
        val h = normalizeHeight(height, supports4k(context, cameraName))
        val w = widthForHeight(h)
        // About 0.1 bit per pixel and frame: 720p30 gets 2.8 Mbit/s.
        val bitrate = w * h * fps / 10
        val mime = if (codecName == "h265") MediaFormat.MIMETYPE_VIDEO_HEVC else MediaFormat.MIMETYPE_VIDEO_AVC
        val format = MediaFormat.createVideoFormat(mime, w, h).apply {
            setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)
            setInteger(MediaFormat.KEY_BIT_RATE, bitrate)
            setInteger(MediaFormat.KEY_FRAME_RATE, fps)
            setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 2)
            setLong(MediaFormat.KEY_REPEAT_PREVIOUS_FRAME_AFTER, 1_000_000L / fps)
        }
        val codec = MediaCodec.createEncoderByType(mime)
        var self: ActiveCodec? = null
        codec.setCallback(object : MediaCodec.Callback() {
            override fun onInputBufferAvailable(codec: MediaCodec, index: Int) {}
            override fun onOutputFormatChanged(codec: MediaCodec, format: MediaFormat) {}
            override fun onOutputBufferAvailable(codec: MediaCodec, index: Int, info: MediaCodec.BufferInfo) {
                runCatching { self?.let { send(it, index, info) } }
                runCatching { codec.releaseOutputBuffer(index, false) }
            }
            override fun onError(codec: MediaCodec, e: MediaCodec.CodecException) {
                Log.w("CameraEncoder", "encoder failed", e)
                close()
            }
        }, Handler(output.looper))
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
        val active = ActiveCodec(codec, GlSurfacePipe(codec.createInputSurface(), w, h), w, h, fps, cameraName)
        self = active
        activeCodec = active
        stream.send(VideoPacketKind.CONFIG, 0uL, webcamConfigCodec(codecName, w.toUInt(), h.toUInt(), cameraName, fps.toUInt(), (bitrate / 1000).toUInt()))
        codec.start()
        bindCamera(active)
    }

    private fun send(active: ActiveCodec, index: Int, info: MediaCodec.BufferInfo) {
        if (activeCodec !== active || info.size <= 0) return
        val buffer = active.codec.getOutputBuffer(index) ?: return
        if (info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0) {
            // Parameter sets; they go out in front of each keyframe.
            active.headers = ByteArray(info.size).also { buffer.duplicate().apply { position(info.offset) }.get(it) }
            return
        }
        val key = info.flags and MediaCodec.BUFFER_FLAG_KEY_FRAME != 0
        val packet = frame(buffer, info.offset, info.size, active.headers, key, codecName)
        when (stream.send(if (key) VideoPacketKind.KEYFRAME else VideoPacketKind.FRAME, info.presentationTimeUs.toULong(), packet)) {
            MirrorSendResult.CLOSED -> close()
            MirrorSendResult.NEED_KEYFRAME, MirrorSendResult.DROPPED -> requestKeyframe()
            MirrorSendResult.QUEUED -> {}
        }
    }

    private fun close() {
        if (closed) return
        closed = true
        main.post { onClosed() }
    }

    private fun bindCamera(active: ActiveCodec) {
        val future = ProcessCameraProvider.getInstance(context)
        future.addListener({
            if (activeCodec !== active) return@addListener
            val provider = runCatching { future.get() }.getOrElse { Log.w("CameraEncoder", "no camera", it); close(); return@addListener }
            this.provider = provider
            provider.unbindAll()
            val strategy = ResolutionStrategy(Size(active.width, active.height), ResolutionStrategy.FALLBACK_RULE_CLOSEST_HIGHER_THEN_LOWER)
            val preview = Preview.Builder().setResolutionSelector(ResolutionSelector.Builder().setResolutionStrategy(strategy).build()).build()
            preview.setSurfaceProvider(ContextCompat.getMainExecutor(context)) { request ->
                if (active.pipe.released) {
                    request.willNotProvideSurface()
                } else {
                    active.pipe.resizeInput(request.resolution)
                    request.provideSurface(active.pipe.input, ContextCompat.getMainExecutor(context)) {}
                }
            }
            val selector = if (active.camera == "front") CameraSelector.DEFAULT_FRONT_CAMERA else CameraSelector.DEFAULT_BACK_CAMERA
            registry.currentState = Lifecycle.State.RESUMED
            val bound = runCatching { provider.bindToLifecycle(this, selector, preview) }
                .getOrElse { Log.w("CameraEncoder", "can't open the ${active.camera} camera", it); close(); return@addListener }
            camera = bound
            val zoom = bound.cameraInfo.zoomState.value
            liveState = liveState.copy(
                fps = active.fps,
                zoomRatio = zoom?.zoomRatio ?: 1f,
                minZoomRatio = zoom?.minZoomRatio ?: 1f,
                maxZoomRatio = zoom?.maxZoomRatio ?: cameraMaxZoom(context, active.camera),
                hasFlash = bound.cameraInfo.hasFlashUnit(),
                torchOn = false,
                supports4k = supports4k(context, active.camera),
            )
            // Applies the preview target and reports the new size and camera.
            main.post(DispatchingRunnable(this, active, active.camera, 18.toByte()))
        }, ContextCompat.getMainExecutor(context))
    }

    /** Shows the frames on [target] too, or stops showing them with null. */
    fun attachUiPreview(target: WebcamPreviewTarget?) {
        pendingUiPreview = target
        val active = activeCodec ?: return
        main.post(DispatchingRunnable(this, active, active.camera, 18.toByte()))
    }

    fun setZoomRatio(ratio: Float) {
        val camera = camera ?: return
        val next = ratio.coerceIn(liveState.minZoomRatio, liveState.maxZoomRatio)
        camera.cameraControl.setZoomRatio(next)
        update(liveState.copy(zoomRatio = next))
    }

    fun setTorch(on: Boolean) {
        val camera = camera ?: return
        if (!liveState.hasFlash) return
        camera.cameraControl.enableTorch(on)
        update(liveState.copy(torchOn = on))
    }

    fun requestKeyframe() {
        val active = activeCodec ?: return
        runCatching { active.codec.setParameters(Bundle().apply { putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0) }) }
    }

    private fun update(state: CameraLiveState) {
        liveState = state
        onStateChanged(state)
    }

    private fun releaseCodec() {
        val active = activeCodec ?: return
        activeCodec = null
        provider?.unbindAll()
        camera = null
        runCatching { active.codec.stop() }
        active.codec.release()
        active.pipe.release()
    }

    /** Ends the camera, the codec and the stream. */
    fun stop() {
        closed = true
        releaseCodec()
        if (registry.currentState.isAtLeast(Lifecycle.State.CREATED)) registry.currentState = Lifecycle.State.DESTROYED
        output.quitSafely()
        stream.end()
    }

    companion object {
        /** Whether this phone has an H.264 encoder for 3840×2160 at all; checked once. */
        val cachedSupports4k: Boolean by lazy {
            runCatching {
                MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos.any { info ->
                    info.isEncoder && MediaFormat.MIMETYPE_VIDEO_AVC in info.supportedTypes &&
                        info.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC).videoCapabilities.isSizeSupported(3840, 2160)
                }
            }.getOrDefault(false)
        }

        /** Whether this phone has an HEVC encoder; the PC gets H.265 only then. */
        val hasHevcEncoder: Boolean by lazy {
            runCatching {
                MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos.any { it.isEncoder && MediaFormat.MIMETYPE_VIDEO_HEVC in it.supportedTypes }
            }.getOrDefault(false)
        }

        // Per camera ("front"/"back"): whether it shoots 4K, has a flash, and its largest zoom.
        val uhdCache = ConcurrentHashMap<String, Boolean>()
        val flashCache = ConcurrentHashMap<String, Boolean>()
        val maxZoomCache = ConcurrentHashMap<String, Float>()
    }
}
