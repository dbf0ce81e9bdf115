/*
 * Builds beacon payloads and manages CompanionDeviceManager associations and their presence
 * observation. The manager-backed functions pick the API by SDK level, using myAssociations on
 * Android 13 and later and the deprecated MAC string list before that. They swallow failures
 * through runCatching.
 */
package app.solravan.android.companion

import android.companion.CompanionDeviceManager
import android.content.Context
import android.os.Build

import java.io.ByteArrayOutputStream

/**
 * Companion-device helpers.
 */
object PcCompanion {
    // magic(4) + version(1)
    @JvmField
    val BEACON_MAGIC = byteArrayOf('N'.code.toByte(), 'C'.code.toByte(),
                                   'T'.code.toByte(), 'R'.code.toByte(), 1)

    /**
     * z-base-32 id -> BEACON_MAGIC + first 8 decoded bytes; BEACON_MAGIC alone if the id
     * is missing, invalid or doesn't decode to 32 bytes.
     */
    fun buildBeaconPayload(remoteId: String?): ByteArray {
        // Decodes five bits per character into acc and emits a byte whenever eight or more are
        // pending. For example, 52 characters give 260 bits: 32 bytes, with 4 bits left over and
        // dropped.
        val prefix: ByteArray? = remoteId?.let {
            val out = ByteArrayOutputStream()
            var acc = 0
            var bits = 0
            // Trimming and lowercasing make uppercase input and surrounding whitespace decode the
            // same.
            for (c in it.trim().lowercase()) {
                val v = "ybndrfg8ejkmcpqxot1uwisza345h769".indexOf(c)
                // One character outside the alphabet makes the whole prefix null, so the payload
                // falls back to the magic alone.
                if (v < 0) return@let null
                acc = (acc shl 5) or v
                bits += 5
                if (bits >= 8) { bits -= 8; out.write((acc shr bits) and 0xff) }
            }
            out.toByteArray()
        }
        // The result is 13 bytes (5 magic plus 8 id bytes) or 5; copyOf hands back a fresh array
        // rather than the shared field.
        return if (prefix != null && prefix.size == 32) BEACON_MAGIC + prefix.copyOfRange(0, 8)
               else BEACON_MAGIC.copyOf(5)
    }

    /**
     * Stops presence observation and disassociates CDM associations.
     * Without force, only associations whose display name matches nickname are removed.
     */
    @Suppress("DEPRECATION")
    fun disassociateForRemovedPc(context: Context, nickname: String?, force: Boolean) {
        // The return below exits the whole function from inside this inline lambda, and any other
        // exception is discarded.
        runCatching {
            val dm = context.getSystemService(CompanionDeviceManager::class.java)
                ?: return
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                dm.myAssociations.forEach { a ->
                    val watchName = nickname
                    // A null or blank nickname never matches, so without force nothing is removed.
                    val byName = watchName != null && watchName.isNotBlank() &&
                        a.displayName?.toString() == watchName
                    if (force || byName) {
                        val mac = a.deviceMacAddress?.toString()
                        // A missing MAC only skips the presence stop; the association is still
                        // removed.
                        if (!mac.isNullOrBlank()) {
                            runCatching { dm.stopObservingDevicePresence(mac) }
                        }
                        runCatching { dm.disassociate(a.id) }
                    }
                }
            } else if (force) {
                dm.associations.forEach { mac ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        runCatching { dm.stopObservingDevicePresence(mac) }
                    }
                    runCatching { dm.disassociate(mac) }
                }
            }
        }
    }

    /** Whether CDM lists any companion association. */
    fun isAssociated(context: Context): Boolean =
        runCatching {
            // A missing manager or any exception counts as not associated.
            val dm = context.getSystemService(CompanionDeviceManager::class.java)
                ?: return@runCatching false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                dm.myAssociations.isNotEmpty()
            } else {
                @Suppress("DEPRECATION")
                dm.associations.isNotEmpty()
            }
        }.getOrDefault(false)

    /**
     * Observe presence for every association so onDeviceAppeared fires.
     */
    @Suppress("DEPRECATION")
    fun startObservingPresence(context: Context) {
        runCatching {
            val dm = context.getSystemService(CompanionDeviceManager::class.java) ?: return
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                dm.myAssociations.forEach { a ->
                    runCatching {
                        val mac = a.deviceMacAddress?.toString()
                        if (!mac.isNullOrBlank()) dm.startObservingDevicePresence(mac)
                    }
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Below Android 12 nothing is observed.
                dm.associations.forEach { mac -> runCatching { dm.startObservingDevicePresence(mac) } }
            }
        }
    }

}
