/*
 * Packs two separate callbacks into one function object. The constructor that is called sets the
 * kind byte, which picks the branch invoke runs and decides how the five shared Any fields are
 * cast back. In kind 0 the fields hold the core, the PC id and three Compose states; the incoming
 * TextFieldValue goes to PcMirrorView$lambda$80$type, and the overlay is bumped when active is
 * true. In kind 1 the fields hold a text field's state, window info, selection manager, value and
 * offset mapping. The incoming LayoutCoordinates are stored first; then, if active, handle
 * visibility, the focused rect and the platform input session's layout data are refreshed.
 */
package app.solravan.android.ui.remote

import androidx.compose.foundation.text.BasicTextKt
import androidx.compose.foundation.text.HandleState
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.selection.SimpleLayoutKt
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.platform.LazyWindowInfo
import androidx.compose.ui.platform.WindowInfo
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue

import app.solravan.android.core.Core

import kotlinx.coroutines.channels.`ProduceKt$awaitClose$4$1`

// kind 0: text typed into the mirror keyboard field; kind 1: the text field's layout was positioned
internal class PcMirrorViewKtExternalSyntheticLambda18 : (Any?) -> Any? {
    /**
     * Set only by the constructors, to 0 for typing or 1 for layout; invoke sends every value
     * other than 0 to the layout branch.
     */
    val kind: Byte
    /**
     * Each Any field below holds a different type per kind, and invoke casts it back, so a field
     * built with the wrong type fails with ClassCastException only when the callback runs.
     */
    val coreOrState: Any
    /**
     * Kind 0: whether typing also bumps the overlay. Kind 1: whether the field is enabled, which
     * guards every step after the coordinates are stored.
     */
    val active: Boolean
    val pcIdOrWindowInfo: Any
    val textStateOrManager: Any
    val overlayStateOrValue: Any
    val overlayTickOrMapping: Any

    /**
     * Builds the kind 1 layout callback; the value and mapping are captured once, so each new
     * value or mapping needs a new instance.
     */
    constructor(
        state: LegacyTextFieldState,
        enabled: Boolean,
        info: WindowInfo,
        manager: TextFieldSelectionManager,
        value: TextFieldValue,
        mapping: OffsetMapping
    ) {
        kind = 1
        coreOrState = state
        active = enabled
        pcIdOrWindowInfo = info
        textStateOrManager = manager
        overlayStateOrValue = value
        overlayTickOrMapping = mapping
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?): Any? {
        when (kind.toInt()) {
            0 -> {
                val core = coreOrState as Core
                val pcId = pcIdOrWindowInfo as String
                val textState = textStateOrManager as MutableState<TextFieldValue>
                val overlayVisible = overlayStateOrValue as MutableState<Boolean>
                val overlayTick = overlayTickOrMapping as MutableIntState
                val value = o as TextFieldValue
                // Hands the new field value, with the core, PC id and text state, to the shared
                // typing routine; o must be a TextFieldValue or the cast above throws.
                `PcMirrorView$lambda$80$type`(core, pcId, textState, value)
                // The text is forwarded either way; only an enabled instance also bumps the
                // overlay.
                if (active) {
                    `PcMirrorView$bumpOverlay`(overlayVisible, overlayTick)
                }
                return Unit
            }
            else -> {
                val state = coreOrState as LegacyTextFieldState
                // Read once here because both the selection branch and the cursor branch write it.
                val showCursorHandle = state.`showCursorHandle$delegate`
                val info = pcIdOrWindowInfo as WindowInfo
                val manager = textStateOrManager as TextFieldSelectionManager
                val value = overlayStateOrValue as TextFieldValue
                val mapping = overlayTickOrMapping as OffsetMapping
                val coordinates = o as LayoutCoordinates
                // Stored before any check, so the layout result and later bounds see the newest
                // coordinates even when the field is disabled.
                state._layoutCoordinates = coordinates
                val layoutResult = state.layoutResult
                if (layoutResult != null) {
                    layoutResult.innerTextFieldCoordinates = coordinates
                }
                if (active) {
                    // In selection mode the toolbar is shown only while the floating toolbar flag
                    // is set and the window has focus; otherwise it is hidden.
                    if (state.handleState == HandleState.Selection) {
                        if (state.`showFloatingToolbar$delegate`.value as Boolean
                            && (info as LazyWindowInfo).isWindowFocused
                        ) {
                            manager.`showSelectionToolbar$foundation`()
                        } else {
                            manager.`hideSelectionToolbar$foundation`()
                        }
                        // Each selection handle is shown only while it lies inside the visible
                        // bounds; the boolean argument picks the start or the end handle.
                        state.`showSelectionHandleStart$delegate`.value =
                            SimpleLayoutKt.isSelectionHandleInVisibleBoundDefault(manager, true)
                        state.`showSelectionHandleEnd$delegate`.value =
                            SimpleLayoutKt.isSelectionHandleInVisibleBoundDefault(manager, false)
                        // A collapsed selection such as TextRange(3, 3) turns the cursor handle
                        // on; a range such as 2..5 turns it off.
                        showCursorHandle.value = value.selection.collapsed
                    } else if (state.handleState == HandleState.Cursor) {
                        // In cursor mode only the cursor handle is updated; any other handle state
                        // leaves all three handle flags unchanged.
                        showCursorHandle.value = SimpleLayoutKt.isSelectionHandleInVisibleBoundDefault(manager, true)
                    }
                    // Runs on every enabled layout pass, whatever the handle state.
                    BasicTextKt.notifyFocusedRect(state, value, mapping)
                    val focusedLayoutResult = state.layoutResult
                    if (focusedLayoutResult != null) {
                        val inputSession = state.inputSession
                        // Layout data reaches the platform only with a live input session, focus,
                        // attached inner coordinates and known decoration box coordinates; if any
                        // of these is missing, the update is skipped without error.
                        if (inputSession != null && state.hasFocus) {
                            val innerTextFieldCoordinates = focusedLayoutResult.innerTextFieldCoordinates
                            if (innerTextFieldCoordinates != null && innerTextFieldCoordinates.`isAttached$1`()) {
                                val decorationBoxCoordinates = focusedLayoutResult.decorationBoxCoordinates
                                if (decorationBoxCoordinates != null) {
                                    val textLayoutResult = focusedLayoutResult.value
                                    val transform = `ProduceKt$awaitClose$4$1`(innerTextFieldCoordinates, 2.toByte())
                                    val visibleBounds = SimpleLayoutKt.visibleBounds(innerTextFieldCoordinates)
                                    // Decoration box bounds are measured in the inner text field's
                                    // local space.
                                    val decorationBounds =
                                        innerTextFieldCoordinates.localBoundingBoxOf(decorationBoxCoordinates, false)
                                    // Only the session that is still current may push layout updates
                                    if (inputSession.textInputService._currentInputSession.get() == inputSession) {
                                        inputSession.platformTextInputService.updateTextLayoutResult(
                                            value, mapping, textLayoutResult, transform, visibleBounds, decorationBounds
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                return Unit
            }
        }
    }

    /**
     * Builds the kind 0 typing callback for one PC id.
     */
    constructor(
        enabled: Boolean,
        core: Core,
        pcId: String,
        textState: MutableState<TextFieldValue>,
        overlayVisible: MutableState<Boolean>,
        overlayTick: MutableIntState
    ) {
        kind = 0
        active = enabled
        coreOrState = core
        pcIdOrWindowInfo = pcId
        textStateOrManager = textState
        overlayStateOrValue = overlayVisible
        overlayTickOrMapping = overlayTick
    }
}
