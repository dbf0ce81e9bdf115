package app.solravan.android.elevated

import android.content.Context
import android.os.Build
import io.github.muntashirakon.adb.AdbConnection
import io.github.muntashirakon.adb.AdbPairingRequiredException
import io.github.muntashirakon.adb.AdbStream
import io.github.muntashirakon.adb.KeyPair
import io.github.muntashirakon.adb.PairingConnectionCtx
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.math.BigInteger
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.SecureRandom
import java.security.Signature
import java.security.cert.CertificateFactory
import java.security.spec.PKCS8EncodedKeySpec
import java.util.Date
import javax.security.auth.DestroyFailedException
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.provider.Settings
import android.util.Base64
import android.util.Log
import app.solravan.android.SolravanApplication
import app.solravan.android.core.CoreWakeSuspend
import app.solravan.android.core.pairElevated
import app.solravan.android.core.mirrorElevatedInputBlocked
import app.solravan.android.mirror.AppWindows
import app.solravan.core.Link
import app.solravan.core.TimelineEntry
import app.solravan.core.TimelineKind
import app.solravan.android.banking.BankingPause
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import io.github.muntashirakon.adb.android.AdbMdns
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.InetSocketAddress
import java.net.Socket
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import rikka.shizuku.Shizuku

object Elevated {
class Connection(context: Context) : Closeable {
    /**
     * Guards exclusive access to ADB operations.
     */
    val mLock = Object()

    private val dir = context.noBackupFilesDir.resolve("adb")
    private val priv = File(dir, "adbkey")
    private val pub = File(dir, "adbkey.crt")
    val key = kotlin.run {
        if (priv.exists() && pub.exists()) {
            try {
                val privs = KeyFactory.getInstance("RSA")
                    .generatePrivate(PKCS8EncodedKeySpec(priv.readBytes()))
                val cert = CertificateFactory.getInstance("X.509")
                    .generateCertificate(pub.inputStream())
                KeyPair(privs, cert)
            } catch (e: Throwable) {
                null
            }
        } else null
    } ?: run {
        // No usable stored key: generate one with a self-signed certificate and store both.
        val kpg = KeyPairGenerator.getInstance("RSA")
        kpg.initialize(2048, SecureRandom())
        val kp = kpg.generateKeyPair()

        val algERsa = sequence(
            tlv(6, byteArrayOf(42, -122, 72, -122, -9, 13, 1, 1, 11)), // sha256WithRSAEncryption
            byteArrayOf(5, 0),
        )
        val name = sequence(
            tlv(49, sequence(
                tlv(6, byteArrayOf(85, 4, 3)), // commonName
                tlv(12, "CN=Solravan".removePrefix("CN=").toByteArray()),
            )),
        )
        val now = System.currentTimeMillis()
        val raw = sequence(
            tlv(0xa0, tlv(2, byteArrayOf(2))), // Version 3
            tlv(2, BigInteger(64, SecureRandom()).add(BigInteger.ONE).toByteArray()),
            algERsa,
            name, // Issuer
            sequence(
                time(Date(now - 86400000L)),
                time(Date(now + 946080000000L)), // 30 years of 365 days
            ),
            name, // Subject
            kp.public.encoded,
        )
        val der = sequence(raw, algERsa,
            tlv(3, byteArrayOf(0) + kotlin.run {
                val s = Signature.getInstance("SHA256withRSA")
                s.initSign(kp.private)
                s.update(raw)
                s.sign()
            }),
        )

        dir.mkdirs()
        pub.writeBytes(der)
        priv.writeBytes(kp.private.encoded)
        var cert: java.security.cert.Certificate = CertificateFactory.getInstance("X.509")
            .generateCertificate(der.inputStream())

        KeyPair(kp.private, cert)
    }

    var mAdbConnection: AdbConnection? = null

    /**
     * API level passed to [AdbConnection].
     */
    var mApi = Build.VERSION.SDK_INT

