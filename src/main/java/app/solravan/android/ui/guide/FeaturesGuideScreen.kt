/*
 * Shows a searchable, filterable list of the entries in FeaturesGuideCatalog, each with a live
 * status badge and an optional fix action, plus a detail sheet for one entry. FeaturesGuideScreen
 * keeps three saveable values (search text, selected area id, id of the entry whose sheet is
 * open). It derives the filtered entries from these and turns them, together with CoreState, into
 * ResolvedGuideCard values that FeatureGuideCard draws. FeatureBadgeChip colors and labels a
 * badge, and FeatureLearnMoreSheetContent builds the sheet from GuideSectionBlock sections. Fix
 * actions from a card or the sheet go through one runFix lambda, which hands three document-tree
 * launchers to runGuideFixAction; each launcher's result only triggers onRefresh.
 */
package app.solravan.android.ui.guide

import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.solravan.R
import app.solravan.android.core.CoreState
import app.solravan.android.ui.theme.LocalGlassTheme
import app.solravan.android.ui.theme.bentoWell
import app.solravan.android.ui.theme.glassAwareLargeTopAppBarColors
import app.solravan.android.ui.theme.glassModalContainerColor
import app.solravan.android.ui.theme.glassScaffoldContainerColor
import app.solravan.android.ui.theme.liquidGlassCard
import app.solravan.core.Link
import java.util.Locale

