/*
 * Connects this Connection to the phone's wireless-debugging daemon found over mDNS. Under mLock,
 * a local helper watches for the "adb-tls-connect" service and blocks up to 10 s on a latch that
 * its callback releases after storing the host and port. It then opens an AdbConnection to that
 * address, stores it and connects. A timeout throws InterruptedException, and a missing address
 * throws IOException.
 */
package app.solravan.android.elevated

import app.solravan.android.elevated.Elevated.Connection
import io.github.muntashirakon.adb.AdbConnection
import io.github.muntashirakon.adb.android.AdbMdns
import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

/**
 * Finds the wireless debugging port over mDNS and connects to it.
 */
suspend fun Connection.connectFoundOrLoopback(): Boolean = Elevated.context.let { ctx ->
        // This supports concurrent calls, because state mutation is guarded and no critical
        // sections are suspending.
        synchronized(mLock) {
            class AdbMdnsAutoConnect(private val socketAddressFound: CountDownLatch) {
                /**
                 * -1 means no port found yet; a value still -1 after the wait leads to the
                 * IOException below.
                 */
                val mPort = AtomicInteger(-1)
                val mHostname = AtomicReference<String?>(null)

                private val mDnsManager: AdbMdns = AdbMdns(ctx, "adb-tls-connect") { hostname, port ->
                    mHostname.set(hostname)
                    mPort.set(port)
                    // The latch count is 1, so the first answer releases the wait; later answers
                    // only overwrite the host and port.
                    socketAddressFound.countDown()
                }

                fun start() = mDnsManager.start()

                private fun stop() = mDnsManager.stop()

                // Waits up to 10 s for the daemon's address, then stops discovery.
                @Suppress("BlockingMethodInNonBlockingContext")
                fun run() {
                    try {
                        if (!socketAddressFound.await(10000L, TimeUnit.MILLISECONDS)) {
                            throw InterruptedException("Timed out while trying to find a valid host address and port")
                        }
                    } finally { stop() }
                }
            }
            val adbMdns = AdbMdnsAutoConnect(CountDownLatch(1))
            adbMdns.start()
            adbMdns.run()
            val hostname = adbMdns.mHostname.get()
            val port = adbMdns.mPort.get()
            if (hostname == null || port == -1) {
                throw IOException("Could not find any valid host address or port")
            }
            val connection = AdbConnection(hostname, port,
                this.adbKeyPair, mApi)
            connection.setDeviceName("Solravan")
            // Stored before connect, so openStream can use it once connect returns; it stays
            // stored even if connect throws.
            this.mAdbConnection = connection
            connection.connect()
        }
    }