    override fun close() {
        try { key.mPrivateKey.destroy() }
        catch (e: DestroyFailedException) { e.printStackTrace() }
        catch (e: NoSuchMethodError) { e.printStackTrace() }
        mAdbConnection?.close().also { mAdbConnection = null }
    }

    val adbKeyPair get() = KeyPair(key.mPrivateKey, key.mCertificate)

    @Throws(IOException::class, InterruptedException::class)
    fun openStream(dest: String): AdbStream = synchronized(mLock) {
        val conn = mAdbConnection
        if (conn != null) {
            if (conn.mSocket.isClosed || !conn.mSocket.isConnected) throw IOException("Not connected to ADB.")
            try {
                conn.open(dest)
            } catch (e: AdbPairingRequiredException) {
                throw IllegalStateException(e)
            }
        } else throw IOException("Not connected to ADB.")
    }

    fun pair(port: Int, code: String) = synchronized(mLock) {
        PairingConnectionCtx(port, code.toByteArray(), this.adbKeyPair).use(PairingConnectionCtx::start)
    }
}

    sealed interface State {
        data object NotSetUp: State
        data object Starting: State
        data object Waiting: State
        data object Running: State
        data class Failed(val reason: Reason): State
    }

    enum class Reason {
        /**
         * The wrong pairing code was entered.
         */
        WrongCode,

        /**
         * The ADB pairing dialog could not be found.
         */
        NoPairingDialog,

        /**
         * This app is not paired with ADB.
         */
        NotPaired,

        /**
         * Root access was denied.
         */
        RootDenied,

        /**
         * The Shizuku server isn't running.
         */
        ShizukuNotRunning,

        /**
         * Shizuku permission was denied.
         */
        ShizukuDenied,

        ShizukuRoot,

        /**
         * Something unexpected happened.
         */
        Other,
    }

    /** Runs the attach, retry and network work of elevated mode. */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The application context, set by [init]. */
    lateinit var context: Context

    /** Guards starting, stopping and pairing. */
    val lock = Mutex()

    val _state = MutableStateFlow<State>(State.NotSetUp)
    val state: StateFlow<State> = _state.asStateFlow()

    /** Set when the user turned elevated mode off: no retry restarts it until the next explicit start. */
    @Volatile var held = false

    /** True while the control socket to the shell helper is open. */
    @Volatile var running = false

    /** True while the running helper was started through Shizuku. */
    @Volatile var shizukuActive = false

    /** The ADB connection to the phone's own wireless-debugging daemon. */
    @Volatile var adb: Connection? = null

    /** The control socket to the shell helper. */
    @Volatile var socket: Socket? = null

    @Volatile var retryJob: Job? = null

    /** The token of the helper attached last; app windows and device audio connect with it. */
    @Volatile var helperToken: String? = null

    // The adb shell stream or the su process the helper runs in.
    @Volatile private var helperStream: AdbStream? = null
    @Volatile private var rootProcess: Process? = null
    private var observer: WirelessDebuggingObserver? = null

    private const val HELPER_CLASS = "app.solravan.android.elevated.InputServer"
    private const val RETRY_MS = 30_000L

    /** Keeps the application context and watches the wireless-debugging switch and Shizuku's binder. */
    @Synchronized
    fun init(appContext: Context) {
        if (observer != null) return
        context = appContext.applicationContext ?: appContext
        if (_state.value == State.NotSetUp && isSetUp()) _state.value = State.Waiting
        val watch = WirelessDebuggingObserver(Handler(Looper.getMainLooper()))
        observer = watch
        runCatching {
            context.contentResolver.registerContentObserver(Settings.Global.getUriFor("adb_wifi_enabled"), false, watch)
        }
        // Shizuku coming up starts elevated mode again when it is the chosen way.
        runCatching {
            Shizuku.addBinderReceivedListenerSticky {
                if (usesShizuku() && !held && !running && !BankingPause.isPaused(context)) scope.launch { retry() }
            }
        }
    }

