package app.solravan.android.elevated

import android.content.ClipData
import android.content.Context
import android.content.ContextWrapper
import android.hardware.display.DisplayManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.media.MediaRecorder
import android.os.IBinder
import android.os.Looper
import android.os.SystemClock
import android.util.Base64
import android.view.InputDevice
import android.view.InputEvent
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.Surface
import androidx.camera.core.DispatchingRunnable
import app.solravan.android.mirror.drainEncoded
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.IOException
import java.io.OutputStream
import java.io.Writer
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.security.SecureRandom
import kotlin.concurrent.thread

/**
 * The shell helper: run as the shell user by
 * `CLASSPATH=<apk> app_process /system/bin app.solravan.android.elevated.InputServer <package>`.
 * It listens on a loopback port, tells the app the port and a fresh token by the attach broadcast
 * ([AttachReceiver]), and serves each connection (token line first) on its own thread: the control
 * channel (input lines, clipboard both ways), app windows ("V ...") and device audio ("A").
 * It exits when the control channel closes.
 */
object InputServer {
    /** The control channel's writer, while one is open; clipboard changes are written to it. */
    @JvmStatic @Volatile var controlOut: Writer? = null
    /** Whether blocked input was reported on the current control channel. */
    @JvmStatic @Volatile var blockedReported = false
    /** Whether [setDisplayPower] turned the screen off. */
    @JvmStatic @Volatile var displayTurnedOff = false
    /** The last clip sent to the app, as plain text + NUL + html, so a clip is sent once. */
    @JvmStatic @Volatile var lastSentClipKey: String? = null

    private var server: ServerSocket? = null
    private const val SHELL = "com.android.shell"

    @JvmStatic
    fun main(args: Array<String>) {
        val pkg = args.getOrNull(0) ?: "app.solravan"
        runCatching { Looper.prepareMainLooper() }
        val token = ByteArray(24).also { SecureRandom().nextBytes(it) }.joinToString("") { "%02x".format(it) }
        val listen = ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"))
        server = listen
        val injector = Injector()
        thread(isDaemon = true, name = "clipboard") { watchClipboard() }
        // Tells the app where to connect; it answers by connecting with the token.
        Runtime.getRuntime().exec(arrayOf("am", "broadcast", "-n", "$pkg/app.solravan.android.elevated.AttachReceiver",
            "--ei", "port", listen.localPort.toString(), "--es", "token", token)).waitFor()
        while (true) {
            val socket = try { listen.accept() } catch (e: IOException) { break }
            Thread(DispatchingRunnable(socket, token, injector, 14.toByte()), "input-conn").start()
        }
        shutdown()
    }

    /** Reads one line of at most [max] chars; null at the end of the stream; an over-long line throws. */
    @JvmStatic
    fun nextLine(reader: BufferedReader, max: Int): String? {
        val sb = StringBuilder()
        while (true) {
            val c = reader.read()
            if (c < 0) return if (sb.isEmpty()) null else sb.toString()
            if (c == '\n'.code) return sb.toString().removeSuffix("\r")
            if (sb.length >= max) throw IOException("line too long")
            sb.append(c.toChar())
        }
    }

    /** Ends the helper: closes the listening socket and exits the process. */
    @JvmStatic
    fun shutdown() {
        runCatching { server?.close() }
        System.exit(0)
    }

    // ---- hidden services by reflection ----

    @JvmStatic
    fun service(name: String, stub: String): Any? = runCatching {
        val binder = Class.forName("android.os.ServiceManager").getMethod("getService", String::class.java).invoke(null, name) as IBinder
        Class.forName("$stub\$Stub").getMethod("asInterface", IBinder::class.java).invoke(null, binder)
    }.getOrNull()

    /** Calls [method] of [target], filling ints with [int], strings with the shell package (the first) or null. */
    private fun call(target: Any, method: String, int: Int): Any? {
        val m = target.javaClass.methods.first { it.name == method }
        var strings = 0
        return m.invoke(target, *m.parameterTypes.map {
            when (it) {
                Int::class.javaPrimitiveType -> int
                String::class.java -> if (strings++ == 0) SHELL else null
                Boolean::class.javaPrimitiveType -> false
                else -> null
            }
        }.toTypedArray())
    }

