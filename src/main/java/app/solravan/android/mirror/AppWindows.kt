package app.solravan.android.mirror

import android.hardware.display.DisplayManager
import android.util.Base64
import android.util.DisplayMetrics
import android.util.Log
import android.view.Display
import android.view.KeyEvent
import androidx.camera.core.DispatchingRunnable
import app.solravan.android.SolravanApplication
import app.solravan.android.elevated.Elevated
import app.solravan.core.MirrorInputEvent
import app.solravan.core.TouchPhase
import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.runBlocking

/**
 * Single apps mirrored to a PC in their own window: the shell helper ([app.solravan.android.elevated.InputServer])
 * runs the app on a virtual display and sends its encoded picture over a loopback socket; a thread
 * (DispatchingRunnable kind 16) forwards it to the node's mirror stream for the PC.
 */
object AppWindows {
    /** One app window: the helper socket, the display's size and id (from the config record) and the PC's session. */
    class Window(val socket: Socket, val peerId: String, val app: String, var session: UInt) {
        @Volatile var width = 0
        @Volatile var height = 0
        @Volatile var display = -1
    }

    private val open = ConcurrentHashMap<String, Window>()

    /** Opens a socket to the running shell helper and sends its token and [mode] line. */
    @JvmStatic
    fun connect(mode: String): Socket {
        val port = Elevated.socket?.port ?: error("elevated mode isn't running")
        val token = Elevated.helperToken ?: error("no helper token")
        val s = Socket()
        try {
            s.connect(InetSocketAddress("127.0.0.1", port), 2000)
            s.tcpNoDelay = true
            s.getOutputStream().apply { write("$token\n$mode\n".toByteArray(Charsets.UTF_8)); flush() }
        } catch (e: Throwable) {
            runCatching { s.close() }
            throw e
        }
        return s
    }

    /**
     * Streams [app] to PC [peerId] as mirror [session]; the window ends when the PC closes the
     * stream or the helper's socket ends.
     */
    @JvmStatic
    fun open(peerId: String, app: String? = null, session: UInt = 0u, maxSize: Int = 1280, fps: Int = 30, bitrate: Int = 4_000_000): Window {
        requireNotNull(app) { "no app to mirror" }
        val core = (Elevated.context as SolravanApplication).core
        val node = core.node ?: error("the node isn't running")
        val metrics = Elevated.context.resources.displayMetrics
        val scale = minOf(1f, maxSize.toFloat() / maxOf(metrics.widthPixels, metrics.heightPixels))
        val w = (metrics.widthPixels * scale).toInt() and 15.inv()
        val h = (metrics.heightPixels * scale).toInt() and 15.inv()
        val socket = connect("V $app $w $h ${metrics.densityDpi} $fps $bitrate")
        val window = Window(socket, peerId, app, session)
        val stream = try {
            runBlocking { node.mirrorOpen(peerId) }
        } catch (e: Throwable) {
            runCatching { socket.close() }
            throw e
        }
        open["$peerId/$session"]?.let { close(it) }
        open["$peerId/$session"] = window
        Thread(DispatchingRunnable(this, window, stream, 16.toByte()), "app-window").start()
        return window
    }

    /** The open window of [peerId]'s [session], if any. */
    @JvmStatic
    fun find(peerId: String, session: UInt): Window? = open["$peerId/$session"]

    private fun line(window: Window, line: String) {
        runCatching {
            val out = window.socket.getOutputStream()
            synchronized(window) { out.write("$line\n".toByteArray(Charsets.UTF_8)); out.flush() }
        }.onFailure { Log.d("AppWindows", "app window gone", it) }
    }

    /** Asks the helper for a keyframe of [window]. */
    @JvmStatic
    fun keyframe(window: Window) = line(window, "K")

    /** Resizes [window]'s display; the helper restarts its encoder and sends a new config. */
    @JvmStatic
    fun resize(window: Window, width: Int, height: Int) = line(window, "R $width $height")

    /** Writes one line (see InputServer.Injector) to the helper's control channel; false when it isn't running. */
    @JvmStatic
    fun control(line: String): Boolean {
        val open = Elevated.socket ?: return false
        return runCatching {
            synchronized(open) { open.getOutputStream().apply { write("$line\n".toByteArray(Charsets.UTF_8)); flush() } }
        }.isSuccess
    }