    fun prefs(): SharedPreferences = context.getSharedPreferences("elevated", Context.MODE_PRIVATE)

    fun usesShizuku(): Boolean = prefs().getBoolean("shizuku", false)

    fun usesRoot(): Boolean = prefs().getBoolean("root", false)

    /** A way to start is stored: root, Shizuku or a wireless-debugging pairing. */
    fun isSetUp(): Boolean = usesRoot() || usesShizuku() || prefs().getBoolean("paired", false)

    /** An `su` binary is on the path. */
    fun isRootAvailable(): Boolean =
        (System.getenv("PATH") ?: "/system/bin:/system/xbin:/sbin")
            .split(':').any { it.isNotEmpty() && File(it, "su").exists() }

    /** Starts the helper by the stored ways; true when it runs or is launched. */
    suspend fun start(): Boolean = with(CoreWakeSuspend) { tryStart() }

    suspend fun retry(): Boolean {
        cancelRetry()
        return start()
    }

    suspend fun startOverUsb(): Boolean = startOverUsbBody()

    suspend fun stop() {
        ElevatedStopLambda(1.toByte()).invoke(scope)
    }

    /** Stops the helper and forgets every stored way to start it. */
    suspend fun forget() {
        ElevatedStopLambda(0.toByte()).invoke(scope)
        prefs().edit().putBoolean("paired", false).putBoolean("shizuku", false).putBoolean("root", false).apply()
        lock.withLock {
            runCatching { adb?.close() }
            adb = null
        }
        _state.value = State.NotSetUp
    }

    /** Started again when the node comes up, once a way to start is stored. */
    suspend fun reconnect() {
        if (!isSetUp()) return
        _state.value = State.Waiting
        start()
    }

    /** A network change may make wireless debugging reachable: try again now instead of at the next retry. */
    fun onNetworkChanged() {
        if (held || running || !isSetUp()) return
        cancelRetry()
        scope.launch { start() }
    }

    fun cancelRetry() {
        retryJob?.cancel()
        retryJob = null
    }

    fun scheduleRetry() {
        if (held || retryJob?.isActive == true) return
        retryJob = scope.launch { scheduleRetryBody(RETRY_MS) }
    }

    suspend fun pair(code: String): Boolean = pairElevated(code)

    /** Closes the helper's control socket (the helper then exits) and whatever it runs in. */
    fun stopLocked() {
        val open = socket
        socket = null
        running = false
        shizukuActive = false
        runCatching { open?.close() }
        runCatching { helperStream?.close() }
        helperStream = null
        rootProcess?.destroy()
        rootProcess = null
        _state.value = if (isSetUp()) State.Waiting else State.NotSetUp
    }

    /** Sets Settings.Global adb_wifi_enabled; needs WRITE_SECURE_SETTINGS, else wireless debugging stays as it is. */
    fun turnOnWirelessDebugging() {
        runCatching {
            if (Settings.Global.getInt(context.contentResolver, "adb_wifi_enabled", 0) != 1) {
                Settings.Global.putInt(context.contentResolver, "adb_wifi_enabled", 1)
            }
        }
    }

    /** The shell command that runs the helper from this app's APK. */
    private fun helperCommand(): String =
        "CLASSPATH=${context.applicationInfo.sourceDir} app_process /system/bin $HELPER_CLASS ${context.packageName}"

    /** Runs the helper over the ADB [connection]; the helper attaches by the attach broadcast. */
    fun launch(connection: Connection) {
        runCatching { helperStream?.close() }
        helperStream = connection.openStream("shell:" + helperCommand())
    }

    suspend fun tryStartWithRootLocked(): Boolean = withContext(Dispatchers.IO) {
        runCatching {
            val process = ProcessBuilder("su", "-c", helperCommand()).redirectErrorStream(true).start()
            // A denied su exits at once with a failure; a granted one keeps the helper running.
            if (process.waitFor(2, TimeUnit.SECONDS) && process.exitValue() != 0) {
                false
            } else {
                rootProcess = process
                true
            }
        }.getOrElse {
            Log.i("Elevated", "su didn't run", it)
            false
        }
    }

