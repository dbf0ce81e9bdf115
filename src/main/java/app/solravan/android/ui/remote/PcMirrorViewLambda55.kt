/*
 * Renders a horizontally scrollable row of five or six fixed-height text buttons and a trailing
 * icon button. Each button gets an accessibility description from PcMirrorViewLambda6 and a
 * remembered click handler built from the constructor's shared states. isActive and visibleState
 * are read during composition, so changing them recolors the matching button on the next
 * recomposition. stateE and counter go to four of the handlers, and stateA to stateD only to the
 * icon button's handler.
 */
package app.solravan.android.ui.remote

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.solravan.android.core.Core
import app.solravan.android.mirror.InputServiceLambda10
import app.solravan.android.ui.MainActivityLambda15
import app.solravan.android.ui.theme.ThemeLambda8

// Horizontally scrollable row of text buttons followed by one icon button.
class PcMirrorViewLambda55(
    val label1: String,
    val core: Core,
    val label2: String,
    val label3: String,
    val label4: String,
    val isActive: MutableState<Boolean>,
    val progress: Float?,
    val label5: String,
    val visibleState: MutableState<Boolean>,
    val label6: String,
    val pending: MutableState<Boolean>,
    val description: String,
    val stateA: MutableState<Boolean>,
    val stateB: MutableState<Boolean>,
    val stateC: MutableState<Boolean>,
    val stateD: MutableState<Boolean>,
    val stateE: MutableState<Boolean>,
    val counter: MutableIntState,
    val index: MutableIntState,
    val label7: String
) {
    /**
     * The unchecked casts below retype PcMirrorViewLambda6 objects, declared as (Any?) -> Any, as
     * semantics lambdas, and retype InputServiceLambda10 objects as row content.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        // Remembered so the scroll offset survives recomposition.
        val scrollState = rememberScrollState()
        // Padding comes after horizontalScroll, so it is part of the scrolled content and scrolls
        // away with the buttons rather than staying fixed at the edges.
        Row(
            modifier = Modifier
                .horizontalScroll(scrollState)
                .padding(horizontal = 10.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            val buttonColorsT = ButtonDefaults.textButtonColors(contentColor = Color.White)
            val paddingValues = PaddingValues(horizontal = 10.dp, vertical = 6.dp)
            // Kind 5 is not 13, 14, 18, 19 or 20, so PcMirrorViewLambda6 takes its else branch and
            // only sets contentDescription to label1; false leaves descendants unmerged.
            val semanticsT = Modifier.height(36.dp).semantics(
                false,
                remember(label1) { PcMirrorViewLambda6(label1, 5) } as SemanticsPropertyReceiver.() -> Unit
            )
            // Keyed on core and label2, so the handler object is reused until one of them changes;
            // the trailing 0 selects its variant, and the next button passes 1 with the same
            // captures.
            val onClick = remember(core, label2) {
                PcMirrorViewLambda74(core, label2, stateE, counter, 0)
            }
            TextButton(
                onClick = onClick,
                modifier = semanticsT,
                colors = buttonColorsT,
                contentPadding = paddingValues,
                content = rememberComposableLambda(
                    865530507,
                    true,
                    InputServiceLambda10(label1, 16)
                ) as @Composable RowScope.() -> Unit
            )

            val buttonColorsT1 = ButtonDefaults.textButtonColors(contentColor = Color.White)
            val paddingValues1 = PaddingValues(horizontal = 10.dp, vertical = 6.dp)
            val semanticsT1 = Modifier.height(36.dp).semantics(
                false,
                remember(label3) { PcMirrorViewLambda6(label3, 8) } as SemanticsPropertyReceiver.() -> Unit
            )
            val onClick1 = remember(core, label2) {
                PcMirrorViewLambda74(core, label2, stateE, counter, 1)
            }
            TextButton(
                onClick = onClick1,
                modifier = semanticsT1,
                colors = buttonColorsT1,
                contentPadding = paddingValues1,
                content = rememberComposableLambda(
                    304819394,
                    true,
                    InputServiceLambda10(label3, 17)
                ) as @Composable RowScope.() -> Unit
            )

            // Reading isActive.value here ties this composition to it, so a toggle switches the
            // text between the theme primary color and white.
            val colorText = if (isActive.value) {
                MaterialTheme.colorScheme.primary
            } else {
                Color.White
            }
            val buttonColorsT2 = ButtonDefaults.textButtonColors(contentColor = colorText)
            val paddingValues2 = PaddingValues(horizontal = 10.dp, vertical = 6.dp)
            val semanticsT2 = Modifier.height(36.dp).semantics(
                false,
                remember(label4) { PcMirrorViewLambda6(label4, 9) } as SemanticsPropertyReceiver.() -> Unit
            )
            // Keyed on isActive alone; the trailing 1 selects a PcMirrorViewLambda67 variant,
            // while the progress button passes 0 with visibleState.
            val onClick2 = remember(isActive) {
                PcMirrorViewLambda67(stateE, counter, isActive, 1)
            }
            TextButton(
                onClick = onClick2,
                modifier = semanticsT2,
                colors = buttonColorsT2,
                contentPadding = paddingValues2,
                content = rememberComposableLambda(
                    85038787,
                    true,
                    InputServiceLambda10(label4, 18)
                ) as @Composable RowScope.() -> Unit
            )

            // Only the null check on progress matters here; its number is never read, so 0f still
            // shows the button.
            if (progress != null) {
                val buttonColorsT3 = ButtonDefaults.textButtonColors(
                    contentColor = if (visibleState.value) {
                        MaterialTheme.colorScheme.primary
                    } else {
                        Color.White
                    }
                )
                val paddingValues3 = PaddingValues(horizontal = 10.dp, vertical = 6.dp)
                // This description lambda comes from ThemeLambda8 and also receives visibleState,
                // and it is remembered against both keys.
                val semanticsT3 = Modifier.height(36.dp).semantics(
                    false,
                    remember(label5, visibleState) { ThemeLambda8(label5, visibleState, 1) }
                )
                val onClick3 = remember(visibleState) {
                    PcMirrorViewLambda67(stateE, counter, visibleState, 0)
                }
                TextButton(
                    onClick = onClick3,
                    modifier = semanticsT3,
                    colors = buttonColorsT3,
                    contentPadding = paddingValues3,
                    content = rememberComposableLambda(
                        -676584730,
                        true,
                        InputServiceLambda10(label5, 14)
                    ) as @Composable RowScope.() -> Unit
                )
            }

            val buttonColorsT4 = ButtonDefaults.textButtonColors(contentColor = Color.White)
            val paddingValues4 = PaddingValues(horizontal = 10.dp, vertical = 6.dp)
            // The description comes from label6 (kind 6 hits the else branch), while the visible
            // content is built from label7, so spoken and shown text can differ.
            val semanticsT4 = Modifier.height(36.dp).semantics(
                false,
                remember(label6) { PcMirrorViewLambda6(label6, 6) } as SemanticsPropertyReceiver.() -> Unit
            )
            // Keyed on pending only; this handler also receives index, and 10 selects its variant.
            val onClick4 = remember(pending) {
                MainActivityLambda15(stateE, counter, pending, index, 10)
            }
            TextButton(
                onClick = onClick4,
                modifier = semanticsT4,
                colors = buttonColorsT4,
                contentPadding = paddingValues4,
                content = rememberComposableLambda(
                    -134741820,
                    true,
                    InputServiceLambda10(label7, 15)
                ) as @Composable RowScope.() -> Unit
            )

            // A 12% white container gives the icon button a visible background, unlike the text
            // buttons, whose default container is transparent.
            val composeValue = IconButtonDefaults.iconButtonColors(
                containerColor = Color.White.copy(alpha = 0.12f),
                contentColor = Color.White
            )
            // 34dp square, slightly smaller than the 36dp text buttons; kind 7 again only sets the
            // description.
            val semanticsT5 = Modifier.size(34.dp).semantics(
                false,
                remember(description) { PcMirrorViewLambda6(description, 7) } as SemanticsPropertyReceiver.() -> Unit
            )
            // The only handler that gets stateA through stateD and neither stateE nor counter.
            val onClick5 = remember(stateA, stateB, stateC, stateD) {
                PcMirrorViewLambda0(stateA, stateB, stateC, stateD, 2)
            }
            IconButton(
                onClick = onClick5,
                modifier = semanticsT5,
                colors = composeValue,
                content = PcMirrorMath.iconButtonContent
            )
        }
    }
}