    /** The PC and mirror session that sent input last; the helper's "input blocked" goes to them. */
    @JvmStatic @Volatile var lastInput: Pair<String, UInt>? = null

    /**
     * Injects [event] from PC [peerId] into its mirror [session] through the helper: touch and
     * scroll positions are fractions of the mirrored display (an app window's own display, else the
     * phone's screen), keys are names like "enter" or "ctrl+c". False when elevated mode isn't running.
     */
    @JvmStatic
    fun input(peerId: String, session: UInt, event: MirrorInputEvent): Boolean {
        if (!Elevated.running) return false
        lastInput = peerId to session
        val window = find(peerId, session)
        val display = window?.display?.takeIf { it > 0 } ?: 0
        val (w, h) = if (window != null && window.width > 0) window.width to window.height else screenSize()
        val line = when (event) {
            is MirrorInputEvent.Touch -> {
                val action = when (event.action) { TouchPhase.DOWN -> 0; TouchPhase.UP -> 1; TouchPhase.MOVE -> 2 }
                "T $action ${event.x * w} ${event.y * h} $display"
            }
            is MirrorInputEvent.Scroll -> "S ${event.x * w} ${event.y * h} ${event.dx} ${event.dy} $display"
            is MirrorInputEvent.Text -> "TEXT ${Base64.encodeToString(event.text.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)} $display"
            is MirrorInputEvent.Key -> keyLine(event.key, display) ?: return true
            is MirrorInputEvent.Gamepad -> with(event) { "G ${buttons.toInt()} $lx $ly $rx $ry ${lt.toInt()} ${rt.toInt()}" }
        }
        return control(line)
    }

    // "ctrl+shift+a" as a K line: the last part is the key (an Android KEYCODE_ name or an alias), the others modifiers.
    private fun keyLine(name: String, display: Int): String? {
        val parts = name.lowercase().split('+')
        var meta = 0
        for (m in parts.dropLast(1)) meta = meta or when (m) {
            "ctrl", "control" -> KeyEvent.META_CTRL_ON or KeyEvent.META_CTRL_LEFT_ON
            "alt" -> KeyEvent.META_ALT_ON or KeyEvent.META_ALT_LEFT_ON
            "shift" -> KeyEvent.META_SHIFT_ON or KeyEvent.META_SHIFT_LEFT_ON
            "win", "meta", "cmd", "super" -> KeyEvent.META_META_ON or KeyEvent.META_META_LEFT_ON
            else -> return null
        }
        val key = parts.last()
        val code = KEY_ALIASES[key] ?: KeyEvent.keyCodeFromString("KEYCODE_" + key.uppercase())
        return if (code == KeyEvent.KEYCODE_UNKNOWN) null else "K $code $meta $display"
    }

    private val KEY_ALIASES = mapOf(
        "backspace" to KeyEvent.KEYCODE_DEL, "delete" to KeyEvent.KEYCODE_FORWARD_DEL, "return" to KeyEvent.KEYCODE_ENTER,
        "esc" to KeyEvent.KEYCODE_ESCAPE, "up" to KeyEvent.KEYCODE_DPAD_UP, "down" to KeyEvent.KEYCODE_DPAD_DOWN,
        "left" to KeyEvent.KEYCODE_DPAD_LEFT, "right" to KeyEvent.KEYCODE_DPAD_RIGHT, "pageup" to KeyEvent.KEYCODE_PAGE_UP,
        "pagedown" to KeyEvent.KEYCODE_PAGE_DOWN, "end" to KeyEvent.KEYCODE_MOVE_END, "recents" to KeyEvent.KEYCODE_APP_SWITCH,
    )

    // The phone screen's full size in pixels, in its current rotation.
    private fun screenSize(): Pair<Int, Int> {
        val metrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        Elevated.context.getSystemService(DisplayManager::class.java)!!.getDisplay(Display.DEFAULT_DISPLAY).getRealMetrics(metrics)
        return metrics.widthPixels to metrics.heightPixels
    }

    /** Ends [window]: its socket closes, so the helper releases the display. */
    @JvmStatic
    fun close(window: Window) {
        open.remove("${window.peerId}/${window.session}", window)
        runCatching { window.socket.close() }
    }
}