    suspend fun tryStartWithShizukuLocked(): Boolean {
        val result = ShizukuElevated.startHelper(context, listOf("sh", "-c", helperCommand()), "input")
        result.exceptionOrNull()?.let { err ->
            Log.i("Elevated", "Shizuku didn't start the helper", err)
            val problem = (err as? ShizukuElevated.ShizukuProblem)?.problem
            _state.value = State.Failed(
                when (problem) {
                    ShizukuElevated.Problem.NotRunning -> Reason.ShizukuNotRunning
                    ShizukuElevated.Problem.Denied -> Reason.ShizukuDenied
                    ShizukuElevated.Problem.Root -> Reason.ShizukuRoot
                    null -> Reason.Other
                }
            )
        }
        shizukuActive = result.isSuccess
        return result.isSuccess
    }

    /** Asks a PC on a USB link to start the helper through its adb. */
    suspend fun startOverUsbLocked(): Boolean {
        val core = (context as? SolravanApplication)?.core ?: return false
        val node = core.node ?: return false
        val pc = core._state.value.devices.firstOrNull { (it.link as? Link.Online)?.usb == true } ?: return false
        val languages = Resources.getSystem().configuration.locales.let { list -> List(list.size()) { list[it].toLanguageTag() } }
        return runCatching {
            node.elevatedUsbStart(pc.id, context.applicationInfo.sourceDir, context.packageName, languages)
            true
        }.getOrElse {
            Log.i("Elevated", "the PC didn't start the helper over USB", it)
            false
        }
    }

    /** Waits up to 10 s for [serviceType] to be found; its port, or null. */
    suspend fun discover(serviceType: String): Int? {
        val found = CompletableDeferred<String?>()
        val mdns = AdbMdns(context, serviceType) { _, port -> found.complete(port.toString()) }
        mdns.start()
        return try {
            withTimeoutOrNull(10_000L) { found.discoverAwait() }?.toIntOrNull()
        } finally {
            mdns.stop()
        }
    }

    // The loopback ports in use outside the app's own, where adbd listens.
    private suspend fun busyPorts(): List<Int> = withContext(Dispatchers.IO) {
        val candidates = LoopbackAdb.EPHEMERAL.filter { it !in LoopbackAdb.OWN }
        @Suppress("UNCHECKED_CAST")
        ConnectPortLambda(candidates, 1.toByte()).invoke(this) as List<Int>
    }

    /** Connects [connection] to the first loopback port that answers like adbd. */
    suspend fun connectOverLoopback(connection: Connection): Boolean {
        val busy = busyPorts()
        val port = withContext(Dispatchers.IO) { ConnectPortLambda(busy, 0.toByte()).invoke(this) } as Int? ?: return false
        return withContext(Dispatchers.IO) {
            synchronized(connection.mLock) {
                val adbConnection = AdbConnection("127.0.0.1", port, connection.adbKeyPair, connection.mApi)
                adbConnection.setDeviceName("Solravan")
                connection.mAdbConnection = adbConnection
                adbConnection.connect()
            }
        }
    }

    /** The daemon found over mDNS, else the one on loopback; a required pairing is thrown on. */
    suspend fun connectFoundOrLoopback(connection: Connection): Boolean =
        LoopbackAdb.foundOrLoopback(
            { withContext(Dispatchers.IO) { connection.connectFoundOrLoopback() } },
            { connectOverLoopback(connection) },
        ) { e -> Log.i("Elevated", "wireless debugging wasn't found on the network; trying this phone directly", e) }

