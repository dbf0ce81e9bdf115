/*
 * Chooses the control surface for the selected RemoteMode and hands it the device id and name,
 * core and the event callback. The touchpad and screen modes write their hold or text-input state
 * into the MutableStates passed in, so code holding the same states sees the changes. Screen mode
 * stacks a PcMirrorView over a fixed-height TouchpadSurface. That column is padded by the IME
 * insets, so both sit above the soft keyboard.
 */
package app.solravan.android.ui.remote

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.solravan.android.core.Core
import app.solravan.android.core.Device

private class RemoteModeContent(
    private val device: Device,
    private val core: Core,
    private val sensitivity: Float,
    private val joiner: UtteranceJoiner,
    private val onEvent: (app.solravan.android.core.AppEvent) -> Unit,
    private val optionA: Boolean,
    private val optionB: Boolean,
    private val touchpadHeld: MutableState<Boolean>,
    private val screenHeld: MutableState<Boolean>,
) {
    /**
     * The opt-in is required for WindowInsets.isImeVisible, which is used in the screen branch.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun AnimatedContentScope.invoke(mode: RemoteMode) {
        when (mode) {
            // Only this mode receives optionA and optionB. Its onPadHeld callback mirrors the pad
            // state into touchpadHeld.
            RemoteMode.Touchpad ->
                PcMirrorMath.TouchpadView(
                    device.id,
                    device.name,
                    core,
                    sensitivity,
                    joiner,
                    onEvent,
                    optionA,
                    optionB,
                    onPadHeld = { touchpadHeld.value = it },
                    Modifier.fillMaxSize(),
                )
            // The air mouse view gets sensitivity and joiner but no hold callback or options.
            RemoteMode.AirMouse ->
                PcMirrorMath.AirMouseView(
                    device.id,
                    device.name,
                    core,
                    sensitivity,
                    joiner,
                    onEvent,
                    Modifier.fillMaxSize(),
                )
            // The presentation view gets neither sensitivity nor joiner.
            RemoteMode.Presentation ->
                PcMirrorMath.PresentationView(
                    device.id,
                    device.name,
                    core,
                    onEvent,
                    Modifier.fillMaxSize(),
                )
            // Both children are spaced 10 dp apart.
            RemoteMode.Screen ->
                Column(
                    modifier =
                        Modifier
                            .fillMaxSize()
                            .windowInsetsPadding(WindowInsets.ime),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The weight lets the mirror fill the height that remains after the 180 dp
                    // touchpad and the spacing. The text-input flag is read from screenHeld and
                    // written back to it. Turning it on triggers a recomposition that removes the
                    // touchpad below.
                    PcMirrorView(
                        device.id,
                        device.name,
                        core,
                        Modifier
                            .weight(1f)
                            .fillMaxWidth(),
                        textInputEnabled = screenHeld.value,
                        onTextInputEnabledChange = { screenHeld.value = it },
                        sensitivity = sensitivity,
                        onEvent = onEvent,
                    )
                    // The touchpad is hidden while text input is active or the keyboard is shown.
                    if (!screenHeld.value && !WindowInsets.isImeVisible) {
                        // The surface has a fixed height of 180 dp, so the mirror's share shrinks
                        // by that amount whenever the surface is shown.
                        PcMirrorMath.TouchpadSurface(
                            id = device.id,
                            core = core,
                            sensitivity = sensitivity,
                            onEvent = onEvent,
                            modifier =
                                Modifier
                                    .fillMaxWidth()
                                    .height(180.dp),
                        )
                    }
                }
        }
    }
}
