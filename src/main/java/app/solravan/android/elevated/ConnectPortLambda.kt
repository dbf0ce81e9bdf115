/*
 * Probes loopback ports in two modes: with classId 0 it returns the first port that answers an ADB
 * connect message with a valid header, or null if none does; otherwise it returns every port whose
 * bind fails with BindException.
 */
package app.solravan.android.elevated

import java.io.DataInputStream
import java.util.ArrayList

import kotlinx.coroutines.CoroutineScope

/** [classId] 0 finds the first port answering the ADB handshake; anything else lists the ports that can't be bound. */
class ConnectPortLambda(
    private val open: List<Int>,
    private val classId: Byte,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? =
        if (classId == 0.toByte()) {
            open.firstOrNull { port ->
                kotlin.runCatching {
                    java.net.Socket().use { socket ->
                        socket.connect(
                            java.net
                                .InetSocketAddress("127.0.0.1", port),
                            500,
                        )
                        // Bounds the 24-byte read below, so a port that accepts but stays silent
                        // fails after about half a second.
                        socket.soTimeout = 500
                        socket.getOutputStream().run {
                            write(LoopbackAdb.hello())
                            flush()
                        }
                        val reply = ByteArray(24)
                        DataInputStream(socket.getInputStream()).readFully(reply)
                        val buf =
                            java.nio.ByteBuffer
                                .wrap(reply)
                                .order(java.nio.ByteOrder.LITTLE_ENDIAN)
                        val magic = buf.getInt(0)
                        // A reply counts only for STLS, AUTH or CNXN with offset 20 holding its
                        // bitwise inverse; any exception, short read or timeout becomes false via
                        // runCatching.
                        val magicValueKey = buf.getInt(20)
                        // STLS AUTH CNXN
                        magic in setOf(0x534C5453, 0x48545541, 0x4E584E43) && magicValueKey == magic.inv()
                    }
                }.getOrDefault(false)
            }
        } else {
            val free = ArrayList<Int>()
            // A BindException means the port is already held, so the port is listed; other
            // IOExceptions skip the port, and a successful bind is closed at once by use.
            open.forEach { port ->
                try {
                    java.net.ServerSocket().use { socket ->
                        socket.reuseAddress = false
                        socket.bind(
                            java.net
                                .InetSocketAddress("127.0.0.1", port),
                            1,
                        )
                    }
                } catch (_: java.net.BindException) {
                    free.add(port)
                } catch (_: java.io.IOException) {
                }
            }
            free
        }
}
