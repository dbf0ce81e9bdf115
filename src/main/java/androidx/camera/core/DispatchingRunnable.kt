package androidx.camera.core

import android.content.ClipData
import android.content.ClipDescription
import android.content.Context
import android.os.BaseBundle
import android.text.Html
import android.text.Spanned
import android.text.style.CharacterStyle
import android.util.Base64
import android.util.Log
import android.util.Size
import android.view.ActionMode
import android.view.View
import androidx.camera.camera2.adapter.CaptureResultAdapter
import androidx.camera.camera2.impl.CAMERAX_TAG_BUNDLE
import androidx.camera.camera2.impl.CameraCallbackMap
import androidx.camera.camera2.pipe.RequestMetadata
import androidx.camera.core.impl.CameraCaptureCallback
import androidx.camera.core.impl.CameraCaptureFailure
import androidx.camera.core.impl.CameraInfoInternal
import androidx.camera.core.impl.Observable
import androidx.camera.core.processing.DefaultSurfaceProcessor
import androidx.camera.core.processing.OpenGlRenderer
import androidx.camera.core.processing.SurfaceEdge
import androidx.camera.core.processing.SurfaceProcessorNode
import androidx.camera.core.processing.concurrent.DualOpenGlRenderer
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession
import androidx.compose.foundation.text.contextmenu.internal.TextActionModeCallback
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.app.NotificationManagerCompat
import androidx.emoji2.text.DefaultEmojiCompatConfig
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.FontRequestEmojiCompatConfig
import androidx.emoji2.text.MetadataRepo
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.tracing.Trace
import app.solravan.android.camera.ContinuityCameraCallback
import app.solravan.android.camera.ContinuityCameraRequest
import app.solravan.android.camera.ContinuityCameraRequests
import app.solravan.android.core.PhonePlatform
import app.solravan.android.elevated.InputServer
import app.solravan.android.mirror.AppWindows
import app.solravan.android.recorder.RecordingsStore
import app.solravan.android.recorder.SavedRecording
import app.solravan.android.webcam.CameraEncoder
import app.solravan.android.webcam.CameraLiveState
import app.solravan.android.webcam.GlSurfacePipe
import app.solravan.android.webcam.WebcamPreviewTarget
import app.solravan.core.MirrorSendResult
import app.solravan.core.MirrorStream
import app.solravan.core.VideoPacketKind
import app.solravan.core.mirrorConfig
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.DataInputStream
import java.io.EOFException
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.io.Writer
import java.lang.reflect.Method
import java.net.Socket
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor

/**
 * Packs three untyped operands and a kind byte. run() casts first, second and third to the types
 * that kind expects, so callers must pass them in that order or run() throws ClassCastException.
 */
public class DispatchingRunnable : Runnable {
  public val kind: Byte
  public val first: Any?
  public val second: Any?
  public val third: Any?

  public constructor(
    callback: CameraCaptureCallback,
    map: CameraCallbackMap,
    metadata: RequestMetadata,
    argument: Any?,
    kind: Byte,
  ) : this(
    callback,
    metadata,
    argument,
    kind,
  )

  /**
   * kind picks the branch in run(). Any value not matched, including negative bytes, falls through
   * to the last branch, the camera encoder update.
   */
  public constructor(first: Any?, second: Any?, third: Any?, kind: Byte) {
    this.kind = kind
    this.first = first
    this.second = second
    this.third = third
  }

  /**
   * Kind 6 runs GL renderer init for this processor and completes the future.
   */
  public constructor(
    processor: DefaultSurfaceProcessor,
    range: DynamicRange,
    completer: CallbackToFutureAdapter.Completer<Any?>,
  ) : this(
    processor,
    range,
    completer,
    6,
  ) {
    val map: kotlin.collections.Map<Any, Any> = kotlin.collections.emptyMap<Any, Any>()
  }

  /**
   * Kind 8 is the same init for the dual processor.
   */
  public constructor(processor: DualSurfaceProcessor, range: DynamicRange, completer: CallbackToFutureAdapter.Completer<Any?>) : this(
    processor,
    range,
    completer,
    8,
  ) {
    val map: kotlin.collections.Map<Any, Any> = kotlin.collections.emptyMap<Any, Any>()
  }

