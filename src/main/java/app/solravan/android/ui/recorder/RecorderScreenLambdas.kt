package app.solravan.android.ui.recorder

import android.Manifest
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.OutlinedCard
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.solravan.android.core.Core
import app.solravan.android.core.CoreState
import app.solravan.android.core.Device
import app.solravan.android.recorder.RecorderService
import app.solravan.android.recorder.RecorderSession
import app.solravan.android.recorder.SavedRecording
import app.solravan.android.ui.compose

// The recorder's pieces as the Home screen's recorder page and the Settings sections hand them to Compose.

/**
 * The recorder card of the Home recorder page: [RecorderControls] for [device]. [markerText] holds the
 * marker being typed, [playerRef]/[playingId] the playing saved recording (stopped on start),
 * [hasPermission] whether the microphone is allowed; without it a start asks through [launcher]
 * and marks [requested]. [sessionState] holds the recorder session when the page collected it.
 */
class RecorderScreenCardLambda(
    private val device: Device,
    private val context: Context,
    private val launcher: ManagedActivityResultLauncher<*, *>,
    private val markerText: MutableState<*>,
    private val playerRef: MutableState<*>,
    private val playingId: MutableState<*>,
    private val hasPermission: MutableState<*>,
    private val requested: MutableState<*>,
    private val sessionState: MutableState<*>,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        composer.compose {
            val collected = RecorderService.session.collectAsState()
            val session: State<RecorderSession> =
                if (sessionState.value is RecorderSession) sessionState as State<RecorderSession> else collected
            val text = markerText as MutableState<String>
            OutlinedCard(modifier = Modifier.fillMaxWidth()) {
                RecorderControls(
                    device,
                    session,
                    text,
                    onStart = {
                        stopPlayback(playerRef, playingId)
                        if (RecorderService.hasPermission(context)) {
                            (hasPermission as MutableState<Boolean>).value = true
                            RecorderService.start(context, device.id)
                        } else {
                            (requested as MutableState<Boolean>).value = true
                            (launcher as ManagedActivityResultLauncher<String, Boolean>).launch(Manifest.permission.RECORD_AUDIO)
                        }
                    },
                    onPauseToggle = {
                        val action = if (session.value.paused) RecorderService.ACTION_RESUME else RecorderService.ACTION_PAUSE
                        context.startService(Intent(context, RecorderService::class.java).setAction(action))
                    },
                    onStop = { RecorderService.stop(context) },
                    onAddMarker = {
                        RecorderService.addMarker(text.value)
                        text.value = ""
                    },
                )
            }
        }
    }
}

/** One saved recording of the Home recorder page (see [RecorderScreenItem]). */
class RecorderScreenSavedItemsLambda(
    private val recordings: List<*>,
    private val state: CoreState,
    private val device: Device,
    private val core: Core,
    private val playingId: MutableState<*>,
    private val playerRef: MutableState<*>,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        composer.compose {
            with(scope) {
                RecorderScreenItem(
                    recordings as List<SavedRecording>, state, device, core,
                    playingId as MutableState<String?>, playerRef as MutableState<MediaPlayer?>, index,
                )
            }
        }
    }
}

/**
 * The content of a Settings section: variant 0 the stored-data section ([DataSettingsSection]),
 * variant 1 the devices section ([DeviceSettingsSection]).
 */
class RecorderScreenLambda4 private constructor(
    private val variant: Int,
    private val state: CoreState,
    private val slots: List<Any?>,
) : Function2<Composer, Int, Unit> {
    constructor(
        state: CoreState,
        onClearClipboard: Function0<*>,
        onRetentionChange: Function1<*, *>,
        onClearTimeline: Function0<*>,
        onClipboardHistoryChange: Function1<*, *>,
        onClearMessages: Function0<*>,
        onClearPhotos: Function0<*>,
        onClearReceivedFiles: Function0<*>,
        confirmClearAll: MutableState<*>,
    ) : this(0, state, listOf(onClearClipboard, onRetentionChange, onClearTimeline, onClipboardHistoryChange, onClearMessages, onClearPhotos, onClearReceivedFiles, confirmClearAll))

    constructor(
        state: CoreState,
        onPairDevice: Function0<*>,
        onShowAwayGuide: Function0<*>,
        selectedDevice: MutableState<*>,
        onStorageChange: Function2<*, *, *>,
        onMicChange: Function2<*, *, *>,
        autoStartDeviceIds: Set<*>,
        onAutoStartChange: Function2<*, *, *>,
        onAwayModeChange: Function1<*, *>,
        variant: Byte,
    ) : this(1, state, listOf(onPairDevice, onShowAwayGuide, selectedDevice, onStorageChange, onMicChange, autoStartDeviceIds, onAutoStartChange, onAwayModeChange))

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        val s = slots
        composer.compose {
            if (variant == 0) {
                DataSettingsSection(
                    state,
                    s[0] as () -> Unit,
                    s[1] as (UInt) -> Unit,
                    s[7] as MutableState<Boolean>,
                    s[2] as () -> Unit,
                    s[3] as (Boolean) -> Unit,
                    s[4] as () -> Unit,
                    s[5] as () -> Unit,
                    s[6] as () -> Unit,
                )
            } else {
                DeviceSettingsSection(
                    state,
                    s[0] as () -> Unit,
                    s[1] as () -> Unit,
                    s[2] as MutableState<Device?>,
                    s[3] as (Device, Boolean) -> Unit,
                    s[4] as (Device, Boolean) -> Unit,
                    s[5] as Set<String>,
                    s[6] as (Device, Boolean) -> Unit,
                    s[7] as (Boolean) -> Unit,
                )
            }
        }
    }
}
