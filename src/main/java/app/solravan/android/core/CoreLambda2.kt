/*
 * Runs one of eighteen no-argument actions against a single Core, chosen by classId. Some bodies
 * return a Core property, others queue notification or command blocks, start coroutines in the
 * Core's scope, or create a Wi-Fi multicast lock and return it. Nothing is cached between calls,
 * so each invocation reads or creates its result afresh from core.
 */
package app.solravan.android.core

import android.net.wifi.WifiManager
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.BuildersKt
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.scheduling.DefaultIoScheduler

// Several no-argument lambda bodies over a Core merged into one class; classId selects the body.
class CoreLambda2(val core: Core, val classId: Byte) : Function0<Any?> {
    override fun invoke(): Any? {
        val core = core
        return when (classId.toInt()) {
            // Bodies 0 and 10 to 13 return the property's current value on each call, not a value
            // captured when the object was built.
            0 -> core.toggles
            1 -> {
                core.refreshNotificationAccess()
                Unit
            }
            2 -> {
                core.enqueueNotificationOp(CoreSmsBlock(2, null, 0))
                Unit
            }
            3 -> {
                core.enqueueNotificationOp(CoreSmsBlock(2, null, 2))
                Unit
            }
            4 -> {
                core.enqueueNotificationOp(CoreSmsBlock(2, null, 3))
                Unit
            }
            5 -> {
                core.enqueueNotificationOp(CoreSmsBlock(2, null, 4))
                Unit
            }
            6 -> {
                core.syncActiveMediaColor()
                Unit
            }
            7 -> {
                // Any job recorded earlier is cancelled before the new one is launched and stored,
                // so one started here replaces the previous job rather than running alongside it;
                // EmptyCoroutineContext adds nothing, so it runs in the scope's own context.
                val networkChange = core.networkChange
                networkChange?.cancel(null)
                core.networkChange = BuildersKt.launch(
                    core.scope, EmptyCoroutineContext, CoroutineStart.DEFAULT, CoreNetworkBlock(core, null, 0)
                )
                Unit
            }
            8 -> {
                var lock: WifiManager.MulticastLock? = null
                // The result is null when no WifiManager is available or the lock cannot be
                // created; the lock is only created here, never acquired, so acquiring it is left
                // to the caller.
                val wifiManager = core.context.getSystemService(WifiManager::class.java)
                if (wifiManager != null) {
                    val created = wifiManager.createMulticastLock("solravan-pairing")
                    if (created != null) {
                        // With reference counting off, one release frees the lock however many
                        // times it was acquired.
                        created.setReferenceCounted(false)
                        lock = created
                    }
                }
                lock
            }
            9 -> {
                var lock: WifiManager.MulticastLock? = null
                val wifiManager = core.context.getSystemService(WifiManager::class.java)
                if (wifiManager != null) {
                    // Same as body 8 but with a different lock tag, so the two locks are separate
                    // instances.
                    val created = wifiManager.createMulticastLock("solravan-localsend")
                    if (created != null) {
                        created.setReferenceCounted(false)
                        lock = created
                    }
                }
                lock
            }
            10 -> core.calls
            11 -> core.contacts
            12 -> core.sms
            13 -> core.storage
            14 -> {
                // Bodies 14 and 15 run on the IO dispatcher and discard the launched Job, so
                // nothing here keeps a handle to cancel them.
                BuildersKt.launch(
                    core.scope, DefaultIoScheduler, CoroutineStart.DEFAULT, CorePcMirrorBlock(core, null, null, 1)
                )
                Unit
            }
            15 -> {
                BuildersKt.launch(
                    core.scope, DefaultIoScheduler, CoroutineStart.DEFAULT, CorePlatformBlock(core, null, 3)
                )
                Unit
            }
            16 -> {
                core.clearWebcamRequest(null)
                Unit
            }
            else -> {
                // Any classId of 17 or above, or a negative byte value, falls through to this
                // command.
                core.command(CoreSmsBlock(2, null, 6))
                Unit
            }
        }
    }
}
