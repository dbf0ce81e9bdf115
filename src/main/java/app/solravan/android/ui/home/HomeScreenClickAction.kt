/*
 * Runs one of four home-screen button actions, picked by kind, which each public constructor
 * fixes. Kinds 0 and 1 start suspend calls in a coroutine scope, kind 2 starts recording or asks
 * for the microphone permission, and kind 3 adds a relay address. The private constructor stores
 * the arguments in generic slots whose meaning depends on kind, and invoke casts them back. The
 * MutableState objects are shared with the screen, so every write made here shows up there.
 */
package app.solravan.android.ui.home

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import app.solravan.android.core.Core
import app.solravan.android.core.Device
import app.solravan.android.core.editRelay
import app.solravan.android.recorder.RecorderService
import app.solravan.android.ui.recorder.stopPlayback
import app.solravan.core.RelayEdit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Click action shared by several buttons; [kind] selects which one runs.
 */
@Suppress("UNCHECKED_CAST")
internal class HomeScreenClickAction private constructor(
    private val kind: Byte,
    private val receiver: Any,
    private val subject: Any,
    private val first: MutableState<*>,
    private val second: MutableState<*>,
    private val third: MutableState<*>,
    private val fourth: MutableState<*>,
    private val extra: Any,
) : () -> Unit {

    /**
     * Kind 2: first and second go to stopPlayback, third marks recording as started and fourth
     * marks a pending permission request; the launcher sits in extra.
     */
    constructor(
        context: Context,
        device: Device,
        launcher: ManagedActivityResultLauncher<String, Boolean>,
        first: MutableState<*>,
        second: MutableState<*>,
        third: MutableState<*>,
        fourth: MutableState<*>,
    ) : this(2, context, device, first, second, third, fourth, launcher)

    /**
     * Kind 3: first holds the relay address text and second the busy flag, while the scope and
     * core go to receiver and subject.
     */
    constructor(
        first: MutableState<*>,
        scope: CoroutineScope,
        second: MutableState<*>,
        core: Core,
        third: MutableState<*>,
        fourth: MutableState<*>,
        extra: MutableState<*>,
    ) : this(3, scope, core, first, second, third, fourth, extra)

    /**
     * Kind 1: first is the connecting flag, and second to fourth are handed to start together with
     * the bitmap.
     */
    constructor(
        scope: CoroutineScope,
        first: MutableState<*>,
        start: suspend (Any?, Any?, Any?, Any?) -> Any?,
        bitmap: Bitmap,
        second: MutableState<*>,
        third: MutableState<*>,
        fourth: MutableState<*>,
    ) : this(1, scope, start, first, second, third, fourth, bitmap)

    /**
     * Kind 0: send receives the values of all four states, and its result is stored in extra.
     */
    constructor(
        scope: CoroutineScope,
        send: suspend (Any?, Any?, Any?, Any?) -> Any?,
        first: MutableState<*>,
        second: MutableState<*>,
        third: MutableState<*>,
        fourth: MutableState<*>,
        extra: MutableState<*>,
    ) : this(0, scope, send, first, second, third, fourth, extra)

    public override fun invoke() {
        when (kind.toInt()) {
            0 -> {
                val scope = receiver as CoroutineScope
                val send = subject as suspend (Any?, Any?, Any?, Any?) -> Any?
                val controlOnly = extra as MutableState<Any?>
                // The four values are read inside the coroutine, so they reflect the state when it
                // runs rather than the moment of the click.
                scope.launch {
                    controlOnly.value = send(first.value, second.value, third.value, fourth.value)
                }
            }
            1 -> {
                val scope = receiver as CoroutineScope
                val start = subject as suspend (Any?, Any?, Any?, Any?) -> Any?
                val bitmap = extra as Bitmap
                val connecting = first as MutableState<Boolean>
                // The flag is set before the launch, so a second click during the call does
                // nothing; nothing in this class clears the flag again.
                if (!connecting.value) {
                    connecting.value = true
                    scope.launch {
                        // start gets the MutableState objects themselves rather than their values,
                        // so it can write to them.
                        start(bitmap, second, third, fourth)
                    }
                }
            }
            2 -> {
                val context = receiver as Context
                val selectedDevice = subject as Device
                val requestMicPermission = extra as ManagedActivityResultLauncher<String, Boolean>
                // Playback is stopped before either branch, so a click always halts playback, even
                // when it ends up asking for permission.
                stopPlayback(first, second)
                if (RecorderService.hasPermission(context)) {
                    (third as MutableState<Boolean>).value = true
                    RecorderService.start(context, selectedDevice.id)
                } else {
                    (fourth as MutableState<Boolean>).value = true
                    requestMicPermission
                        .launch(Manifest.permission.RECORD_AUDIO)
                }
            }
            else -> {
                val scope = receiver as CoroutineScope
                val core = subject as Core
                // The address is read at click time, and that text is what editRelay receives even
                // if the field changes during the call.
                val address = first.value as String
                val edit = RelayEdit.ADD
                val connecting = second as MutableState<Boolean>
                if (!connecting.value) {
                    connecting.value = true
                    scope.launch {
                        // The finally clears the busy flag even when editRelay throws, but the
                        // field is emptied only after a successful add, so a failed address stays
                        // in place.
                        try {
                            core.editRelay(address, edit)
                            (first as MutableState<String>).value = ""
                        } finally {
                            connecting.value = false
                        }
                    }
                }
            }
        }
    }

}
