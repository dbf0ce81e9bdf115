package app.solravan.android.elevated

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.IBinder
import android.os.Looper
import android.os.Parcel
import android.util.Log
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import rikka.shizuku.Shizuku

/**
 * Elevated access through Shizuku: the helper's user service, the permission
 * request, and a virtual gamepad on `/dev/uhid`.
 */
object ShizukuElevated {
    /** The helper's own binder, once it has been bound. */
    @Volatile
    var service: IBinder? = null
        private set
    private var args: Shizuku.UserServiceArgs? = null

    /** Set once the virtual gamepad has been tried. */
    @Volatile
    var gamepadAttempted = false

    /** The open uhid device of the virtual gamepad. */
    @Volatile
    var gamepadFd: RandomAccessFile? = null

    /**
     * HID report descriptor of the virtual gamepad: 16 buttons, four 16-bit
     * axes (X, Y, Z, Rz), then accelerator and brake as 8-bit values.
     */
    val GAMEPAD_RD =
        byteArrayOf(
            5, 1, 9, 5, -95, 1, 5, 9, 25, 1, 41, 16, 21, 0, 37, 1, 117, 1, -107, 16,
            -127, 2, 5, 1, 9, 48, 9, 49, 9, 50, 9, 53, 22, 1, -128, 38, -1, 127, 117, 16, -107, 4, -127, 2, 5, 2, 9,
            -59, 9, -60, 21, 0, 38, -1, 0, 117, 8, -107, 2, -127, 2, -64,
        )

    /** True while Shizuku can be reached at all. */
    fun running(): Boolean =
        try {
            Shizuku.pingBinder()
        } catch (_: Throwable) {
            false
        }

    /** True once the user has granted SolraVan. */
    fun allowed(): Boolean =
        try {
            when {
                !running() -> false
                // Versions before 11 or below 13 never count as allowed, whatever the permission
                // state.
                Shizuku.isPreV11() || Shizuku.getVersion() < 13 -> false
                Shizuku.checkSelfPermission() == PackageManager.PERMISSION_GRANTED -> true
                else -> false
            }
        } catch (_: Throwable) {
            false
        }

    enum class Problem { NotRunning, Denied, Root }

    class ShizukuProblem(val problem: Problem) : Exception("Shizuku: $problem")

    /** One request, the user's answer waited for. Null once it is granted. */
    suspend fun requestPermission(): Problem? {
        if (!running()) return Problem.NotRunning
        if (
            try {
                // If the version can't be read, it is treated like a version that is too old.
                Shizuku.isPreV11() || Shizuku.getVersion() < 13
            } catch (_: Throwable) {
                true
            }
        ) return Problem.Denied
        if (allowed()) return null

        val result = CompletableDeferred<Boolean>()
        val listener =
            Shizuku.OnRequestPermissionResultListener { requestCode, grantResult ->
                if (requestCode == 23153) result.complete(grantResult == PackageManager.PERMISSION_GRANTED)
            }
        /**
         * The listener goes in before the request, so an answer that comes back at once is still
         * seen.
         */
        Shizuku.addRequestPermissionResultListener(listener)
        try {
            Shizuku.requestPermission(23153)
            // The dialog waits on the user, and they may take their time.
            val granted = withTimeoutOrNull(120_000) { result.await() } ?: false
            return if (granted) null else Problem.Denied
        } catch (t: RuntimeException) {
            Log.i("Elevated", "Shizuku's permission request failed", t)
            return Problem.Denied
        } finally {
            Shizuku.removeRequestPermissionResultListener(listener)
        }
    }

    /** The shell's context, built once from the system context. */
    @Synchronized
    fun get(): ShellContext {
        ShellContext.instance?.let { return it }
        return ShellContext(systemContext()).also { ShellContext.instance = it }
    }

    /** A system context of a fresh `ActivityThread`, for a process that has none. */
    fun systemContext(): Context {
        // ActivityThread expects a main looper.
        if (Looper.getMainLooper() == null) {
            Looper.prepareMainLooper()
        }
        val activityThread = Class.forName("android.app.ActivityThread")
        val thread = activityThread.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        // Setting the static field lets lookups of the current thread find this instance.
        activityThread.getDeclaredField("sCurrentActivityThread").apply { isAccessible = true }.set(null, thread)
        try {
            activityThread.getDeclaredField("mSystemThread").apply { isAccessible = true }.setBoolean(thread, true)
        } catch (_: Throwable) {
        }
        // From API 33 the thread gets a configuration controller with a default configuration. If
        // that can't be built, the failure is only printed and the system context is still
        // requested.
        if (Build.VERSION.SDK_INT >= 33) {
            runCatching {
                val controllerClass = Class.forName("android.app.ConfigurationController")
                val controller =
                    controllerClass
                        .getDeclaredConstructor(Class.forName("android.app.ActivityThreadInternal"))
                        .apply { isAccessible = true }
                        .newInstance(thread)
                try {
                    controllerClass.getDeclaredField("mConfiguration").apply { isAccessible = true }
                        .set(controller, Configuration().apply { setToDefaults() })
                } catch (_: Throwable) {
                }
                activityThread.getDeclaredField("mConfigurationController").apply { isAccessible = true }
                    .set(thread, controller)
            }.onFailure { System.err.println("no configuration controller: $it") }
        }
        return activityThread.getDeclaredMethod("getSystemContext").invoke(thread) as Context
    }

