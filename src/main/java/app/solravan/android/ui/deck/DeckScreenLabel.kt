/*
 * Renders one of thirteen text labels chosen by variant. Most branches read a single MutableState
 * and pick between two string resources based on its value. Variant 7 instead renders one styled
 * chip per recording marker. An instance serves as a three-argument composable lambda taking a
 * receiver, the composer and a changed-flag Int; the receiver is never read. The state's value
 * type depends on the variant: Boolean for 0, 2–6 and 8–10, String? for 1, RecorderSession for 7,
 * and WebcamSession for 11 and the fallback. A value of the wrong type makes the cast throw
 * ClassCastException.
 */
package app.solravan.android.ui.deck

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.text.style.TextAlign

import app.solravan.R
import app.solravan.android.recorder.RecorderService
import app.solravan.android.recorder.RecorderSession
import app.solravan.android.webcam.WebcamSession

import kotlin.Unit
import app.solravan.android.ui.recorder.formatDuration

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Both values are fixed at construction. Any variant outside 0–11 takes the last branch, which
 * expects a WebcamSession in the state.
 */
class DeckScreenLabel(
    private val state: MutableState<*>,
    private val variant: Byte,
) : Function3<Any?, Any?, Any?, Unit> {
    /**
     * Every branch casts composerArg to GapComposer and changedArg to Int, then asks the composer
     * whether to run. It may skip only when changed and 0x11 equals 16, that is, bit 0x10 set and
     * bit 0 clear. For example, changed 16 may skip and keep the earlier text, while changed 17 or
     * 0 must run.
     */
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?) {
        when (variant.toInt()) {
            0 -> {
                val composer = composerArg as GapComposer
                val flags = changedArg as Int
                // A true state shows the exit-fullscreen string and false shows the enter string,
                // both in the theme's labelMedium style.
                if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    TextKt.`Text-Nvy7gAk`(
                        StringResources_androidKt.stringResource(
                            if (state.value as Boolean) R.string.deck_exit_fullscreen else R.string.deck_fullscreen,
                            composer, 0
                        ),
                        null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, (composer.consume(TypographyKt.getLocalTypography()) as Typography).labelMedium,
                        composer, 0, 0, 131070
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                val composer = composerArg as GapComposer
                val flags = changedArg as Int
                // Only the exact string "scan" selects the send-scan label. Null and any other
                // value show use-photo, in the default text style.
                if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    TextKt.`Text-Nvy7gAk`(
                        StringResources_androidKt.stringResource(
                            if ((state.value as String?) == "scan") R.string.continuity_camera_send_scan
                            else R.string.continuity_camera_use_photo,
                            composer, 0
                        ),
                        null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                val composer = composerArg as GapComposer
                val flags = changedArg as Int
                // The torch flag here is a plain Boolean. The fallback branch reads the same
                // choice from a WebcamSession.
                if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    TextKt.`Text-Nvy7gAk`(
                        StringResources_androidKt.stringResource(
                            if (state.value as Boolean) R.string.webcam_turn_torch_off
                            else R.string.webcam_turn_torch_on,
                            composer, 0
                        ),
                        null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            3 -> {
                val composer = composerArg as GapComposer
                val flags = changedArg as Int
                if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    // A true state, meaning the preview is shown, offers hiding; false offers
                    // revealing. The text uses labelMedium.
                    TextKt.`Text-Nvy7gAk`(
                        StringResources_androidKt.stringResource(
                            if (state.value as Boolean) R.string.clipboard_preview_hide
                            else R.string.clipboard_preview_reveal,
                            composer, 0
                        ),
                        null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, (composer.consume(TypographyKt.getLocalTypography()) as Typography).labelMedium,
                        composer, 0, 0, 131070
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            4 -> {
                val composer = composerArg as GapComposer
                val flags = changedArg as Int
                // Uses the same resources, state type and style as variant 3, so both variants
                // render identical text for the same value.
                if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    TextKt.`Text-Nvy7gAk`(
                        StringResources_androidKt.stringResource(
                            if (state.value as Boolean) R.string.clipboard_preview_hide
                            else R.string.clipboard_preview_reveal,
                            composer, 0
                        ),
                        null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, (composer.consume(TypographyKt.getLocalTypography()) as Typography).labelMedium,
                        composer, 0, 0, 131070
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            5 -> {
                val composer = composerArg as GapComposer
                val flags = changedArg as Int
                if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    // The test is inverted: false shows pair-nearby and true shows scan-instead.
                    TextKt.`Text-Nvy7gAk`(
                        StringResources_androidKt.stringResource(
                            if (!(state.value as Boolean)) R.string.action_pair_nearby
                            else R.string.action_scan_instead,
                            composer, 0
                        ),
                        null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            6 -> {
                val composer = composerArg as GapComposer
                val flags = changedArg as Int
                if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    // The same inverted pattern, with show-code as the label for false.
                    TextKt.`Text-Nvy7gAk`(
                        StringResources_androidKt.stringResource(
                            if (!(state.value as Boolean)) R.string.action_show_code
                            else R.string.action_scan_instead,
                            composer, 0
                        ),
                        null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            7 -> {
                val composer = composerArg as GapComposer
                val flags = changedArg as Int
                // When the body runs, it composes one chip for each marker in order. An empty
                // marker list composes nothing.
                if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    // One chip per recording marker, numbered from 1 when it has no label
                    (state.value as RecorderSession).markers.forEachIndexed { index, marker ->
                        val number = index + 1
                        val session: MutableStateFlow<*> = RecorderService._session
                        // formatDuration turns the marker's atMs offset into the time text shown
                        // on the chip.
                        val time: String = formatDuration(marker.atMs)
                        var label: String? = marker.label
                        // A marker without a label gets a default numbered from 1, so index 0
                        // becomes marker 1 and index 2 becomes marker 3.
                        if (label == null) {
                            // Only the null branch calls stringResource, so the two branches open
                            // groups with different keys. A marker that gains or loses its label
                            // then replaces that group instead of reading slots laid out by the
                            // other branch.
                            composer.startReplaceGroup(-1269852211)
                            label = StringResources_androidKt.stringResource(
                                R.string.recorder_marker_default,
                                arrayOf<Any?>(number),
                                composer, 0
                            )
                        } else {
                            composer.startReplaceGroup(-1269852552)
                        }
                        composer.endReplaceGroup()
                        // The chip text is one resource formatted with two arguments, the time
                        // first and the label second.
                        val chipText: String =
                            StringResources_androidKt.stringResource(R.string.recorder_marker_chip, arrayOf<Any?>(time, label), composer, 0)
                        val labelLarge = (composer.consume(TypographyKt.getLocalTypography()) as Typography).labelLarge
                        val colorSchemeLocal = ColorSchemeKt.getLocalColorScheme()
                        val onSecondaryContainer: Long =
                            (composer.consume(colorSchemeLocal) as ColorScheme).onSecondaryContainer.value.toLong()
                        val secondaryContainer: Long =
                            (composer.consume(colorSchemeLocal) as ColorScheme).secondaryContainer.value.toLong()
                        // The chip has an 8 dp rounded secondaryContainer background. Padding of
                        // 12 dp horizontally and 6 dp vertically is applied inside the background,
                        // and the text is labelLarge in onSecondaryContainer.
                        val shape = RoundedCornerShapeKt.`RoundedCornerShape-0680j_4`(8.0f)
                        TextKt.`Text-Nvy7gAk`(
                            chipText,
                            PaddingKt.`padding-VpY3zN4`(
                                BackgroundKt.`background-bw27NRU`(Modifier, secondaryContainer, shape),
                                12.0f,
                                6.0f
                            ),
                            onSecondaryContainer, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelLarge,
                            composer, 0, 0, 131064
                        )
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            8 -> {
                val composer = composerArg as GapComposer
                val flags = changedArg as Int
                if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    // True, while a check is in progress, shows the checking string; false offers
                    // checking all.
                    TextKt.`Text-Nvy7gAk`(
                        StringResources_androidKt.stringResource(
                            if (state.value as Boolean) R.string.relay_checking else R.string.relay_check_all,
                            composer, 0
                        ),
                        null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            9 -> {
                val composer = composerArg as GapComposer
                val flags = changedArg as Int
                if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    // Of the Boolean labels, only this branch sets a maxLines limit of 1 and a
                    // non-default overflow value. The extra flag arguments mark those parameters
                    // as supplied.
                    TextKt.`Text-Nvy7gAk`(
                        StringResources_androidKt.stringResource(
                            if (state.value as Boolean) R.string.walkthrough_power_elevated_hide_steps
                            else R.string.walkthrough_power_elevated_show_steps,
                            composer, 0
                        ),
                        null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, null,
                        composer, 0, 24960, 241662
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            10 -> {
                val composer = composerArg as GapComposer
                val flags = changedArg as Int
                if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    // True means the QR code is showing, so the label offers hiding it; false
                    // offers scanning.
                    TextKt.`Text-Nvy7gAk`(
                        StringResources_androidKt.stringResource(
                            if (state.value as Boolean) R.string.walkthrough_pair_hide_qr
                            else R.string.walkthrough_pair_scan_qr,
                            composer, 0
                        ),
                        null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            11 -> {
                val composer = composerArg as GapComposer
                val flags = changedArg as Int
                if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    // Only a camera value of exactly "front" offers switching to the back camera;
                    // any other value offers the front. Like the fallback branch, it passes a text
                    // alignment and a maxLines limit of 2.
                    TextKt.`Text-Nvy7gAk`(
                        StringResources_androidKt.stringResource(
                            if ((state.value as WebcamSession).camera == "front") R.string.webcam_switch_to_back
                            else R.string.webcam_switch_to_front,
                            composer, 0
                        ),
                        null, 0L, null, 0L, null, null, null, 0L, null, TextAlign(3), 0L, 0, false, 2, 0, null, null,
                        composer, 0, 24576, 244734
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                val composer = composerArg as GapComposer
                val flags = changedArg as Int
                if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    // Reads torchOn from the WebcamSession instead of a Boolean state, with the
                    // same alignment and two-line limit as variant 11.
                    TextKt.`Text-Nvy7gAk`(
                        StringResources_androidKt.stringResource(
                            if ((state.value as WebcamSession).torchOn) R.string.webcam_turn_torch_off
                            else R.string.webcam_turn_torch_on,
                            composer, 0
                        ),
                        null, 0L, null, 0L, null, null, null, 0L, null, TextAlign(3), 0L, 0, false, 2, 0, null, null,
                        composer, 0, 24576, 244734
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
