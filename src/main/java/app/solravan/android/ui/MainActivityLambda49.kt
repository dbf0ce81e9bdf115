/*
 * Builds the main screen content below the scaffold's top inset. It collects the mirror, webcam,
 * mic and recorder session flows and several preference flows with lifecycle-aware collection. All
 * the resulting State objects, together with the thirteen screen states, go to
 * MainActivityLambda71, which AnimatedContent renders for the selected tab. Remembered slots are
 * read in a fixed order, so the sequence of rememberedValue calls must not change between
 * compositions.
 */
package app.solravan.android.ui

import android.content.Context
import android.os.Build
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.solravan.android.core.Core
import app.solravan.android.core.CoreState
import app.solravan.android.core.CoreStateLambda0
import app.solravan.android.elevated.ElevatedLambda2
import app.solravan.android.mic.MicService
import app.solravan.android.mirror.MirrorService
import app.solravan.android.recorder.RecorderService
import app.solravan.android.recorder.RecorderSession
import app.solravan.android.service.PcAutoStart
import app.solravan.android.ui.theme.Appearance
import app.solravan.android.ui.theme.GlassBackdrop
import app.solravan.android.ui.theme.LiquidGlassLambda2
import app.solravan.android.ui.walkthrough.StartupWalkthroughResolution
import app.solravan.android.webcam.WebcamService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Scaffold content of the main screen: collects service and preference state and
 * animates between the tabs.
 */