    /** Reads IAudioService calls for the music stream: `reader("getStreamVolume")`. */
    @JvmStatic
    fun musicStreamReader(): (String) -> Any? {
        val audio = service("audio", "android.media.IAudioService") ?: error("no audio service")
        return { name -> call(audio, name, 3) }
    }

    /**
     * Arguments for IClipboard's get/set/listener calls, whatever their signature on this release:
     * the clip goes to the ClipData parameter, the shell package to the first string, user and
     * device ids are 0, and [listener] fills any other parameter.
     */
    @JvmStatic
    fun buildClipboardArgs(types: Array<Class<*>>, clip: ClipData?, listener: Any?): Array<Any?> {
        var strings = 0
        return types.map {
            when {
                it == ClipData::class.java -> clip
                it == String::class.java -> if (strings++ == 0) SHELL else null
                it == Int::class.javaPrimitiveType -> 0
                it == Boolean::class.javaPrimitiveType -> false
                else -> listener
            }
        }.toTypedArray()
    }

    // Polls the primary clip while a control channel is open (branch 15 sends changes as CLIP lines).
    private fun watchClipboard() {
        val clipboard = service("clipboard", "android.content.IClipboard") ?: return
        val get = clipboard.javaClass.methods.firstOrNull { it.name == "getPrimaryClip" } ?: return
        while (true) {
            Thread.sleep(700)
            val out = controlOut ?: continue
            DispatchingRunnable(get, clipboard, out, 15.toByte()).run()
        }
    }

    /** Turns the built-in display's panel on or off (the phone keeps running). */
    @JvmStatic
    fun setDisplayPower(on: Boolean) {
        val sc = Class.forName("android.view.SurfaceControl")
        val token = runCatching { sc.getMethod("getInternalDisplayToken").invoke(null) }.getOrNull()
            ?: runCatching {
                val ids = sc.getMethod("getPhysicalDisplayIds").invoke(null) as LongArray
                sc.getMethod("getPhysicalDisplayToken", Long::class.javaPrimitiveType).invoke(null, ids[0])
            }.getOrNull() ?: error("no display token")
        sc.getMethod("setDisplayPowerMode", IBinder::class.java, Int::class.javaPrimitiveType).invoke(null, token, if (on) 2 else 0)
        displayTurnedOff = !on
    }

