package app.solravan.android.elevated

import android.content.Context
import android.os.Binder
import android.os.IBinder
import android.os.Parcel

/**
 * Shizuku user service: runs in Shizuku's process with shell rights, bound by [ShizukuElevated.bind].
 * Call [IBinder.FIRST_CALL_TRANSACTION] starts the input helper (a command list and a name); the next call runs
 * one command and answers its exit code. Only the helper from this app's APK and the commands of
 * [ShizukuShellRules] for this app are run; anything else is refused with a SecurityException.
 */
class ShizukuShell(context: Context) : Binder() {
    private val pkg = context.packageName
    private val helpers = HashMap<String, Process>()

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        when (code) {
            IBinder.FIRST_CALL_TRANSACTION -> {
                data.enforceInterface(DESCRIPTOR)
                val command = data.createStringArrayList().orEmpty()
                val name = data.readString() ?: ""
                answer(reply) {
                    if (!isHelper(command)) throw SecurityException("not the helper: $command")
                    synchronized(helpers) {
                        helpers.remove(name)?.destroy()
                        helpers[name] = ProcessBuilder(command).redirectErrorStream(true).start()
                    }
                }
                return true
            }
            IBinder.FIRST_CALL_TRANSACTION + 1 -> {
                data.enforceInterface(DESCRIPTOR)
                val words = ShizukuShellRules.words(data.readString() ?: "")
                answer(reply) {
                    if (!isAllowed(words)) throw SecurityException("not allowed: $words")
                    val process = ProcessBuilder(words).redirectErrorStream(true).start()
                    process.inputStream.readBytes()
                    reply?.writeInt(process.waitFor())
                }
                return true
            }
            // Shizuku's destroy call: the service ends with its helpers.
            DESTROY -> {
                synchronized(helpers) { helpers.values.forEach(Process::destroy) }
                System.exit(0)
            }
        }
        return super.onTransact(code, data, reply, flags)
    }

    // Writes "no exception" before what [block] writes, or the exception it threw.
    private fun answer(reply: Parcel?, block: () -> Unit) {
        val mark = reply?.dataPosition() ?: 0
        try {
            reply?.writeNoException()
            block()
        } catch (e: Exception) {
            reply?.setDataPosition(mark)
            reply?.setDataSize(mark)
            reply?.writeException(e as? SecurityException ?: IllegalStateException(e.toString()))
        }
    }

    // sh -c "CLASSPATH=<apk> app_process /system/bin <helper class> <this package>"
    private fun isHelper(command: List<String>): Boolean {
        if (command.size != 3 || command[0] != "sh" || command[1] != "-c") return false
        val words = ShizukuShellRules.words(command[2])
        return words.size == 5 && words[0].startsWith("CLASSPATH=/") && words[1] == "app_process" &&
            words[2] == "/system/bin" && words[3] == "app.solravan.android.elevated.InputServer" && words[4] == pkg
    }

    private fun isAllowed(w: List<String>): Boolean =
        w == listOf("cmd", "package", "compile", "-m", "speed-profile", pkg) ||
            (w.size == 5 && w[0] == "appops" && w[1] == "set" && w[2] == pkg && ShizukuShellRules.OP.matches(w[3]) && w[4] == "allow") ||
            (w.size == 4 && w[0] == "pm" && w[1] == "grant" && w[2] == pkg && ShizukuShellRules.PERMISSION.matches(w[3])) ||
            (w.size == 4 && w[0] == "cmd" && w[1] == "notification" && w[2] == "allow_listener" &&
                ShizukuShellRules.COMPONENT.matches(w[3]) && w[3].startsWith("$pkg/"))

    private companion object {
        const val DESCRIPTOR = "app.solravan.android.elevated.ShizukuShell"
        const val DESTROY = 16777115
    }
}