  public override fun run() {
    when (kind) {
      0.toByte() -> (first as ImageCapture).takePicture(second as Executor, third as ContinuityCameraCallback)

      1.toByte() -> {
        var callback: CameraCaptureCallback = first as CameraCaptureCallback
        var metadata: RequestMetadata = second as RequestMetadata
        var adapter: CaptureResultAdapter = third as CaptureResultAdapter
        // Both capture callbacks report under the config id taken from the request metadata.
        callback.onCaptureCompleted(metadata[CAMERAX_TAG_BUNDLE]?.getTag("CAPTURE_CONFIG_ID_KEY") as? Int ?: -1, adapter)
      }

      2.toByte() -> {
        var callback: CameraCaptureCallback = first as CameraCaptureCallback
        var metadata: RequestMetadata = second as RequestMetadata
        var failure: CameraCaptureFailure = third as CameraCaptureFailure
        callback.onCaptureFailed(metadata[CAMERAX_TAG_BUNDLE]?.getTag("CAPTURE_CONFIG_ID_KEY") as? Int ?: -1, failure)
      }

      3.toByte() -> {
        // An error wins; the data list, which may be null, is delivered only when there is no
        // throwable.
        var e: Throwable? = first as Throwable?
        var observer = second!!.hidden("mObserver") as Observable.Observer<List<*>?>
        var list: List<*>? = third as List<*>?
        if (e != null) {
          observer.onError(e)
        } else {
          observer.onNewData(list)
        }
      }

      4.toByte() -> {
        var list: ArrayList<*> = first as ArrayList<*>
        var observer: Observer<Any> = second as Observer<Any>
        var cameraId: String = third as String
        // Only the first camera with a matching id loses the observer. An IllegalArgumentException
        // here is ignored.
        try {
          var info: CameraInfoInternal? = null
          for (item in list) {
            if ((item as CameraInfoInternal).cameraId == cameraId) {
              info = item
              break
            }
          }
          if (info != null) {
            var cameraState: LiveData<*>? = info.cameraState
            if (cameraState != null) {
              cameraState.removeObserver(observer)
            }
          }
        } catch (e: IllegalArgumentException) {
        }
      }

      5.toByte() -> {
        var processor: DefaultSurfaceProcessor = first as DefaultSurfaceProcessor
        var runnable: Runnable = second as Runnable
        var runnable2: Runnable = third as Runnable
        // Exactly one runnable runs: the first if the processor is released, otherwise the second.
        if (processor.hidden("mIsReleased") as Boolean) {
          runnable.run()
        } else {
          runnable2.run()
        }
      }

      6.toByte() -> {
        var processor: DefaultSurfaceProcessor = first as DefaultSurfaceProcessor
        var range: DynamicRange = second as DynamicRange
        var map: kotlin.collections.Map<Any, Any> = kotlin.collections.emptyMap<Any, Any>()
        var completer: CallbackToFutureAdapter.Completer<Any?> = third as CallbackToFutureAdapter.Completer<Any?>
        try {
          // The completer gets null on success. A RuntimeException fails the future instead of
          // escaping the executor.
          (processor.hidden("mGlRenderer") as OpenGlRenderer).init(range)
          completer.set(null)
        } catch (e: RuntimeException) {
          completer.setException(e)
        }
      }

      7.toByte() -> (first as SurfaceProcessorNode).callHidden("createAndSendSurfaceOutput", second as SurfaceEdge, third as kotlin.collections.Map.Entry<*, *>)

      8.toByte() -> {
        var processor: DualSurfaceProcessor = first as DualSurfaceProcessor
        var range: DynamicRange = second as DynamicRange
        var map: kotlin.collections.Map<Any, Any> = kotlin.collections.emptyMap<Any, Any>()
        var completer: CallbackToFutureAdapter.Completer<Any?> = third as CallbackToFutureAdapter.Completer<Any?>
        try {
          (processor.hidden("mGlRenderer") as DualOpenGlRenderer).init(range)
          completer.set(null)
        } catch (e: RuntimeException) {
          completer.setException(e)
        }
      }

      9.toByte() -> {
        var processor: DualSurfaceProcessor = first as DualSurfaceProcessor
        var runnable: Runnable = second as Runnable
        var runnable2: Runnable = third as Runnable
        if (processor.hidden("mIsReleased") as Boolean) {
          runnable.run()
        } else {
          runnable2.run()
        }
      }

      10.toByte() -> {
        var implementation: Any = first!!
        var request: SurfaceRequest = second as SurfaceRequest
        var listener: Any? = third
        // The view's request callback cancels any previous request, then declines this one if an
        // invalidation is pending, or takes it and waits for a surface of its resolution.
        implementation.hidden("mSurfaceRequestCallback")!!.callHidden("setSurfaceRequest", request, listener)
      }

      11.toByte() -> {
        var provider: AndroidTextContextMenuToolbarProvider = first as AndroidTextContextMenuToolbarProvider
        var impl: TextActionModeCallback = second as TextActionModeCallback
        var session: TextContextMenuSession = third as TextContextMenuSession
        // Type 1 is a floating action mode. A null result means no toolbar was shown, so the
        // session is closed.
        var floating = Class.forName("androidx.compose.foundation.text.contextmenu.internal.FloatingTextActionModeCallback").getConstructor(TextActionModeCallback::class.java).apply { isAccessible = true }.newInstance(impl) as ActionMode.Callback
        var actionMode: ActionMode? = (provider.hidden("view") as View).startActionMode(floating, 1)
        provider.javaClass.getDeclaredField("actionMode").apply { isAccessible = true }.set(provider, actionMode)
        if (actionMode == null) {
          session.close()
        }
      }

      12.toByte() -> {
        var loader: Any = first!!
        var callback: EmojiCompat.MetadataRepoLoaderCallback = second as EmojiCompat.MetadataRepoLoaderCallback
        var executor: ThreadPoolExecutor = third as ThreadPoolExecutor
        try {
          var config: FontRequestEmojiCompatConfig = DefaultEmojiCompatConfig.create(loader.hidden("mContext") as Context) ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
          // The executor is assigned under the loader's lock before load() is called.
          config.setLoadingExecutor(executor)
          (config.hidden("mMetadataLoader") as EmojiCompat.MetadataRepoLoader).load(object : EmojiCompat.MetadataRepoLoaderCallback() {
            // Either outcome is handed on, then the executor is shut down.
            override fun onLoaded(repo: MetadataRepo) { try { callback.onLoaded(repo) } finally { executor.shutdown() } }
            override fun onFailed(t: Throwable?) { try { callback.onFailed(t) } finally { executor.shutdown() } }
          })
        } catch (t: Throwable) {
          // Any failure, including a missing font provider, is reported and the executor is shut
          // down.
          callback.onFailed(t)
          executor.shutdown()
        }
      }

      13.toByte() -> {
        var platform: PhonePlatform = first as PhonePlatform
        var pcId: String = second as String
        var requestId: String = third as String
        var context: Context = platform.context
        // The notification is identified by this tag plus pcId.hashCode(), so PCs whose ids share
        // a hash code share one slot.
        NotificationManagerCompat.from(context).cancel("continuity_camera_req", pcId.hashCode())
        val active = ContinuityCameraRequests._active
        // Clear the pending request if it belongs to this PC (and, when given, this request)
        do {
          // Re-read on every pass: compareAndSet fails if another thread replaced the value
          // meanwhile. A value that does not match is written back unchanged.
          val current: ContinuityCameraRequest? = active.value
          var next: ContinuityCameraRequest? = current
          if (next != null && next.pcId == pcId && (requestId.length == 0 || next.requestId == requestId)) {
            next = null
          }
        } while (!active.compareAndSet(current, next))
      }

      14.toByte() -> {
        var socket: Socket = first as Socket
        var token: String = second as String
        var injector: InputServer.Injector = third as InputServer.Injector
        socket.use {
          socket.tcpNoDelay = true
          // A two-second read timeout bounds the wait for the token line, so a client that never
          // sends one is dropped.
          socket.soTimeout = 2000
          var reader: BufferedReader = BufferedReader(InputStreamReader(socket.getInputStream(), Charsets.UTF_8), 8192)
          var got: String? = runCatching { InputServer.nextLine(reader, 128) }.getOrNull()
          if (got != null) {
            // MessageDigest.isEqual compares every byte instead of stopping at the first
            // difference. A wrong, missing or over-long token closes the socket without any reply.
            if (MessageDigest.isEqual(got.toByteArray(Charsets.UTF_8), token.toByteArray(Charsets.UTF_8))) {
              var line: String? = runCatching { InputServer.nextLine(reader, 262144) }.getOrNull()
              // The timeout is cleared after the token matches, because every mode below keeps the
              // socket open and may sit idle.
              socket.soTimeout = 0
              // The second line selects the mode: "V ..." is an app window, "A" is device audio,
              // and anything else, including "H" or no line, is the control channel.
              if (line != null && line.startsWith("V ")) {
                InputServer.appWindow(socket, line, reader)
              } else if (line == "A") {
                InputServer.streamDeviceAudio(socket.getOutputStream(), injector)
              } else {
                var writer: OutputStreamWriter = OutputStreamWriter(socket.getOutputStream(), Charsets.UTF_8)
                // Only one control writer is published at a time. The finally block tears down
                // only while this connection's writer is still current, so a replaced connection
                // never shuts down its successor.
                InputServer.controlOut = writer
                InputServer.blockedReported = false
                try {
                  // "H" lines, leading or later, are never passed to the injector.
                  if (line == "H") {
                    line = runCatching { InputServer.nextLine(reader, 262144) }.getOrNull()
                  }
                  while (line != null) {
                    val current: String = line
                    if (current != "H") {
                      // A failing input line is logged and the loop continues with the next one.
                      val error: Throwable? = runCatching { injector.handle(current) }.exceptionOrNull()
                      if (error != null) {
                        System.err.println("input failed: " + error)
                      }
                    }
                    line = runCatching { InputServer.nextLine(reader, 262144) }.getOrNull()
                  }
                } finally {
                  if (InputServer.controlOut === writer) {
                    InputServer.controlOut = null
                    // The display is turned back on if it was turned off, before shutdown.
                    if (InputServer.displayTurnedOff) {
                      try {
                        InputServer.setDisplayPower(true)
                      } catch (ignored: Throwable) {
                      }
                    }
                    InputServer.shutdown()
                  }
                }
              }
            }
          }
        }
      }

      15.toByte() -> {
        var cm: Method = first as Method
        var target: Any? = second
        var out: Writer = third as Writer
        try {
          var parameterTypes: Array<Class<*>> = cm.parameterTypes
          var args: Array<Any?> = InputServer.buildClipboardArgs(parameterTypes, null, null)
          var got: ClipData? = cm.invoke(target, *args) as? ClipData
          if (got != null) {
            var description: ClipDescription? = got.description
            var label: String? = description?.label?.toString()
            var extras: BaseBundle? = description?.extras
            // Clips marked as coming from the host, as suppressing the overlay, or as from a
            // remote device are not sent back. Like clips with the app's own label, they reset
            // lastSentClipKey so the next local copy of the same text is sent again.
            var ignored: Boolean = label == "host clipboard" || extras != null && (extras.getBoolean("com.android.systemui.SUPPRESS_CLIPBOARD_OVERLAY") || extras.getBoolean("android.content.extra.IS_REMOTE_DEVICE"))
            var sensitive: Boolean = extras != null && extras.getBoolean("android.content.extra.IS_SENSITIVE")
            if (!ignored && label != "Solravan") {
              for (index in 0 until got.itemCount) {
                var item: ClipData.Item = got.getItemAt(index)
                val text: CharSequence? = item.text
                if (text != null) {
                  val textString: String = text.toString()
                  // Only the first item with non-blank text is handled, and the method returns
                  // after it whether or not it was a duplicate.
                  val plain: String? = if (textString.isBlank()) null else textString
                  if (plain != null) {
                    // Normalizing only feeds the dedup key; the payload keeps the original line
                    // endings. For example, "a\r\nb" and "a\nb" give the same key.
                    val normPlain: String = plain.replace("\r\n", "\n").replace('\r', '\n')
                    var html: String? = item.htmlText
                    if (html != null && html.isBlank()) {
                      html = null
                    }
                    // Without HTML on the clip, derive it from styled text
                    if (html == null && text is Spanned) {
                      var spans: Array<CharacterStyle> = text.getSpans(0, text.length, CharacterStyle::class.java)
                      if (spans.size != 0) {
                        val converted: String = Html.toHtml(text, Html.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE)
                        if (!converted.isBlank()) {
                          html = converted
                        }
                      }
                    }
                    var key: String = normPlain + "\u0000" + (html ?: "")
                    if (key != InputServer.lastSentClipKey) {
                      // NO_WRAP leaves each field without newlines, so the message stays one
                      // tab-separated line: CLIP, plain, html or empty, then 0 or 1.
                      val b64plain: String = Base64.encodeToString(plain.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
                      val b64html: String = if (html != null) Base64.encodeToString(html.toByteArray(Charsets.UTF_8), Base64.NO_WRAP) else ""
                      val sensitiveFlag: String = if (sensitive) "1" else "0"
                      // Writers that lock on out cannot interleave their lines with this one.
                      synchronized(out) {
                        out.write("CLIP\t" + b64plain + "\t" + b64html + "\t" + sensitiveFlag + "\n")
                        out.flush()
                      }
                      InputServer.lastSentClipKey = key
                    }
                    return
                  }
                }
              }
            } else {
              InputServer.lastSentClipKey = null
            }
          }
        } catch (e: Throwable) {
          System.err.println("clipboard failed: " + e)
        }
      }

      16.toByte() -> {
        var appWindows: AppWindows = first as AppWindows
        var window: AppWindows.Window = second as AppWindows.Window
        var stream: MirrorStream = third as MirrorStream
        try {
          var input: InputStream = window.socket.getInputStream()
          var din: DataInputStream = DataInputStream(if (input is BufferedInputStream) input else BufferedInputStream(input, 65536))
          while (true) {
            var len: Int = din.readInt()
            // Each record is a 4-byte length covering a 1-byte type, an 8-byte pts and the
            // payload. A length below 9 or above 8388608 ends the window, and a length of 9 means
            // an empty payload.
            if (len < 9 || len > 8388608) {
              return
            }
            var packetType: Int = din.readUnsignedByte()
            var pts: Long = din.readLong()
            var au: ByteArray = ByteArray(len - 9)
            din.readFully(au)
            // Type 0 is config, 2 is keyframe, and any other value is an ordinary frame.
            var result: MirrorSendResult = if (packetType != 0) {
              if (packetType != 2) {
                stream.send(VideoPacketKind.FRAME, pts.toULong(), au)
              } else {
                stream.send(VideoPacketKind.KEYFRAME, pts.toULong(), au)
              }
            } else {
              // Config packet: width, height and display id
              var bb: ByteBuffer = ByteBuffer.wrap(au)
              // A config payload holds three big-endian ints (12 bytes). Its pts is always sent as
              // 0.
              var w: Int = bb.getInt()
              var h: Int = bb.getInt()
              window.width = w
              window.height = h
              window.display = bb.getInt()
              stream.send(VideoPacketKind.CONFIG, 0uL, mirrorConfig(w.toUInt(), h.toUInt(), window.session))
            }
            when (result) {
              MirrorSendResult.CLOSED -> return
              // A dropped frame, or a stream that needs one, triggers a request for a new
              // keyframe.
              MirrorSendResult.NEED_KEYFRAME, MirrorSendResult.DROPPED -> AppWindows.keyframe(window)
              MirrorSendResult.QUEUED -> {}
              else -> throw NoWhenBranchMatchedException()
            }
          }
        } catch (e: EOFException) {
        } catch (e: IOException) {
          // EOF is the normal end and is not logged; other IO errors are.
          Log.d("AppWindows", "an app window ended", e)
        } finally {
          // Runs on every exit, so the stream is ended and the window closed even on a bad length
          // or CLOSED.
          stream.end()
          appWindows.close(window)
        }
      }

      17.toByte() -> {
        var saved: SavedRecording? = first as SavedRecording?
        var store: RecordingsStore = second as RecordingsStore
        var recent: ArrayList<SavedRecording> = third as ArrayList<SavedRecording>
        if (saved != null) {
          // A failed delete is ignored, and the list is still saved.
          runCatching { store.dir.resolve(saved.fileName).delete() }
        }
        store.saveDisk(recent)
      }

      else -> {
        var encoder: CameraEncoder = first as CameraEncoder
        var codec: CameraEncoder.ActiveCodec = second as CameraEncoder.ActiveCodec
        var cameraId: String = third as String
        // The preview target is applied only if this codec is still active and its pipe is not
        // released. The live state is updated either way.
        if (encoder.activeCodec === codec) {
          var pipe: GlSurfacePipe = codec.pipe
          var pendingUiPreview: WebcamPreviewTarget? = encoder.pendingUiPreview
          if (!pipe.released) {
            pipe.previewTarget = pendingUiPreview
            // With no preview target, follow-up work is posted to the pipe's handler thread.
            if (pendingUiPreview == null) {
              pipe.handler.post { pipe.dropPreviewSurface() }
            }
          }
        }
        // copy keeps every other field of the current state.
        var next: CameraLiveState = encoder.liveState.copy(
          width = codec.width,
          height = codec.height,
          camera = cameraId,
        )
        encoder.liveState = next
        encoder.onStateChanged.invoke(next)
      }
    }
  }
}

// Members that the library keeps private, reached by name as the library's own code reaches them.
private fun Any.hidden(name: String): Any? =
  generateSequence<Class<*>>(javaClass) { it.superclass }.firstNotNullOf { c -> c.declaredFields.firstOrNull { it.name == name } }.apply { isAccessible = true }.get(this)

private fun Any.callHidden(name: String, vararg args: Any?): Any? =
  generateSequence<Class<*>>(javaClass) { it.superclass }.firstNotNullOf { c -> c.declaredMethods.firstOrNull { it.name == name && it.parameterCount == args.size } }.apply { isAccessible = true }.invoke(this, *args)