    /** One call to the helper's service: [write] the request, [read] the reply. */
    fun <T> transact(binder: IBinder, code: Int, write: (Parcel) -> Unit, read: (Parcel) -> T): T {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        try {
            // The token goes first; the request written by the caller follows it.
            data.writeInterfaceToken("app.solravan.android.elevated.ShizukuShell")
            write(data)
            check(binder.transact(code, data, reply, 0)) { "the helper's service refused call $code" }
            // A remote exception is rethrown here, before the caller reads the reply.
            reply.readException()
            return read(reply)
        } finally {
            // Both parcels are recycled even when the call throws.
            data.recycle()
            reply.recycle()
        }
    }

    /** Bind (or find) the helper's service. */
    suspend fun bind(context: Context): IBinder? {
        // A binder that still answers a ping is reused without binding again.
        service?.takeIf { it.pingBinder() }?.let { return it }
        // A stale binding is dropped before binding anew.
        args?.let {
            args = null
            service = null
            runCatching { Shizuku.unbindUserService(it, null, true) }.onFailure { Log.i("Elevated", "Shizuku didn't unbind the helper's service", it) }
        }
        val connected = CompletableDeferred<IBinder?>()
        val serviceArgs =
            Shizuku.UserServiceArgs(ComponentName(context.packageName, ShizukuShell::class.java.name))
                .processNameSuffix("elevated")
                .tag("elevated")
                .version(106010)
                .daemon(false)
        val connection =
            object : ServiceConnection {
                override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
                    // A binder that doesn't answer a ping is delivered as null.
                    connected.complete(binder?.takeIf { b -> b.pingBinder() })
                }

                override fun onServiceDisconnected(name: ComponentName?) {
                    // It died. The next call binds it again.
                    service = null
                    // Has no effect if the connection has already completed.
                    connected.complete(null)
                }
            }
        // The binding is started on the main thread.
        withContext(Dispatchers.Main) {
            Shizuku.bindUserService(serviceArgs, connection)
        }
        args = serviceArgs
        // After 15 seconds without a connection this yields null, and null is stored in the
        // service field.
        return withTimeoutOrNull(15_000) { connected.await() }.also { service = it }
    }

    /** Starts a helper command through the elevated service. */
    suspend fun startHelper(context: Context, command: List<String>, name: String): Result<Unit> {
        if (!running()) return Result.failure(ShizukuProblem(Problem.NotRunning))
        if (!allowed()) return Result.failure(ShizukuProblem(Problem.Denied))
        // A failed bind is reported as a denial.
        val binder = bind(context) ?: return Result.failure(ShizukuProblem(Problem.Denied))
        return withContext(Dispatchers.IO) {
            // Failures of the call, remote ones included, come back as a failed Result.
            runCatching {
                transact(binder, IBinder.FIRST_CALL_TRANSACTION, {
                    it.writeStringList(command)
                    it.writeString(name)
                }) { }
            }
        }
    }

    /**
     * Opens `/dev/uhid` and creates the gamepad with `UHID_CREATE2`.
     * Null if the device can't be opened or created.
     */
    fun openDevice(descriptor: ByteArray): RandomAccessFile? {
        var file: RandomAccessFile? = null
        return try {
            file = RandomAccessFile("/dev/uhid", "rw")
            val created = ByteBuffer.allocate(4380).order(ByteOrder.LITTLE_ENDIAN)
            // The zero-filled buffer holds the fixed UHID_CREATE2 layout: type at 0, name at 4,
            // phys at 132, uniq at 196, then sizes and IDs from 260 and the descriptor from 280.
            // Each string is capped one byte short of its field, so it keeps a terminating zero.
            created.putInt(11) // UHID_CREATE2
            val name = "SolraVan Virtual Gamepad".toByteArray(Charsets.UTF_8)
            created.position(4)
            created.put(name, 0, minOf(name.size, 127))
            val phys = "solravan/uhid".toByteArray(Charsets.UTF_8)
            created.position(132)
            created.put(phys, 0, minOf(phys.size, 63))
            val uniq = "solravan-20200".toByteArray(Charsets.UTF_8)
            created.position(196)
            created.put(uniq, 0, minOf(uniq.size, 63))
            created.position(260)
            // A descriptor longer than the 4100 bytes left after offset 280 overflows the buffer,
            // and the catch turns that into null.
            created
                .putShort(descriptor.size.toShort())
                .putShort(3) // BUS_USB
                .putInt(6353) // vendor
                .putInt(20200) // product
                .putInt(1) // version
                .putInt(0) // country
                .put(descriptor)
            file.write(created.array())
            file
        } catch (_: Throwable) {
            runCatching { file?.close() }
            null
        }
    }

    /** Sends one input report with `UHID_INPUT2`. */
    fun writeInputReport(file: RandomAccessFile, report: ByteArray): Boolean =
        try {
            // The header is a 4-byte type and a 2-byte size, so a 10-byte report is sent as 16
            // bytes.
            val input = ByteBuffer.allocate(report.size + 6).order(ByteOrder.LITTLE_ENDIAN)
            input.putInt(12) // UHID_INPUT2
            input.putShort(report.size.toShort())
            input.put(report)
            file.write(input.array())
            true
        } catch (_: Throwable) {
            false
        }
}
