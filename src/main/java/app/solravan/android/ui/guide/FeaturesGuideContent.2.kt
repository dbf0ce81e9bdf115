/*
 * Builds the header of the feature guide list: back-home and settings links, a title and subtitle,
 * an optional pairing banner, a search field, and a row of area tabs. State is hoisted. Typed text
 * and tapped tabs are written into caller-owned MutableState, and the chosen area comes back in as
 * selectedArea, which drives tab styling. Pairing is checked two ways: isPaired decides whether
 * the banner shows, and core.devices decides whether the banner's inline pair link shows.
 */
package app.solravan.android.ui.guide

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.solravan.R
import app.solravan.android.core.CoreState
import app.solravan.android.ui.theme.bentoWell

/**
 * Tab taps write to selectedAreaState, but tab styling compares against the non-null selectedArea
 * parameter. A tap therefore only looks selected once the caller recomposes this with the new
 * area.
 */
@Composable
internal fun LazyItemScope.FeaturesGuideContent(
    core: CoreState,
    isPaired: Boolean,
    selectedArea: FeatureArea,
    queryState: MutableState<String>,
    searchLabel: String,
    selectedAreaState: MutableState<FeatureArea?>,
    onPairClick: () -> Unit,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
) {
    val colors = MaterialTheme.colorScheme
    Column(
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // Primary action as a small text link on the left, secondary on the right.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            TextButton(
                onClick = onPrimaryClick,
                contentPadding = androidx.compose.foundation.layout.PaddingValues(horizontal = 8.dp, vertical = 4.dp),
            ) {
                Text(stringResource(R.string.guide_back_home))
            }
            TextButton(
                onClick = onSecondaryClick,
                contentPadding = androidx.compose.foundation.layout.PaddingValues(horizontal = 8.dp, vertical = 4.dp),
            ) {
                Text(stringResource(R.string.guide_settings_secondary))
            }
        }
        Text(
            text = stringResource(R.string.guide_title),
            style = MaterialTheme.typography.headlineMedium,
        )
        Text(
            text = stringResource(R.string.guide_subtitle),
            style = MaterialTheme.typography.bodyMedium,
            color = colors.onSurfaceVariant,
        )
        // The two checks are independent. If isPaired is false but a device is already known, the
        // banner appears without the pair button.
        if (!isPaired) {
            // Shown until a PC is paired.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .bentoWell(16.dp, colors.surfaceContainerHigh)
                    .padding(horizontal = 14.dp, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Text(
                    text = stringResource(R.string.guide_connect_pc_banner),
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.bodySmall,
                    color = colors.onSurfaceVariant,
                )
                // Inline pairing link only while no device is known.
                if (core.devices.isEmpty()) {
                    TextButton(
                        onClick = onPairClick,
                        contentPadding = androidx.compose.foundation.layout.PaddingValues(horizontal = 10.dp, vertical = 2.dp),
                    ) {
                        Text(stringResource(R.string.guide_pair_cta))
                    }
                }
            }
        }
        // The field is controlled: each keystroke is stored in queryState and the shown value is
        // read back from it. searchLabel becomes the accessibility description, separate from the
        // visible placeholder.
        OutlinedTextField(
            value = queryState.value,
            onValueChange = { queryState.value = it },
            modifier = Modifier
                .fillMaxWidth()
                .semantics { contentDescription = searchLabel },
            placeholder = { Text(stringResource(R.string.guide_search_placeholder)) },
            singleLine = true,
        )
        // Horizontally scrollable tab row; tapping a tab selects its area.
        val tabScroll = rememberScrollState()
        // Remembered scroll state keeps the tab row's scroll position across recompositions.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(tabScroll),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Tabs appear in FeatureArea's declaration order, one per entry.
            FeatureArea.entries.forEach { area ->
                val selected = area == selectedArea
                // A selected tab gets a filled container and a transparent border. An unselected
                // tab gets a transparent fill and an outline, so only one of the two is ever
                // visible.
                val containerColor = if (selected) colors.primaryContainer else Color.Transparent
                val borderColor = if (selected) Color.Transparent else colors.outlineVariant
                val label = stringResource(area.labelRes)
                Box(
                    modifier = Modifier
                        // Rounded tab background and outline.
                        .drawWithCache {
                            // The dp radius is converted to pixels with the current density, and
                            // both rectangles share it so the fill and the outline line up.
                            val cornerRadius = CornerRadius(10.dp.toPx())
                            onDrawBehind {
                                drawRoundRect(color = containerColor, cornerRadius = cornerRadius)
                                // The 1dp stroke is drawn after the fill so the outline sits on
                                // top.
                                drawRoundRect(
                                    color = borderColor,
                                    cornerRadius = cornerRadius,
                                    style = Stroke(width = 1.dp.toPx()),
                                )
                            }
                        }
                        .clickable(role = Role.Tab) { selectedAreaState.value = area }
                        .padding(horizontal = 14.dp, vertical = 8.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = label,
                        style = MaterialTheme.typography.labelLarge,
                        color = if (selected) colors.onPrimaryContainer else colors.onSurfaceVariant,
                    )
                }
            }
        }
    }
}
