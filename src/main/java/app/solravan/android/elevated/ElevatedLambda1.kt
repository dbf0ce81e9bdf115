/*
 * Implements many zero-argument factories and actions in one class, picking the body by the byte
 * id given at construction. Results range from Unit, a reflected power-manager interface or an
 * HEVC-decoder flag to new Compose state with fixed initial values, float constants and icons from
 * softContinuousVector. Nothing is cached: every invoke builds its result anew.
 */
package app.solravan.android.elevated

import android.media.MediaCodecList
import android.os.IBinder
import androidx.compose.runtime.mutableStateOf
import app.solravan.android.mirror.MirrorService
import app.solravan.android.mirror.MirrorServiceLambda2
import app.solravan.android.ui.Tab
import app.solravan.android.ui.home.softContinuousVector
import app.solravan.android.ui.remote.RemoteMode

// Shared no-argument callbacks; classId selects which body runs.
class ElevatedLambda1(private val classId: Byte) : kotlin.jvm.functions.Function0<Any?> {
    /**
     * The byte is widened to Int before matching, so any unlisted id, negatives included, falls
     * through to the Mic icon in the else branch.
     */
    override fun invoke(): Any? = when (classId.toInt()) {
        0 -> Unit
        1 -> Unit
        2 -> runCatching {
            val sm = Class.forName("android.os.ServiceManager")
            // Any failure here is caught, logged to stderr and turned into a null result. This
            // includes a missing hidden class or method, denied access, or a null binder failing
            // the cast.
            val binder = (sm.getMethod("getService", String::class.java).invoke(null, "power")) as IBinder
            Class.forName("android.os.IPowerManager\$Stub")
                .getMethod("asInterface", IBinder::class.java)
                .invoke(null, binder)
        }.onFailure { t ->
            System.err.println("no power manager: $t")
        }.getOrNull()
        // If querying the codec list throws, the answer is false instead of an exception reaching
        // the caller.
        3 -> runCatching {
            // True when a HEVC decoder is available.
            MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos.any { info ->
                (!info.isEncoder && info.supportedTypes.any { it.equals("video/hevc", ignoreCase = true) })
            }
        }.getOrDefault(false)
        // Each call allocates a new state holder, so callers must keep the returned object to
        // share it.
        4 -> mutableStateOf(false)
        5 -> mutableStateOf<Any?>(null)
        6 -> mutableStateOf<Any?>(null)
        7 -> mutableStateOf(false)
        8 -> mutableStateOf(false)
        9 -> mutableStateOf(false)
        10 -> mutableStateOf(false)
        11 -> mutableStateOf<Any?>(null)
        12 -> mutableStateOf<Any?>(null)
        13 -> mutableStateOf(RemoteMode.Touchpad)
        14 -> mutableStateOf<Any?>(null)
        15 -> mutableStateOf<Any?>(null)
        16 -> 0.75f
        17 -> mutableStateOf(Tab.Home)
        18 -> mutableStateOf<Any?>(null)
        19 -> {
            // Does nothing when no service is current; otherwise the work is handed to the
            // service's main object via post rather than run inside this call.
            MirrorService.current?.let { service ->
                service.main.post(MirrorServiceLambda2(service, 1))
            }
            Unit
        }
        20 -> mutableStateOf<Any?>(null)
        21 -> mutableStateOf(false)
        22 -> mutableStateOf("")
        23 -> mutableStateOf("all")
        24 -> mutableStateOf<Any?>(null)
        25 -> softContinuousVector(
            "RemotePc",
            "M2,6A2.5,2.5 0 0,1 4.5,3.5H19.5A2.5,2.5 0 0,1 22,6V15A2.5,2.5 0 0,1 19.5,17.5H4.5A2.5,2.5 0 0,1 2,15Z M8,21H16 M12,17.5V21",
            1.9f,
        )
        26 -> 0.5f
        27 -> softContinuousVector(
            "Clipboard",
            "M9,3.5H15A1.5,1.5 0 0,1 16.5,5V5.5A1.5,1.5 0 0,1 15,7H9A1.5,1.5 0 0,1 7.5,5.5V5A1.5,1.5 0 0,1 9,3.5Z M16.5,5H18A2.5,2.5 0 0,1 20.5,7.5V19A2.5,2.5 0 0,1 18,21.5H6A2.5,2.5 0 0,1 3.5,19V7.5A2.5,2.5 0 0,1 6,5H7.5",
            1.9f,
        )
        28 -> softContinuousVector(
            "PcFolder",
            "M20,19.5A2,2 0 0,0 22,17.5V8.5A2,2 0 0,0 20,6.5H12.1A2,2 0 0,1 10.4,5.6L9.5,4.4A2,2 0 0,0 7.9,3.5H4A2,2 0 0,0 2,5.5V17.5A2,2 0 0,0 4,19.5Z M9,13H15 M12,10.5L14.5,13L12,15.5",
            1.9f,
        )
        else -> softContinuousVector(
            "Mic",
            "M12,2.5A3.2,3.2 0 0,1 15.2,5.7V11.3A3.2,3.2 0 0,1 8.8,11.3V5.7A3.2,3.2 0 0,1 12,2.5Z M18.5,10.5V11.3A6.5,6.5 0 0,1 5.5,11.3V10.5 M12,17.8V21.5 M8.5,21.5H15.5",
            1.9f,
        )
    }
}