    /**
     * Pairs with the pairing dialog's service on loopback. Null when no port is in use at all, else
     * whether one of them took the code.
     */
    suspend fun pairOverLoopback(code: String): Boolean? {
        val busy = busyPorts()
        if (busy.isEmpty()) return null
        val connection = adb ?: Connection(context).also { adb = it }
        return LoopbackAdb.anySucceeds(ArrayList(busy), 15_000L) { port ->
            runCatching { connection.pair(port, code) }.isSuccess
        }
    }

    /** Connects to the helper's control socket on [port], sends [token] and opens the control channel. */
    fun connectSocketLocked(port: Int, token: String) {
        val open = Socket()
        try {
            open.connect(InetSocketAddress("127.0.0.1", port), 2000)
            open.tcpNoDelay = true
            val out = open.getOutputStream()
            out.write("$token\nH\n".toByteArray(Charsets.UTF_8))
            out.flush()
        } catch (e: Throwable) {
            runCatching { open.close() }
            throw e
        }
        socket = open
        helperToken = token
        running = true
        _state.value = State.Running
        thread(isDaemon = true, name = "elevated-control") { readControl(open) }
    }

    // Reads the helper's lines until it goes away; then elevated mode waits for the next start.
    private fun readControl(open: Socket) {
        runCatching {
            BufferedReader(InputStreamReader(open.getInputStream(), Charsets.UTF_8)).use { reader ->
                while (true) {
                    val line = reader.readLine() ?: break
                    if (line.startsWith("CLIP\t")) forwardClip(line)
                    else if (line == "BLOCKED") AppWindows.lastInput?.let { (pc, session) ->
                        val core = (context as? SolravanApplication)?.core ?: return@let
                        scope.launch { mirrorElevatedInputBlocked(core, pc, session.toInt()) }
                    }
                }
            }
        }
        if (socket === open) {
            socket = null
            running = false
            shizukuActive = false
            _state.value = State.Waiting
            scheduleRetry()
        }
    }

    // "CLIP\t<b64 text>\t<b64 html>\t<0|1 sensitive>": a copy on the phone, sent to the online PCs.
    private fun forwardClip(line: String) {
        val p = line.split('\t')
        val decode = { b64: String -> String(Base64.decode(b64, Base64.DEFAULT), Charsets.UTF_8) }
        val text = runCatching { decode(p[1]) }.getOrNull() ?: return
        val html = p.getOrNull(2)?.takeIf { it.isNotEmpty() }?.let { runCatching { decode(it) }.getOrNull() }
        val sensitive = p.getOrNull(3) == "1"
        val core = (context as? SolravanApplication)?.core ?: return
        scope.launch {
            val node = core.node ?: return@launch
            for (pc in core._state.value.devices.filter { it.online }) runCatching {
                if (sensitive) node.sendClipboardPrivate(pc.id, text) else node.sendClipboardRich(pc.id, text, html, null)
            }.onFailure { Log.i("Elevated", "couldn't send the clipboard to ${pc.id}", it) }
        }
    }

    // One line to the helper's control channel.
    private fun sendLine(line: String): Boolean {
        val open = socket ?: return false
        return runCatching {
            synchronized(open) {
                val out = open.getOutputStream()
                out.write((line + "\n").toByteArray(Charsets.UTF_8))
                out.flush()
            }
        }.isSuccess
    }

    /** Writes the phone's clipboard through the helper, which can do it in the background. */
    fun setClipboard(text: String, html: String?, sensitive: Boolean): Boolean {
        if (!running) return false
        val b64 = { s: String -> Base64.encodeToString(s.toByteArray(Charsets.UTF_8), Base64.NO_WRAP) }
        val line = "SETCLIP\t" + b64(text) + "\t" + (html?.let(b64) ?: "") + "\t" + (if (sensitive) "1" else "0")
        return runBlocking(Dispatchers.IO) { sendLine(line) }
    }