/**
 * In-app explorer for [FeaturesGuideCatalog]: search field, area filter chips, per-feature cards
 * (prerequisites, setup steps, show-me, optional fix action) and a learn-more sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FeaturesGuideScreen(
    state: CoreState,
    onBack: () -> Unit,
    onNavigateHighlight: (GuideHighlightTarget) -> Unit,
    onRunCallLogAssist: () -> Unit,
    onNavigateToSettings: () -> Unit,
    onRefresh: () -> Unit,
    modifier: Modifier,
) {
    // System back goes to the same onBack as the top-bar back pill, so both ways out behave alike.
    BackHandler(onBack = onBack)
    val glassTheme = LocalGlassTheme.current
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // rememberSaveable keeps these values across configuration changes. The open sheet is stored
    // only as an entry id String, which can be saved, and the entry is looked up again from the
    // catalog.
    var searchQuery by rememberSaveable { mutableStateOf("") }
    var areaFilterId by rememberSaveable { mutableStateOf(FeatureArea.All.id) }
    var highlightSheetEntryId by rememberSaveable { mutableStateOf<String?>(null) }
    // True when at least one device has a Link.Online link; an empty device list gives false. This
    // gates which badges are shown, both on cards and in the sheet.
    val deviceConnected = state.devices.any { it.link is Link.Online }

    // Turns the saved id back into a FeatureArea. An id that matches no entry falls back to All,
    // so a stale saved id shows every feature rather than none.
    val selectedArea = remember(areaFilterId) {
        FeatureArea.entries.find { it.id == areaFilterId } ?: FeatureArea.All
    }

    // Recomputed only when the query, area or context changes. The query is trimmed and lowercased
    // with Locale.ROOT, and each text is lowercased the same way, so matching ignores case. For
    // example, "  Call " becomes "call" and matches a title such as "Call log". An entry must pass
    // both the area test and the query test.
    val filtered = remember(searchQuery, selectedArea, context) {
        val q = searchQuery.trim().lowercase(Locale.ROOT)
        FeaturesGuideCatalog.entries.filter { entry ->
            val areaMatches = selectedArea == FeatureArea.All || entry.area == selectedArea
            // An empty query matches everything; otherwise look in the visible texts and the keywords.
            val queryMatches = q.isEmpty() ||
                context.getString(entry.titleRes).lowercase(Locale.ROOT).contains(q) ||
                context.getString(entry.summaryRes).lowercase(Locale.ROOT).contains(q) ||
                context.getString(entry.whereTextRes).lowercase(Locale.ROOT).contains(q) ||
                context.getString(entry.needsSummaryRes).lowercase(Locale.ROOT).contains(q) ||
                entry.keywords.any { it.lowercase(Locale.ROOT).contains(q) }
            areaMatches && queryMatches
        }
    }

    // Turns each filtered entry into a display-ready card, resolving every string and evaluating
    // badge and fix here so the card composable only receives plain values. The key includes the
    // whole CoreState, so any state change re-resolves all visible cards.
    val resolvedCards = remember(filtered, state, context, deviceConnected) {
        val res = context.resources
        filtered.map { entry ->
            val liveBadge = entry.evaluateBadge(state)
            // The chip shows when a device is online, or when the badge asks for a permission or
            // power level. With no device online, other badges stay hidden. For example, offline
            // with `FeatureLiveBadge$Available` gives showChip false, so both badge and badgeText
            // become null.
            val showChip = deviceConnected ||
                liveBadge is `FeatureLiveBadge$NeedsPermission` ||
                liveBadge is `FeatureLiveBadge$NeedsPowerLevel`
            // Permission and power-level texts insert the resolved name into a template; every
            // other badge type falls into else and gets the connect-pc text. FeatureBadgeChip has
            // the same mapping for its own label, so the two should change together.
            val badgeText = if (showChip) {
                when (liveBadge) {
                    is `FeatureLiveBadge$Available` ->
                        res.getString(R.string.guide_badge_available)
                    is `FeatureLiveBadge$NeedsPermission` ->
                        res.getString(
                            R.string.guide_badge_needs_permission,
                            res.getString(liveBadge.permissionNameRes),
                        )
                    is `FeatureLiveBadge$NeedsPowerLevel` ->
                        res.getString(
                            R.string.guide_badge_needs_power,
                            res.getString(liveBadge.levelNameRes),
                        )
                    else ->
                        res.getString(R.string.guide_badge_connect_pc)
                }
            } else {
                // A null badgeText goes with a null badge, and FeatureGuideCard then draws no
                // chip.
                null
            }
            // The fix is evaluated whether or not the chip is shown, so a fix button can appear on
            // a card whose badge is hidden.
            val fix = entry.evaluateFixAction(state)
            // whereLine and needsLine wrap the entry text in prefix templates. externalSteps is
            // resolved in catalog order. fixButtonLabel is null exactly when fix is null.
            ResolvedGuideCard(
                id = entry.id,
                title = res.getString(entry.titleRes),
                summary = res.getString(entry.summaryRes),
                whereLine = res.getString(R.string.guide_where_prefix, res.getString(entry.whereTextRes)),
                needsLine = res.getString(R.string.guide_needs_prefix, res.getString(entry.needsSummaryRes)),
                externalSteps = ArrayList(entry.externalStepResIds.map { res.getString(it) }),
                showMeTarget = entry.showMeTarget,
                badge = if (showChip) liveBadge else null,
                badgeText = badgeText,
                fixAction = fix,
                fixButtonLabel = fix?.let { res.getString(it.buttonLabelRes) },
            )
        }
    }

    // Null when no id is set or the id is not in the catalog; in both cases no sheet is composed.
    val sheetEntry = remember(highlightSheetEntryId) {
        highlightSheetEntryId?.let { id -> FeaturesGuideCatalog.entries.find { it.id == id } }
    }

    // rememberLauncherForActivityResult has to be called on every composition, so all three
    // launchers are registered up front. Each ignores the picked tree and calls onRefresh, whether
    // the user picked a folder or cancelled.
    val callLogSafLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocumentTree()) { _ ->
        onRefresh()
    }
    val mediaSafLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocumentTree()) { _ ->
        onRefresh()
    }
    val extraSafLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocumentTree()) { _ ->
        onRefresh()
    }

    // One lambda serves both the cards and the sheet, so both paths pass the same launchers,
    // coroutine scope, context and callbacks to runGuideFixAction.
    val runFix: (GuideFixAction) -> Unit = { action ->
        runGuideFixAction(
            action = action,
            callLogLauncher = callLogSafLauncher,
            mediaLauncher = mediaSafLauncher,
            extraLauncher = extraSafLauncher,
            scope = scope,
            onNavigateToSettings = onNavigateToSettings,
            context = context,
            onRefresh = onRefresh,
        )
    }

    // These labels are resolved once per composition and passed to every card as plain strings.
    val searchPlaceholder = stringResource(R.string.guide_search_desc)
    val showMeLabel = stringResource(R.string.guide_action_show_me)
    val learnMoreLabel = stringResource(R.string.guide_action_learn_more)
    val externalHeading = stringResource(R.string.guide_external_heading)

    // The Surface paints the theme background behind the Scaffold, whose own container color comes
    // from glassScaffoldContainerColor.
    Surface(
        modifier = modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.background,
    ) {
    Scaffold(
        containerColor = glassScaffoldContainerColor(),
        topBar = {
        TopAppBar(
            windowInsets = WindowInsets.statusBars,
            title = {
                Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                    // The title is two stacked lines: the screen name, and a subtitle limited to
                    // two lines so the app bar height stays bounded.
                    Text(
                        stringResource(R.string.nav_guide_title),
                        style = MaterialTheme.typography.titleMedium,
                    )
                    Text(
                        stringResource(R.string.activation_guide_header_subtitle),
                        style = MaterialTheme.typography.labelMedium,
                        color = MaterialTheme.colorScheme.primary,
                        maxLines = 2,
                    )
                }
            },
            navigationIcon = {
                Box(
                    Modifier
                        .semantics { contentDescription = "Nav: back to Home" }
                        .bentoWell(cornerDp = 20f, containerColor = MaterialTheme.colorScheme.secondaryContainer)
                        .clickable(onClick = onBack, role = Role.Button)
                        .padding(horizontal = 16.dp, vertical = 10.dp),
                ) {
                    // The back pill combines an icon without its own description and a text label.
                    // The surrounding Box carries the spoken description and the click.
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                    ) {
                        Icon(
                            Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = null,
                            modifier = Modifier.size(18.dp),
                            tint = MaterialTheme.colorScheme.onSecondaryContainer,
                        )
                        Text(
                            stringResource(R.string.nav_bento_home),
                            style = MaterialTheme.typography.labelLarge,
                            color = MaterialTheme.colorScheme.onSecondaryContainer,
                        )
                    }
                }
            },
            // Every caller hands the walkthrough's start in as the fourth callback.
            actions = {
                app.solravan.android.ui.home.SlotButton(
                    app.solravan.android.ui.home.`ComposableSingletons$HomeScreenKt`.`_lambda$_312272135`, text = true,
                    onClick = onRunCallLogAssist,
                )
            },
            colors = glassAwareLargeTopAppBarColors(
                container = MaterialTheme.colorScheme.surfaceContainerHigh,
                titleColor = MaterialTheme.colorScheme.primary,
                navigationIconColor = MaterialTheme.colorScheme.primary,
                actionIconColor = MaterialTheme.colorScheme.onSurfaceVariant,
            ),
        )
    },
    ) { padding ->
        Column(
            Modifier
                .padding(padding)
                .fillMaxSize()
                .padding(horizontal = 18.dp, vertical = 14.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            // Each keystroke writes searchQuery, which changes the key of the filter remember and
            // recomputes the list. The semantics description reuses the placeholder text, so
            // accessibility tools keep a label after the placeholder disappears.
            OutlinedTextField(
                value = searchQuery,
                onValueChange = { searchQuery = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .semantics {
                        contentDescription = searchPlaceholder
                    },
                placeholder = { Text(searchPlaceholder) },
                leadingIcon = {
                    Icon(Icons.Default.Search, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
                },
                singleLine = true,
                shape = RoundedCornerShape(22.dp),
                colors = OutlinedTextFieldDefaults.colors(),
            )

            // The heading sits above the chip row, not inside it, so it does not scroll sideways
            // with the chips.
            Text(
                stringResource(R.string.guide_filter_chips_heading),
                style = MaterialTheme.typography.labelLarge,
                color = MaterialTheme.colorScheme.primary,
            )
            // The chips scroll horizontally, so any number of areas fits on one line.
            Row(
                Modifier
                    .fillMaxWidth()
                    .horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // There is one chip per FeatureArea entry, including All. Selection compares ids.
                // Tapping the selected chip sets the same id again, so a chip can't be toggled
                // off; choosing All is how the area filter is cleared.
                FeatureArea.entries.forEach { area ->
                    FilterChip(
                        selected = area.id == selectedArea.id,
                        onClick = { areaFilterId = area.id },
                        label = { Text(stringResource(area.labelRes)) },
                    )
                }
            }

            // The empty message appears when no entry passes both filters, for example a query
            // that matches nothing in the chosen area.
            if (resolvedCards.isEmpty()) {
                Text(
                    stringResource(R.string.guide_empty),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    modifier = Modifier.padding(vertical = 24.dp),
                )
            } else {
                // weight(1f) gives the list the height left below the search field and chips, so
                // only the list scrolls and the controls stay in place.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    verticalArrangement = Arrangement.spacedBy(14.dp),
                ) {
                    // Keying by id keeps each item's identity when filtering changes the list.
                    // LazyColumn rejects duplicate keys, so catalog ids must be unique.
                    items(resolvedCards, key = { it.id }) { card ->
                        val openSheet = {
                            highlightSheetEntryId = card.id
                        }
                        // Only Learn more opens the sheet, by setting its id; show-me and fix go
                        // straight to the screen's callbacks.
                        FeatureGuideCard(
                            card = card,
                            glassTheme = glassTheme,
                            showMeLabel = showMeLabel,
                            learnMoreLabel = learnMoreLabel,
                            externalHeading = externalHeading,
                            onShowMe = onNavigateHighlight,
                            onRunFix = runFix,
                            onLearnMore = openSheet,
                        )
                    }
                }
            }
        }
    }
    }

    // The sheet is composed outside the Scaffold and only while sheetEntry is non-null; setting
    // the id to null removes it.
    if (sheetEntry != null) {
        // skipPartiallyExpanded makes the sheet open fully expanded, with no half-height stop.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        ModalBottomSheet(
            onDismissRequest = {
                highlightSheetEntryId = null
            },
            sheetState = sheetState,
            containerColor = glassModalContainerColor(),
        ) {
            // Each sheet action clears the sheet id before calling out, so the sheet closes before
            // the highlight or fix runs.
            FeatureLearnMoreSheetContent(
                entry = sheetEntry,
                state = state,
                deviceConnected = deviceConnected,
                onNavigateHighlight = { t ->
                    highlightSheetEntryId = null
                    onNavigateHighlight(t)
                },
                onRunFix = { fix ->
                    highlightSheetEntryId = null
                    runFix(fix)
                },
                onDismiss = { highlightSheetEntryId = null },
            )
        }
    }
}

/**
 * Draws one ResolvedGuideCard: the title with an optional badge, the summary, a well with the
 * where and needs lines, an optional well of external steps, and a row of actions. It holds no
 * state; every action goes out through the given callbacks, and glassTheme only switches the card
 * between a translucent and an opaque look.
 */
