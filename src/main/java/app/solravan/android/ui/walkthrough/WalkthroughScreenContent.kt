/*
 * Lays out one walkthrough screen as a vertical column: a progress row, a fixed-height honeycomb
 * stage, an animated body for the current step, and a footer bar. The body picks its content from
 * the step and swaps it with an animated transition only while isActive is true; otherwise the
 * swap is instant. Its bottom edge is faded out by a gradient mask. The progress row, the footer's
 * back and next actions and the Pair step's continue action all go through onStepClick. onNext,
 * onPair and onFinish are passed through to the children unchanged, and powerOn is only read here.
 */
package app.solravan.android.ui.walkthrough

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp

import app.solravan.android.core.CoreState
import app.solravan.android.ui.MainActivityAppActions

@Composable
internal fun WalkthroughScreenContent(
    step: WalkthroughStep,
    cells: List<HoneycombCell>,
    isLarge: Boolean,
    variant: HiveBgVariant,
    isCompact: Boolean,
    isActive: Boolean,
    state: CoreState,
    actions: MainActivityAppActions,
    powerOn: MutableState<Boolean>,
    onStepClick: (WalkthroughStep) -> Unit,
    onBack: () -> Unit,
    onNext: () -> Unit,
    onPair: () -> Unit,
    onFinish: () -> Unit,
) {
    // The safe-drawing insets are applied before the fixed padding, so content clears system bars
    // and cutouts and then gets its own 20/12 dp margins.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.safeDrawing)
            .padding(horizontal = 20.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        WalkthroughTopProgressRow(step = step, onStepClick = onStepClick, onBack = onBack)

        Spacer(Modifier.height(12.dp))

        HoneycombCellStage(
            step,
            cells,
            isLarge,
            variant,
            isCompact,
            isActive,
            Modifier
                .fillMaxWidth()
                .height(128.dp),
        )

        Spacer(Modifier.height(14.dp))

        // weight(1f) gives the step body all height left between the stage and the footer, which
        // keeps the footer pinned to the bottom of the column.
        AnimatedContent(
            targetState = step,
            modifier = Modifier
                .weight(1f, fill = true)
                .graphicsLayer { clip = false }
                .drawWithContent {
                    drawContent()
                    // Fade the bottom edge of the step content out
                    val bottomPx = 26.dp.toPx()
                    // DstIn keeps the drawn content scaled by the gradient's alpha. For example,
                    // with a 400 px height at density 2, bottomPx is 52, so the opaque stop sits
                    // at 1 - 52/400 = 0.87 and alpha falls to zero over the last 13%.
                    // coerceAtLeast(1f) avoids dividing by a zero height.
                    drawRect(
                        Brush.verticalGradient(0f to Color.Black, 1f - bottomPx / size.height.coerceAtLeast(1f) to Color.Black, 1f to Color.Transparent),
                        blendMode = BlendMode.DstIn,
                    )
                },
            transitionSpec = {
                if (isActive) {
                    (
                        fadeIn(tween(320)) +
                            scaleIn(initialScale = 0.985f, animationSpec = tween(320)) +
                            slideInVertically(
                                initialOffsetY = { it / 16 },
                                animationSpec = tween(320, easing = FastOutSlowInEasing),
                            )
                        ) togetherWith (
                        fadeOut(tween(180)) +
                            scaleOut(targetScale = 1.02f, animationSpec = tween(180)) +
                            slideOutVertically(
                                targetOffsetY = { -it / 16 },
                                animationSpec = tween(180, easing = FastOutSlowInEasing),
                            )
                        )
                } else {
                    // Zero-length tweens make step changes appear at once when the screen is not
                    // active.
                    fadeIn(tween(0)) togetherWith fadeOut(tween(0))
                }
            },
            label = "walkthrough_step",
        ) { target ->
            when (target) {
                WalkthroughStep.Welcome -> WelcomeStepContent(isCompact)
                // powerOn.value is read during composition, so a change to it recomposes this
                // step's content.
                WalkthroughStep.Permissions -> PermissionsStepContent(state, powerOn.value, isCompact, onNext)
                // Finishing pairing jumps straight to PowerLevel through onStepClick instead of
                // calling onNext.
                WalkthroughStep.Pair -> PairStepContent(state, actions, isCompact, { onStepClick(WalkthroughStep.PowerLevel) })
                WalkthroughStep.PowerLevel -> PowerLevelStepContent(state, isCompact, onNext)
                WalkthroughStep.Done -> DoneStepContent(state, powerOn.value, isCompact)
            }
        }

        // This is null on a step with no previous one, so the footer gets no back action there.
        val onBackStep: (() -> Unit)? = step.previous?.let { prev -> { onStepClick(prev) } }
        // The next step is found by enum ordinal. On the last entry, getOrNull returns null and
        // the click does nothing.
        val onNextStep: () -> Unit = {
            WalkthroughStep.entries.getOrNull(step.ordinal + 1)?.let { onStepClick(it) }
        }
        WalkthroughFooterBar(
            step,
            isLarge,
            onBackStep,
            onNextStep,
            onPair,
            onFinish,
        )
    }
}