class MainActivityLambda49(
    @JvmField val preferences: Preferences,
    @JvmField val backdrop: GlassBackdrop,
    @JvmField val useLiquidGlass: Boolean,
    @JvmField val glassDark: Boolean,
    @JvmField val tab: MutableState<Tab>,
    @JvmField val core: Core,
    @JvmField val walkthroughResolution: StartupWalkthroughResolution,
    @JvmField val appearance: Appearance,
    @JvmField val state: CoreState,
    @JvmField val screenState1: MutableState<*>,
    @JvmField val screenState2: MutableState<*>,
    @JvmField val screenState3: MutableState<*>,
    @JvmField val screenState4: MutableState<*>,
    @JvmField val screenState5: MutableState<*>,
    @JvmField val screenState6: MutableState<*>,
    @JvmField val screenState7: MutableState<*>,
    @JvmField val screenState8: MutableState<*>,
    @JvmField val screenState9: MutableState<*>,
    @JvmField val screenState10: MutableState<*>,
    @JvmField val screenState11: MutableState<*>,
    @JvmField val screenState12: MutableState<*>,
    @JvmField val screenState13: MutableState<*>,
) : (PaddingValues, Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(pad: PaddingValues, c: Composer, change: Int) {
        // If the caller passed no change information for pad (bits 1 and 2 both zero), the
        // composer is asked directly. The answer is recorded as changed (0b0100) or unchanged
        // (0b0010).
        var change: Int = change
        if ((change and 0b0110) == 0) {
            change = change or (if (c.changed(pad)) 0b0100 else 0b0010)
        }
        // Skips only when the masked flags read exactly 18, which includes pad being reported
        // unchanged, and the composer allows skipping.
        if (c.shouldExecute((change and 0x13) != 18, change and 1)) {
            val context: Context = c.consume(LocalContext)
            val mirrorActive = collectAsStateWithLifecycle(MirrorService.session, c)
            val streamedPc = collectAsStateWithLifecycle(WebcamService.session, c)
            val micStreaming = collectAsStateWithLifecycle(MicService.streaming, c)
            // The filtered recorder flow is created once and remembered, so recompositions keep
            // collecting the same flow instead of restarting collection. Emissions that
            // ElevatedLambda2(3) judges equivalent to the previous one are dropped.
            var recorderFlow: Any? = c.rememberedValue()
            if (recorderFlow === Composer.Empty) {
                recorderFlow = RecorderService.session.distinctUntilChanged(
                    ElevatedLambda2(3) as (RecorderSession, RecorderSession) -> Boolean,
                )
                c.updateRememberedValue(recorderFlow)
            }
            // The current recorder session is captured once and remembered. It serves as the
            // state's starting value until the flow emits, and later compositions do not reset it.
            var initialRecorder: Any? = c.rememberedValue()
            if (initialRecorder === Composer.Empty) {
                initialRecorder = RecorderService._session.value as RecorderSession
                c.updateRememberedValue(initialRecorder)
            }
            val recorderState = collectAsStateWithLifecycle(
                recorderFlow as Flow<RecorderSession>,
                initialRecorder as RecorderSession,
                c,
            )
            val touchpadSensitivity = collectAsStateWithLifecycle(preferences.touchpadSensitivity, c)
            val clipboardAuto = collectAsStateWithLifecycle(preferences.suggestClipboardActions, c)
            val volumeKeysControlPc = collectAsStateWithLifecycle(preferences.volumeKeysControlPc, c)
            val keepRunning = collectAsStateWithLifecycle(preferences.backgroundServiceEnabled, c)
            // Runs every time this body executes, ahead of collecting the _pcs flow.
            PcAutoStart.load(context)
            val onPc = collectAsStateWithLifecycle(PcAutoStart._pcs.asStateFlow(), c)
            val hiveInviteShown = collectAsStateWithLifecycle(preferences.hiveInviteShown, c)
            // The holder is passed to the tab content so that content can keep saveable state
            // across tab switches.
            val stateHolder: SaveableStateHolder = rememberSaveableStateHolder(c)
            // Reading tab.value here means a tab change recomposes this body and retargets the
            // animation.
            val targetState: Tab = tab.value
            // Only the scaffold's top padding is applied. Bottom and side insets are not consumed
            // here.
            var modifier: Modifier = Modifier.fillMaxSize().padding(top = pad.calculateTopPadding())
            // Glass backdrop effect, only on API 33 and newer.
            if (useLiquidGlass && Build.VERSION.SDK_INT >= 33) {
                // Both modifiers share the same backdrop: one is fed this layout's global
                // position, the other wraps how the content is drawn.
                modifier = modifier
                    .onGloballyPositioned(LiquidGlassLambda2(backdrop, 0) as (LayoutCoordinates) -> Unit)
                    .drawWithContent(LiquidGlassLambda2(backdrop, 1) as ContentDrawScope.() -> Unit)
            }
            // The transition spec is remembered and rebuilt only when glassDark changes, so
            // AnimatedContent receives a stable spec across recompositions.
            val glassDarkChanged: Boolean = c.changed(glassDark)
            var transitionSpec: Any? = c.rememberedValue()
            if (glassDarkChanged || transitionSpec === Composer.Empty) {
                transitionSpec = CoreStateLambda0(4, glassDark)
                c.updateRememberedValue(transitionSpec)
            }
            // Animates between tabs keyed by the selected Tab. While a transition runs,
            // AnimatedContent composes the content lambda for both the outgoing and the incoming
            // tab.
            AnimatedContent(
                targetState = targetState,
                modifier = modifier,
                transitionSpec = transitionSpec as AnimatedContentTransitionScope<Tab>.() -> ContentTransform,
                contentAlignment = null,
                label = "main_tab",
                contentKey = null,
                content = rememberComposableLambda(
                    -1747173719,
                    MainActivityLambda71(
                        stateHolder, core, context, walkthroughResolution, appearance, preferences, state,
                        screenState1, screenState2, screenState3, screenState4, screenState5, screenState6,
                        screenState7, screenState8, screenState9, screenState10, screenState11, screenState12,
                        screenState13, mirrorActive, streamedPc, recorderState, micStreaming, hiveInviteShown,
                        keepRunning, touchpadSensitivity, onPc, clipboardAuto, volumeKeysControlPc,
                    ),
                    c,
                ),
                c,
                1597440,
                40,
            )
        } else {
            // Nothing changed and skipping is allowed, so the whole content group is left as it
            // was.
            c.skipToGroupEnd()
        }
    }
}