    /** Writes the phone's sound (remote submix, 48 kHz stereo 16-bit) as length-prefixed PCM chunks until the reader goes. */
    @JvmStatic
    fun streamDeviceAudio(out: OutputStream, injector: Injector) {
        val rate = 48_000
        val size = maxOf(AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT), rate / 25 * 4)
        val record = AudioRecord(MediaRecorder.AudioSource.REMOTE_SUBMIX, rate, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT, size)
        val data = DataOutputStream(out)
        try {
            record.startRecording()
            // The submix starts quiet: raise the music volume once it is routed there.
            thread(isDaemon = true, name = "submix-volume") { raiseSubmixVolume(injector, record) }
            val buf = ByteArray(rate / 100 * 4)
            while (true) {
                val n = record.read(buf, 0, buf.size)
                if (n < 0) break
                if (n == 0) continue
                data.writeInt(n)
                data.write(buf, 0, n)
                data.flush()
            }
        } catch (e: IOException) {
        } finally {
            runCatching { record.stop() }
            record.release()
        }
    }

    // Waits until music is routed to the remote submix (device-mask bit 0x8000), then presses volume
    // up until the stream is at its maximum (at most max + 1 presses).
    private fun raiseSubmixVolume(injector: Injector, record: AudioRecord) {
        runCatching {
            val audio = musicStreamReader()
            fun mask() = (audio("getDeviceMaskForStream") as Number).toInt()
            fun recording() = record.recordingState == AudioRecord.RECORDSTATE_RECORDING
            while (recording() && mask() and 0x8000 == 0) Thread.sleep(500)
            val cap = (audio("getStreamMaxVolume") as Number).toInt()
            var i = 0
            while (recording() && mask() and 0x8000 != 0 && (audio("getStreamVolume") as Number).toInt() < cap && i++ <= cap) {
                injector.key(KeyEvent.KEYCODE_VOLUME_UP)
                Thread.sleep(40)
            }
        }.onFailure { System.err.println("can't raise the submix volume: $it") }
    }

    /**
     * An app window: "V <package> <width> <height> <dpi> <fps> <bitrate>". The app runs on a new
     * virtual display whose picture is encoded to H.264 and written as records (4-byte length,
     * type 0 config / 1 frame / 2 keyframe, 8-byte pts, payload). The reader takes "K" (keyframe)
     * and "R <w> <h>" (resize) lines; the window ends with the socket.
     */
    @JvmStatic
    fun appWindow(socket: Socket, line: String, reader: BufferedReader) {
        val w = line.split(' ')
        val pkg = w[1]
        var width = w.getOrNull(2)?.toIntOrNull() ?: 1080
        var height = w.getOrNull(3)?.toIntOrNull() ?: 1920
        val dpi = w.getOrNull(4)?.toIntOrNull() ?: 320
        val fps = w.getOrNull(5)?.toIntOrNull() ?: 30
        val bitrate = w.getOrNull(6)?.toIntOrNull() ?: 4_000_000
        val context = systemContext()
        val dm = displayManager()
        val out = DataOutputStream(socket.getOutputStream().buffered(65536))
        // PUBLIC | OWN_CONTENT_ONLY | SUPPORTS_TOUCH | ROTATES_WITH_CONTENT | DESTROY_CONTENT_ON_REMOVAL
        val display = dm.createVirtualDisplay("solravan-$pkg", width, height, dpi, null, 1 or 8 or 64 or 128 or 256)
        val id = display.display.displayId
        val launch = context.packageManager.getLaunchIntentForPackage(pkg)?.component?.flattenToShortString() ?: error("no launcher activity for $pkg")
        Runtime.getRuntime().exec(arrayOf("am", "start", "--display", id.toString(), "-n", launch)).waitFor()
        var codec: MediaCodec? = null
        var restart = true
        // Control lines from the app: keyframe requests and resizes.
        thread(isDaemon = true, name = "window-control") {
            runCatching {
                while (true) {
                    val l = nextLine(reader, 128) ?: break
                    if (l == "K") codec?.setParameters(android.os.Bundle().apply { putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0) })
                    else if (l.startsWith("R ")) {
                        val p = l.split(' ')
                        width = p[1].toInt() and 15.inv(); height = p[2].toInt() and 15.inv()
                        display.resize(width, height, dpi)
                        restart = true
                        runCatching { codec?.signalEndOfInputStream() }
                    }
                }
            }
            runCatching { socket.close() }
        }
        try {
            while (restart && !socket.isClosed) {
                restart = false
                val format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height).apply {
                    setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)
                    setInteger(MediaFormat.KEY_BIT_RATE, bitrate)
                    setInteger(MediaFormat.KEY_FRAME_RATE, fps)
                    setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 10)
                    setLong(MediaFormat.KEY_REPEAT_PREVIOUS_FRAME_AFTER, 100_000L)
                }
                val c = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC)
                c.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
                val surface: Surface = c.createInputSurface()
                display.surface = surface
                c.start()
                codec = c
                val cfg = java.nio.ByteBuffer.allocate(12).putInt(width).putInt(height).putInt(id).array()
                writeRecord(out, 0, 0L, cfg, cfg.size)
                try { drain(c, out) } finally {
                    codec = null
                    display.surface = null
                    runCatching { c.stop() }
                    c.release()
                    surface.release()
                }
            }
        } catch (e: IOException) {
        } finally {
            display.release()
        }
    }

    private fun drain(c: MediaCodec, out: DataOutputStream) = drainEncoded(c, 500_000, { true }) { key, pts, payload ->
        writeRecord(out, if (key) 2 else 1, pts, payload, payload.size)
        true
    }

    private fun writeRecord(out: DataOutputStream, type: Int, pts: Long, payload: ByteArray, size: Int) {
        synchronized(out) {
            out.writeInt(9 + size); out.writeByte(type); out.writeLong(pts); out.write(payload, 0, size); out.flush()
        }
    }

    private var context: Context? = null

    /**
     * A context for this app_process: the system context of a bare ActivityThread, presenting
     * itself as the shell package so services accept calls from the shell uid. Made once.
     */
    @JvmStatic
    @Synchronized
    fun systemContext(): Context = context ?: run {
        val at = Class.forName("android.app.ActivityThread")
        val thread = at.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        at.getDeclaredField("sCurrentActivityThread").apply { isAccessible = true }.set(null, thread)
        val base = at.getMethod("getSystemContext").invoke(thread) as Context
        object : ContextWrapper(base) {
            override fun getPackageName() = SHELL
            override fun getOpPackageName() = SHELL
            override fun getApplicationContext(): Context = this
        }.also { context = it }
    }

    // Managers made on [systemContext] itself, so they carry the shell package (getSystemService would use the base's).
    private fun displayManager(): DisplayManager =
        DisplayManager::class.java.getDeclaredConstructor(Context::class.java).apply { isAccessible = true }.newInstance(systemContext())

    /**
     * Injects input through the hidden InputManager.injectInputEvent. Control lines:
     * `K <keycode> [meta] [display]` a key press, `D|U <keycode> [meta] [display]` key down/up,
     * `T <action> <x> <y> [display]` a touch, `S <x> <y> <h> <v> [display]` a scroll,
     * `TEXT <b64> [display]` typed text, `POWER <0|1>` the display panel, `G <buttons> <lx> <ly> <rx> <ry> <lt> <rt>`
     * the virtual gamepad, and
     * `SETCLIP\t<b64 text>\t<b64 html>\t<0|1 sensitive>` the clipboard.
     */
    class Injector {
        // InputManagerGlobal from Android 14, InputManager.getInstance() before.
        private val im: Any = runCatching { Class.forName("android.hardware.input.InputManagerGlobal").getMethod("getInstance").invoke(null) }.getOrNull()
            ?: Class.forName("android.hardware.input.InputManager").getMethod("getInstance").invoke(null)!!
        private val inject = im.javaClass.getMethod("injectInputEvent", InputEvent::class.java, Int::class.javaPrimitiveType)
        private val setDisplay = runCatching { InputEvent::class.java.getMethod("setDisplayId", Int::class.javaPrimitiveType) }.getOrNull()
        private var downTime = 0L

        private fun send(event: InputEvent, display: Int): Boolean {
            if (display > 0) setDisplay?.invoke(event, display)
            val ok = runCatching { inject.invoke(im, event, 0) as Boolean }.getOrElse { e ->
                if (e.cause is SecurityException) reportBlocked()
                false
            }
            return ok
        }

        // Some phones refuse injection from the shell (a "USB debugging (security settings)" switch): tell the app once.
        private fun reportBlocked() {
            val out = controlOut ?: return
            if (blockedReported) return
            blockedReported = true
            runCatching { synchronized(out) { out.write("BLOCKED\n"); out.flush() } }
        }

        fun keyEvent(action: Int, code: Int, meta: Int = 0, display: Int = 0): Boolean {
            val now = SystemClock.uptimeMillis()
            return send(KeyEvent(now, now, action, code, 0, meta, KeyCharacterMap.VIRTUAL_KEYBOARD, 0, 0, InputDevice.SOURCE_KEYBOARD), display)
        }

        /** A full press of [code]. */
        fun key(code: Int, meta: Int = 0, display: Int = 0): Boolean =
            keyEvent(KeyEvent.ACTION_DOWN, code, meta, display) && keyEvent(KeyEvent.ACTION_UP, code, meta, display)

        fun handle(line: String) {
            if (line.startsWith("SETCLIP\t")) return setClip(line)
            val p = line.split(' ')
            fun i(n: Int, d: Int = 0) = p.getOrNull(n)?.toIntOrNull() ?: d
            fun f(n: Int) = p[n].toFloat()
            when (p[0]) {
                "K" -> key(i(1), i(2), i(3))
                "D" -> keyEvent(KeyEvent.ACTION_DOWN, i(1), i(2), i(3))
                "U" -> keyEvent(KeyEvent.ACTION_UP, i(1), i(2), i(3))
                "T" -> {
                    val now = SystemClock.uptimeMillis()
                    val action = i(1)
                    if (action == MotionEvent.ACTION_DOWN) downTime = now
                    val e = MotionEvent.obtain(downTime, now, action, f(2), f(3), 0)
                    e.source = InputDevice.SOURCE_TOUCHSCREEN
                    send(e, i(4)); e.recycle()
                }
                "S" -> {
                    val now = SystemClock.uptimeMillis()
                    val props = arrayOf(MotionEvent.PointerProperties().apply { id = 0; toolType = MotionEvent.TOOL_TYPE_MOUSE })
                    val coords = arrayOf(MotionEvent.PointerCoords().apply {
                        x = f(1); y = f(2)
                        setAxisValue(MotionEvent.AXIS_HSCROLL, f(3)); setAxisValue(MotionEvent.AXIS_VSCROLL, f(4))
                    })
                    val e = MotionEvent.obtain(now, now, MotionEvent.ACTION_SCROLL, 1, props, coords, 0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_MOUSE, 0)
                    send(e, i(5)); e.recycle()
                }
                "TEXT" -> {
                    val text = String(Base64.decode(p[1], Base64.DEFAULT), Charsets.UTF_8)
                    KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray())?.forEach { send(it, i(2)) }
                }
                "POWER" -> setDisplayPower(i(1) != 0)
                "G" -> gamepad(IntArray(7) { i(it + 1) })
            }
        }

        // The virtual gamepad (ShizukuElevated's uhid device, made on first use): buttons, lx, ly, rx, ry, lt, rt.
        private fun gamepad(v: IntArray) {
            if (!ShizukuElevated.gamepadAttempted) {
                ShizukuElevated.gamepadAttempted = true
                ShizukuElevated.gamepadFd = ShizukuElevated.openDevice(ShizukuElevated.GAMEPAD_RD)
            }
            val fd = ShizukuElevated.gamepadFd ?: return
            val report = java.nio.ByteBuffer.allocate(12).order(java.nio.ByteOrder.LITTLE_ENDIAN).putShort(v[0].toShort())
            for (axis in 1..4) report.putShort(v[axis].coerceIn(-32767, 32767).toShort())
            report.put(v[5].toByte()).put(v[6].toByte())
            ShizukuElevated.writeInputReport(fd, report.array())
        }

        private fun setClip(line: String) {
            val p = line.split('\t')
            val text = String(Base64.decode(p[1], Base64.DEFAULT), Charsets.UTF_8)
            val html = p.getOrNull(2)?.takeIf { it.isNotEmpty() }?.let { String(Base64.decode(it, Base64.DEFAULT), Charsets.UTF_8) }
            // "host clipboard" marks the clip as coming from the PC, so it isn't sent back.
            val clip = if (html != null) ClipData.newHtmlText("host clipboard", text, html) else ClipData.newPlainText("host clipboard", text)
            if (p.getOrNull(3) == "1") clip.description.extras = android.os.PersistableBundle().apply { putBoolean("android.content.extra.IS_SENSITIVE", true) }
            val clipboard = service("clipboard", "android.content.IClipboard") ?: return
            val set = clipboard.javaClass.methods.first { it.name == "setPrimaryClip" }
            set.invoke(clipboard, *buildClipboardArgs(set.parameterTypes, clip, null))
            lastSentClipKey = text.replace("\r\n", "\n").replace('\r', '\n') + "\u0000" + (html ?: "")
        }
    }
}
