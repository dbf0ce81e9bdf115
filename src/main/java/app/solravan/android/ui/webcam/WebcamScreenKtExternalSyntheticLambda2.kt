/*
 * Acts as a composable body whose content depends on classId. Branch 0 draws the webcam status
 * line from a Device and a WebcamSession state. Branches 1 to 5 cast flag, first and second to the
 * types that other composables take, then forward them. The first public constructor always fixes
 * classId at 0; the other two take changed but never store it. Every branch except 0 ignores the
 * caller's changed value and passes fixed flags from Updater.updateChangedFlags instead.
 */
package app.solravan.android.ui.webcam

import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.text.selection.TextFieldSelectionManagerKt
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.ResolvedTextDirection

import app.solravan.R
import app.solravan.android.core.Core
import app.solravan.android.core.CoreState
import app.solravan.android.core.Device
import app.solravan.android.ui.settings.SettingsScreenKt
import app.solravan.android.ui.walkthrough.WalkthroughScreenKt
import app.solravan.android.webcam.WebcamSession

import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.ui.res.StringResources_androidKt
import app.solravan.android.ui.compose

// Shared composable body; classId selects which content is rendered.
internal class WebcamScreenKtExternalSyntheticLambda2 private constructor(
    private val classId: Byte,
    private val flag: Boolean,
    private val first: Any?,
    private val second: Any?) : (GapComposer, Int) -> Unit {

    constructor(flag: Boolean, device: Device, state: MutableState<*>) : this(0, flag, device, state)

    /**
     * In this constructor first precedes flag in the parameter list, and the function argument is
     * stored as second.
     */
    constructor(first: Any?, flag: Boolean, function: Function<*>, changed: Int, classId: Byte) :
            this(classId, flag, first, function)

    constructor(flag: Boolean, first: Any?, second: Any?, changed: Int, classId: Byte) :
            this(classId, flag, first, second)

    override fun invoke(composer: GapComposer, changed: Int) {
        when (classId.toInt()) {
            0 -> {
                val device = first as Device
                val state = second as MutableState<*>
                // Passes the lowest bit of changed and whether the low two bits differ from 2; for
                // changed = 2 the second argument is false, and when shouldExecute returns false
                // the existing content is kept through skipToGroupEnd.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The front label is chosen only when camera equals "front"; any other value
                    // shows the back label.
                    val cameraName = StringResources_androidKt.stringResource(
                            if ((state.value as WebcamSession).camera == "front") R.string.webcam_camera_front
                            else R.string.webcam_camera_back, composer, 0)
                    val status: String
                    // The streaming text, which also names the device, shows only when flag is
                    // true and the session is not connecting; otherwise the spec text shows width,
                    // height and camera alone.
                    if (flag && !(state.value as WebcamSession).connecting) {
                        // Each text variant opens its own replace group with a distinct key and
                        // closes it with endReplaceGroup(), so the composer can tell the two variants
                        // apart when the condition flips.
                        composer.startReplaceGroup(-538609934)
                        status = StringResources_androidKt.stringResource(R.string.webcam_status_streaming_camera,
                                arrayOf<Any?>(
                                        (state.value as WebcamSession).width,
                                        (state.value as WebcamSession).height,
                                        device.name,
                                        cameraName
                                ), composer, 0)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-538257309)
                        status = StringResources_androidKt.stringResource(R.string.webcam_stream_camera_spec,
                                arrayOf<Any?>(
                                        (state.value as WebcamSession).width,
                                        (state.value as WebcamSession).height,
                                        cameraName
                                ), composer, 0)
                        composer.endReplaceGroup()
                    }
                    val labelMedium: TextStyle = (composer.consume(TypographyKt.getLocalTypography()) as Typography).labelMedium
                    // Draws the chosen status with 10 horizontal and 6 vertical padding, using the
                    // labelMedium style read from LocalTypography at this point in the
                    // composition.
                    TextKt.`Text-Nvy7gAk`(status, PaddingKt.`padding-VpY3zN4`(Modifier.Companion, 10.0f, 6.0f),
                            0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelMedium, composer, 48, 0,
                            131068)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                // first must be a ResolvedTextDirection and second a TextFieldSelectionManager; a
                // mismatched slot throws ClassCastException here rather than at construction.
                TextFieldSelectionManagerKt.TextFieldSelectionHandle(flag, first as ResolvedTextDirection,
                        second as TextFieldSelectionManager, composer, RecomposeScopeImplKt.updateChangedFlags(7))
            }
            2 -> {
                // SegmentedButtonDefaults.Icon is a member composable: called as Kotlin calls it.
                composer.compose { (first as SegmentedButtonDefaults).Icon(flag, second as @Composable () -> Unit) }
            }
            3 -> {
                // first must be a Core and second a no-argument function, so the constructor that
                // set classId 3 must pass them in exactly that order.
                SettingsScreenKt.RelaySettingsDialog(first as Core, flag, second as Function0<*>, composer,
                        RecomposeScopeImplKt.updateChangedFlags(385))
            }
            4 -> {
                // Here first is taken as a List and second as a no-argument callback, following
                // the same slot order as the other forwarding branches.
                SettingsScreenKt.CompanionWakeAccess(flag, first as List<*>, second as Function0<*>, composer,
                        RecomposeScopeImplKt.updateChangedFlags(1))
            }
            else -> {
                WalkthroughScreenKt.PowerLevelStepContent(first as CoreState, flag, second as Function0<*>,
                        composer, RecomposeScopeImplKt.updateChangedFlags(1))
            }
        }
    }
}