    /**
     * Runs [command] with shell rights: through Shizuku's helper service, su, or the ADB connection.
     * True when it exited with 0.
     */
    fun runCommand(command: String): Boolean = runBlocking(Dispatchers.IO) {
        runCatching {
            val binder = ShizukuElevated.service
            when {
                usesShizuku() && binder != null && binder.pingBinder() ->
                    ShizukuElevated.transact(binder, IBinder.FIRST_CALL_TRANSACTION + 1, { it.writeString(command) }) { it.readInt() } == 0
                usesRoot() -> ProcessBuilder("su", "-c", command).redirectErrorStream(true).start().let { p ->
                    p.inputStream.readBytes()
                    p.waitFor() == 0
                }
                else -> {
                    val stream = adb?.openStream("shell:$command; echo \"rc=$?\"") ?: return@runCatching false
                    val output = stream.openInputStream().readBytes().toString(Charsets.UTF_8)
                    runCatching { stream.close() }
                    output.trimEnd().lineSequence().lastOrNull() == "rc=0"
                }
            }
        }.onFailure { Log.i("Elevated", "command failed: $command", it) }.getOrDefault(false)
    }

    /** Grants this app usage access through the shell; false when that isn't possible. */
    fun grantUsageAccess(): Boolean =
        (running || usesShizuku() || usesRoot() || adb != null) &&
            runCommand("appops set ${context.packageName} GET_USAGE_STATS allow")

    /** Opens a timeline entry: a link in the browser, a stored file in an app the user picks. */
    fun open(context: Context, entry: TimelineEntry) {
        runCatching {
            if (entry.kind == TimelineKind.LINK) {
                // An empty target falls back to the title as the URL.
                val link = Uri.parse(entry.target.ifEmpty { entry.title })
                context.startActivity(Intent(Intent.ACTION_VIEW, link).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                return
            }
            val stored = entry.target
            val uri = when {
                stored.startsWith("content://") -> Uri.parse(stored)
                stored.isNotEmpty() && File(stored).exists() ->
                    FileProvider.getUriForFile(context, "${context.packageName}.files", File(stored))
                else -> return
            }
            val type = context.contentResolver.getType(uri)?.takeIf { it != "application/octet-stream" }
                ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(stored.substringAfterLast('.', "").lowercase())
            val view = Intent(Intent.ACTION_VIEW).apply {
                if (type != null) setDataAndType(uri, type) else data = uri
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            context.startActivity(Intent.createChooser(view, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    /** Opens the web search. */
    fun share(context: Context) {
        runCatching {
            context.startActivity(Intent(Intent.ACTION_WEB_SEARCH).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}

// DER pieces for the self-signed certificate of [Elevated.Connection].
private fun tlv(tag: Int, content: ByteArray): ByteArray {
    val length = content.size
    val head = when {
        length < 0x80 -> byteArrayOf(length.toByte())
        length < 0x100 -> byteArrayOf(0x81.toByte(), length.toByte())
        length < 0x10000 -> byteArrayOf(0x82.toByte(), (length shr 8).toByte(), length.toByte())
        else -> byteArrayOf(0x83.toByte(), (length shr 16).toByte(), (length shr 8).toByte(), length.toByte())
    }
    return byteArrayOf(tag.toByte()) + head + content
}

private fun sequence(vararg parts: ByteArray): ByteArray =
    tlv(0x30, parts.fold(ByteArray(0)) { acc, part -> acc + part })

// UTCTime before 2050, GeneralizedTime from then on (RFC 5280).
private fun time(date: Date): ByteArray {
    val utc = TimeZone.getTimeZone("UTC")
    val year = Calendar.getInstance(utc).apply { time = date }.get(Calendar.YEAR)
    val (tag, pattern) = if (year < 2050) 23 to "yyMMddHHmmss'Z'" else 24 to "yyyyMMddHHmmss'Z'"
    val text = SimpleDateFormat(pattern, Locale.US).apply { timeZone = utc }.format(date)
    return tlv(tag, text.toByteArray(Charsets.US_ASCII))
}