@Composable
fun FeatureGuideCard(
    card: ResolvedGuideCard,
    glassTheme: Boolean,
    showMeLabel: String,
    learnMoreLabel: String,
    externalHeading: String,
    onShowMe: (GuideHighlightTarget) -> Unit,
    onRunFix: (GuideFixAction) -> Unit,
    onLearnMore: () -> Unit,
) {
    Column(
        Modifier
            .fillMaxWidth()
            .liquidGlassCard(
                container = MaterialTheme.colorScheme.surfaceContainer,
                cornerRadiusDp = 26f,
                translucent = glassTheme,
                glassEdgeTint = if (glassTheme) {
                    // In the glass theme the card gets an outlineVariant edge; otherwise the edge
                    // tint is transparent and the card is drawn opaque.
                    MaterialTheme.colorScheme.outlineVariant
                } else {
                    Color.Transparent
                },
            )
            .padding(18.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(
                card.title,
                style = MaterialTheme.typography.titleMedium,
            )
            // Both values must be present. The screen sets them together, so a hidden badge also
            // hides its text.
            if (card.badge != null && card.badgeText != null) {
                FeatureBadgeChip(badge = card.badge, text = card.badgeText)
            }
        }
        Text(
            card.summary,
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        // The where and needs lines are always shown, in a well with a higher container color than
        // the card.
        Column(
            Modifier
                .fillMaxWidth()
                .bentoWell(
                    cornerDp = 16f,
                    containerColor = MaterialTheme.colorScheme.surfaceContainerHigh,
                )
                .padding(horizontal = 14.dp, vertical = 10.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Text(
                card.whereLine,
                style = MaterialTheme.typography.labelMedium,
                color = MaterialTheme.colorScheme.onSurface,
            )
            Text(
                card.needsLine,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
        // The external steps well, including its heading, is left out when the list is empty.
        if (card.externalSteps.isNotEmpty()) {
            Column(
                Modifier
                    .fillMaxWidth()
                    .bentoWell(
                        cornerDp = 16f,
                        containerColor = MaterialTheme.colorScheme.secondaryContainer.copy(alpha = 0.65f),
                    )
                    .padding(horizontal = 14.dp, vertical = 10.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                Text(
                    externalHeading,
                    style = MaterialTheme.typography.labelMedium,
                    color = MaterialTheme.colorScheme.onSecondaryContainer,
                )
                // Steps are drawn in list order, one Text per step, with no numbering added here.
                card.externalSteps.forEach { step ->
                    Text(
                        step,
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSecondaryContainer,
                    )
                }
            }
        }
        Row(
            Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Show me appears only when the entry has a highlight target; the click passes that
            // target to onShowMe.
            if (card.showMeTarget != null) {
                Box(
                    Modifier
                        .bentoWell(
                            cornerDp = 20f,
                            containerColor = MaterialTheme.colorScheme.secondaryContainer,
                        )
                        .clickable(onClick = { onShowMe(card.showMeTarget) }, role = Role.Button)
                        .padding(horizontal = 16.dp, vertical = 9.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        showMeLabel,
                        style = MaterialTheme.typography.labelLarge,
                        color = MaterialTheme.colorScheme.onSecondaryContainer,
                    )
                }
            }
            // Learn more is always shown and has no well, so it reads as a secondary action next
            // to Show me.
            Box(
                Modifier
                    .clickable(onClick = onLearnMore, role = Role.Button)
                    .padding(horizontal = 12.dp, vertical = 9.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    learnMoreLabel,
                    style = MaterialTheme.typography.labelLarge,
                    color = MaterialTheme.colorScheme.primary,
                )
            }
            // The weighted spacer pushes the fix button to the end of the row.
            Spacer(Modifier.weight(1f))
            // The fix button needs both the action and its label. The screen derives the label
            // from the action, so they are present or absent together.
            if (card.fixAction != null && card.fixButtonLabel != null) {
                Box(
                    Modifier
                        .bentoWell(
                            cornerDp = 20f,
                            containerColor = MaterialTheme.colorScheme.primary,
                        )
                        .clickable(
                            onClick = { onRunFix(card.fixAction) },
                            role = Role.Button,
                        )
                        .padding(horizontal = 16.dp, vertical = 9.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        card.fixButtonLabel,
                        style = MaterialTheme.typography.labelLarge,
                        color = MaterialTheme.colorScheme.onPrimary,
                    )
                }
            }
        }
    }
}

/**
 * Picks colors and a label for a badge. When text is null, the label is resolved from the badge
 * itself. The sheet uses that path, while cards pass text already resolved.
 */
@Composable
fun FeatureBadgeChip(badge: FeatureLiveBadge, text: String? = null) {
    // `FeatureLiveBadge$Available` gets a light primary tint, `FeatureLiveBadge$ConnectPcToCheck`
    // a neutral surface, and any other badge, including permission and power-level badges, the
    // tertiary container colors.
    val (container, content) = when (badge) {
        is `FeatureLiveBadge$Available` ->
            MaterialTheme.colorScheme.primary.copy(alpha = 0.16f) to MaterialTheme.colorScheme.primary
        is `FeatureLiveBadge$ConnectPcToCheck` ->
            MaterialTheme.colorScheme.surfaceContainerHighest to MaterialTheme.colorScheme.onSurfaceVariant
        else ->
            MaterialTheme.colorScheme.tertiaryContainer to MaterialTheme.colorScheme.onTertiaryContainer
    }
    // Without an explicit text the label is resolved from the badge itself.
    val label = text ?: when (badge) {
        is `FeatureLiveBadge$Available` ->
            stringResource(R.string.guide_badge_available)
        is `FeatureLiveBadge$NeedsPermission` ->
            stringResource(R.string.guide_badge_needs_permission, stringResource(badge.permissionNameRes))
        is `FeatureLiveBadge$NeedsPowerLevel` ->
            stringResource(R.string.guide_badge_needs_power, stringResource(badge.levelNameRes))
        else ->
            stringResource(R.string.guide_badge_connect_pc)
    }
    // The chip is a Text inside a small rounded well, so it is only as wide as its label.
    Text(
        label,
        modifier = Modifier
            .bentoWell(cornerDp = 10f, containerColor = container)
            .padding(horizontal = 8.dp, vertical = 4.dp),
        style = MaterialTheme.typography.labelSmall,
        color = content,
    )
}

/**
 * Builds the detail sheet for one catalog entry. Unlike the cards, it reads the entry directly and
 * evaluates badge and fix from the current state at each composition. A state change while the
 * sheet is open therefore updates it. It shows more than the card: the area, needs list, numbered
 * phone and PC steps, options, privacy and limits sections.
 */
@Composable
fun FeatureLearnMoreSheetContent(
    entry: FeatureGuideEntry,
    state: CoreState,
    deviceConnected: Boolean,
    onNavigateHighlight: (GuideHighlightTarget) -> Unit,
    onRunFix: (GuideFixAction) -> Unit,
    onDismiss: () -> Unit,
) {
    val badge = entry.evaluateBadge(state)
    val fix = entry.evaluateFixAction(state)
    // This is the same visibility rule the screen uses for card badges, so a badge hidden on a
    // card is also hidden here.
    val showChip = deviceConnected ||
        badge is `FeatureLiveBadge$NeedsPermission` ||
        badge is `FeatureLiveBadge$NeedsPowerLevel`
    // The content scrolls vertically because its sections can be taller than the sheet. The bottom
    // padding keeps the buttons clear of the sheet's lower edge.
    Column(
        Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(start = 22.dp, end = 22.dp, bottom = 32.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        Text(
            stringResource(entry.area.labelRes),
            style = MaterialTheme.typography.labelMedium,
            color = MaterialTheme.colorScheme.primary,
        )
        Text(
            stringResource(entry.titleRes),
            style = MaterialTheme.typography.headlineSmall,
        )
        if (showChip) {
            // No text is passed, so FeatureBadgeChip resolves the label from the badge.
            FeatureBadgeChip(badge = badge)
        }
        Text(
            stringResource(entry.summaryRes),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )

        // The where and privacy sections always have exactly one line, each wrapped in a list so
        // they use the same block as the multi-line sections.
        GuideSectionBlock(
            heading = stringResource(R.string.guide_sheet_where),
            lines = listOf(stringResource(entry.whereTextRes)),
        )
        GuideSectionBlock(
            heading = stringResource(R.string.guide_sheet_needs),
            lines = entry.whatYouNeedResIds.map { stringResource(it) },
        )
        // Steps are numbered from i + 1, so two phone steps render through guide_numbered_step as
        // step 1 and step 2. An empty list leaves the heading with no lines under it.
        GuideSectionBlock(
            heading = stringResource(R.string.guide_sheet_steps_phone),
            lines = entry.stepByStepPhoneResIds.mapIndexed { i, rid ->
                stringResource(R.string.guide_numbered_step, i + 1, stringResource(rid))
            },
        )
        // PC steps are numbered separately and restart at 1.
        GuideSectionBlock(
            heading = stringResource(R.string.guide_sheet_steps_pc),
            lines = entry.stepByStepPcResIds.mapIndexed { i, rid ->
                stringResource(R.string.guide_numbered_step, i + 1, stringResource(rid))
            },
        )
        GuideSectionBlock(
            heading = stringResource(R.string.guide_sheet_options),
            lines = entry.optionsExplainedResIds.map { stringResource(it) },
        )
        GuideSectionBlock(
            heading = stringResource(R.string.guide_sheet_privacy),
            lines = listOf(stringResource(entry.dataAndPrivacyRes)),
        )
        GuideSectionBlock(
            heading = stringResource(R.string.guide_sheet_limits),
            lines = listOf(stringResource(entry.limitsRes)),
        )

        // The faint divider separates the reading sections from the action row.
        HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.35f))

        Row(
            Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Show me appears only when the entry has a target. The sheet's callback closes the
            // sheet before the highlight navigation.
            if (entry.showMeTarget != null) {
                FilledTonalButton(
                    onClick = {
                        onNavigateHighlight(entry.showMeTarget)
                    },
                ) {
                    Text(stringResource(R.string.guide_action_show_me))
                }
            }
            // The fix button uses the fix evaluated at this composition, and its label comes from
            // the fix's own label resource.
            if (fix != null) {
                Button(
                    onClick = {
                        onRunFix(fix)
                    },
                ) {
                    Text(stringResource(fix.buttonLabelRes))
                }
            }
            Spacer(Modifier.weight(1f))
            // Dismiss clears the sheet id through onDismiss, the same as swiping the sheet away.
            OutlinedButton(onClick = onDismiss) {
                Text(stringResource(R.string.guide_sheet_dismiss))
            }
        }
    }
}

/**
 * Draws a heading followed by each line in order, in a smaller style. An empty list renders the
 * heading alone, since every section block in the sheet is always drawn.
 */
@Composable
fun GuideSectionBlock(
    heading: String,
    lines: List<String>,
) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(
            heading,
            style = MaterialTheme.typography.titleSmall,
            color = MaterialTheme.colorScheme.primary,
        )
        lines.forEach { ln ->
            Text(
                ln,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}
