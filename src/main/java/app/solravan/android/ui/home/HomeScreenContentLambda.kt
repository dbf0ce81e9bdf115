/*
 * Renders the home timeline panel: a search field, a row of kind filter chips, a device chip row
 * when several devices exist, then either an empty-state message or a bounded scrolling list of
 * entries grouped under date headers. The text field and chips write straight into the query, kind
 * and deviceId states passed in, while entries is only read and shown, never filtered here. Date
 * labels are built once per rows list and reused by every lazy item to decide where a header goes.
 * Tapping a row hands that entry to onEntryOpened.
 */
package app.solravan.android.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import app.solravan.R
import app.solravan.android.core.CoreState
import app.solravan.core.TimelineEntry
import app.solravan.core.TimelineKind

import kotlinx.coroutines.CoroutineScope

/**
 * Holds the shared states, device data and callbacks so one instance can be called like a
 * composable lambda via invoke.
 */
private class HomeScreenContentLambda(
    private val query: MutableState<String>,
    private val kind: MutableState<TimelineKind?>,
    private val deviceId: MutableState<String?>,
    private val entries: MutableState<List<TimelineEntry>>,
    private val selectedEntry: MutableState<TimelineEntry?>,
    private val core: CoreState,
    private val kinds: List<Pair<TimelineKind?, String>>,
    private val onKindSelected: (TimelineKind?) -> Unit,
    private val onQueryChanged: (String) -> Unit,
    private val onEntryOpened: (TimelineEntry) -> Unit,
    private val onDeviceAction: (String?, String?) -> Unit,
    private val onRowAction: (Any?, Any?, Any?, Any?, Any?) -> Unit,
    private val scope: CoroutineScope,
) {
    @Composable
    operator fun invoke() {
        Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            val searchLabel = stringResource(R.string.timeline_search)
            // The same localized label serves as both the placeholder and the accessibility
            // description, so screen readers announce the field even while it is filled.
            OutlinedTextField(
                value = query.value,
                onValueChange = { query.value = it },
                modifier = Modifier.fillMaxWidth()
                    .semantics { contentDescription = searchLabel },
                placeholder = { Text(searchLabel) },
                singleLine = true,
            )
            Row(
                modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // A chip is selected when its kind equals the current one, so a pair with a null
                // kind acts as the unfiltered choice and lights up when kind.value is null.
                for ((k, label) in kinds) {
                    FilterChip(
                        selected = kind.value == k,
                        onClick = { kind.value = k },
                        label = { Text(label) },
                    )
                }
            }
            // device chips — only shown when there is more than one device
            if (core.devices.size > 1) {
                Row(
                    modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // This leading chip clears the device filter and is the selected one whenever
                    // deviceId holds null.
                    FilterChip(
                        selected = deviceId.value == null,
                        onClick = { deviceId.value = null },
                        label = { Text("") },
                    )
                    // One chip per device, matched and labelled by its id, so selecting it stores
                    // that id in deviceId.
                    for (d in core.devices) {
                        FilterChip(
                            selected = deviceId.value == d.id,
                            onClick = { deviceId.value = d.id },
                            label = { Text(d.id) },
                        )
                    }
                }
            }
            val rows = entries.value
            when {
                // The plain empty message appears only when there are no rows and every filter is
                // at its default, which tells no data at all apart from no matches.
                rows.isEmpty() && query.value.isBlank() && kind.value == null && deviceId.value == null ->
                    Text(
                        stringResource(R.string.timeline_empty),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                // The no-match text embeds the trimmed query, or an ellipsis when only the kind or
                // device filter is active and the query is blank.
                rows.isEmpty() -> Text(
                    stringResource(R.string.timeline_no_match, query.value.trim().ifEmpty { "…" }),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )
                else -> {
                    // Precompute date labels once per list so per-item lookups are O(1).
                    val today = stringResource(R.string.timeline_today)
                    val yesterday = stringResource(R.string.timeline_yesterday)
                    // Keyed on rows and both localized strings, so labels are rebuilt when the
                    // list or locale changes; the result is index-aligned with rows.
                    val dateLabels = remember(rows, today, yesterday) {
                        if (rows.isEmpty()) emptyList()
                        else {
                            // The current day is sampled when labels are computed, so labels stay
                            // as they were until rows or strings change.
                            val nowCal = java.util.Calendar.getInstance()
                            val nowYear = nowCal.get(java.util.Calendar.YEAR)
                            val nowDoy = nowCal.get(java.util.Calendar.DAY_OF_YEAR)
                            // One Calendar and one Date are reused for every entry instead of
                            // allocating a pair per row.
                            val tsCal = java.util.Calendar.getInstance()
                            val dateFmt = java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM)
                            val shared = java.util.Date()
                            rows.map { e ->
                                val ms = e.timestamp * 1000L
                                tsCal.timeInMillis = ms
                                val sameYear = nowYear == tsCal.get(java.util.Calendar.YEAR)
                                // Days are compared only within the same year; otherwise -1 forces
                                // a formatted date. Today day 45 and entry day 44 give 1, so the
                                // label is yesterday; an entry from 31 December seen on 1 January
                                // gets a formatted date.
                                val dayDiff = if (sameYear) nowDoy - tsCal.get(java.util.Calendar.DAY_OF_YEAR) else -1
                                when {
                                    sameYear && dayDiff == 0 -> today
                                    sameYear && dayDiff == 1 -> yesterday
                                    else -> {
                                        shared.time = ms
                                        dateFmt.format(shared)
                                    }
                                }
                            }
                        }
                    }
                    // Height is capped at 360dp so the list scrolls inside the column instead of
                    // growing without bound.
                    LazyColumn(
                        modifier = Modifier.fillMaxWidth().heightIn(max = 360.dp),
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        // Items are keyed by entry id, and lazy lists need each key unique, so
                        // duplicate ids in rows are not allowed.
                        items(rows.size, key = { rows[it].id }) { i ->
                            if (i == 0 || dateLabels[i - 1] != dateLabels[i]) {
                                Text(
                                    dateLabels[i].uppercase(),
                                    style = MaterialTheme.typography.labelSmall,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                )
                            }
                            TimelineRow(rows[i], onOpen = { onEntryOpened(rows[i]) })
                        }
                    }
                }
            }
        }
    }

}
