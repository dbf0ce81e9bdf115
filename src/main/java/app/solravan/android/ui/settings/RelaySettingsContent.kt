/*
 * Shows relay settings from a nullable RelaySnapshot held in caller-owned state: home relay
 * status, device routes, a test-all button, a manual add field and known servers grouped by
 * region. Every click launches a coroutine on the given scope that calls Core and writes the
 * result back into the MutableState parameters, which then recompose this view. isBusy guards
 * testing, and isAdding guards adding and removing. A null edit result from addRelay is handled as
 * success: the input is cleared and both snapshot and probes are reloaded.
 */
package app.solravan.android.ui.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.foundation.editAndReset
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import app.solravan.R
import app.solravan.android.core.Core
import app.solravan.android.core.addRelay
import app.solravan.android.core.loadRelays
import app.solravan.android.ui.MainActivityKtExternalSyntheticLambda76
import app.solravan.core.RelayEdit
import app.solravan.core.RelayEditResult
import app.solravan.core.RelayProbe
import app.solravan.core.RelayRegion
import app.solravan.core.RelaySnapshot

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Relay settings content: home relays, device routes, adding a relay
 * and the known servers grouped by region.
 */
@Composable
internal fun RelaySettingsContent(
    isActive: Boolean,
    scope: CoroutineScope,
    core: Core,
    snapshot: MutableState<RelaySnapshot?>,
    isBusy: MutableState<Boolean>,
    probes: MutableState<Map<String, RelayProbe>>,
    urlInput: MutableState<String>,
    isAdding: MutableState<Boolean>,
    editResult: MutableState<RelayEditResult?>,
) {
    // The names of the relays shown, by address; a removed relay's entry goes with it.
    val relayNames = remember { mutableStateOf<Map<String, String>>(emptyMap()) }
    // The whole panel scrolls vertically, so long server lists stay reachable; children are spaced
    // 8dp apart.
    Column(
        modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The snapshot is read once per composition, and every section below draws from this same
        // value.
        val s = snapshot.value
        // Until a snapshot arrives, only the waiting text is shown and no controls exist.
        if (s == null) {
            Text(stringResource(R.string.relay_waiting))
        } else {
            // The away hint appears only while isActive is false; the selection hint always shows.
            if (!isActive) Text(stringResource(R.string.relay_away_hint))
            Text(stringResource(R.string.relay_selection_hint))

            // ── Home relay ──
            Text(stringResource(R.string.relay_home), style = MaterialTheme.typography.titleSmall)
            // An empty home list gets an explicit message, and the loop below then draws nothing.
            if (s.home.isEmpty()) Text(stringResource(R.string.relay_home_empty))
            // Status precedence is connected, then failed, then connecting; a home entry with both
            // flags set reads as connected.
            for (home in s.home) {
                Text(stringResource(
                    if (home.connected) R.string.relay_home_connected
                    else if (home.failed) R.string.relay_home_failed
                    else R.string.relay_home_connecting, home.url))
            }

            // ── Device routes ──
            Text(stringResource(R.string.relay_device_routes), style = MaterialTheme.typography.titleSmall)
            // As with home relays, an empty route list shows a placeholder instead of rows.
            if (s.routes.isEmpty()) Text(stringResource(R.string.relay_routes_empty))
            for (route in s.routes) {
                Text(stringResource(R.string.relay_route, route.device, route.url))
            }

            HorizontalDivider()

            // The button is disabled while isBusy is true, and isBusy is set before the coroutine
            // starts so the button greys out during the load.
            FilledTonalButton(
                enabled = !isBusy.value,
                onClick = {
                    isBusy.value = true
                    scope.launch {
                        // Testing refreshes only the probe results from the pair's second element;
                        // the snapshot from the first element is not stored here.
                        val s2 = core.loadRelays(true)
                        // associateBy keys probes by url, so if two probes share a url the later
                        // one wins.
                        probes.value = s2.second.associateBy { it.url }
                        isBusy.value = false
                    }
                },
            ) { Text(stringResource(R.string.relay_test_all)) }

            // ── Add custom relay ──
            OutlinedTextField(
                value = urlInput.value,
                onValueChange = { urlInput.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.relay_add_hint)) },
                placeholder = { Text("wss://relay.example") },
                singleLine = true,
                keyboardOptions = androidx.compose.foundation.text.KeyboardOptions(
                    keyboardType = KeyboardType.Unspecified,
                ),
            )
            // Adding needs a non-blank input and no add or remove already running.
            TextButton(
                enabled = !isAdding.value && urlInput.value.isNotBlank(),
                onClick = {
                    isAdding.value = true
                    scope.launch {
                        // The current text is sent as typed, with no trimming here.
                        val result = core.addRelay(urlInput.value)
                        // The result is stored before the branch, so a successful add (null) also
                        // clears any earlier error message.
                        editResult.value = result
                        // Only on success is the field emptied and the full state reloaded, so a
                        // failed input stays visible for correction.
                        if (result == null) {
                            urlInput.value = ""
                            val s2 = core.loadRelays(true)
                            snapshot.value = s2.first
                            probes.value = s2.second.associateBy { p -> p.url }
                        }
                        // isAdding is cleared on both the success and the failure path.
                        isAdding.value = false
                    }
                },
            ) { Text(stringResource(R.string.relay_add)) }

            // The error line stays on screen until a later add stores a new result.
            editResult.value?.let { result ->
                val msg = when (result) {
                    // Named results get their own message; any other non-null result falls back to
                    // the generic save failure.
                    RelayEditResult.INVALID_ADDRESS -> R.string.relay_invalid_address
                    RelayEditResult.DUPLICATE -> R.string.relay_duplicate
                    RelayEditResult.LIMIT -> R.string.relay_limit
                    else -> R.string.relay_save_failed
                }
                Text(stringResource(msg), color = MaterialTheme.colorScheme.error)
            }

            // ── Servers by region ──
            s.servers.groupBy { it.region }.forEach { (region, servers) ->
                HorizontalDivider()
                // groupBy keeps first-appearance order, so region headings follow the order of
                // s.servers; this when has no else, so each region value needs its own branch.
                Text(stringResource(when (region) {
                    RelayRegion.NORTH_AMERICA_EAST -> R.string.relay_region_na_east
                    RelayRegion.NORTH_AMERICA_WEST -> R.string.relay_region_na_west
                    RelayRegion.EUROPE -> R.string.relay_region_europe
                    RelayRegion.ASIA_PACIFIC -> R.string.relay_region_asia_pacific
                    RelayRegion.CUSTOM -> R.string.relay_region_custom
                }), style = MaterialTheme.typography.titleSmall)
                for (server in servers) {
                    // The probe is null for any server not covered by the last test or reload.
                    val probe = probes.value[server.url]
                    RelayServerRow(
                        server = server,
                        probe = probe,
                        isBusy = isBusy.value,
                        isAdding = isAdding.value,
                        onAddToHome = {
                            isAdding.value = true
                            scope.launch {
                                // The flow matches the manual add but sends the server's url; on
                                // success it still clears whatever text is in the input field.
                                val result = core.addRelay(server.url)
                                editResult.value = result
                                if (result == null) {
                                    urlInput.value = ""
                                    val s2 = core.loadRelays(true)
                                    snapshot.value = s2.first
                                    probes.value = s2.second.associateBy { p -> p.url }
                                }
                                isAdding.value = false
                            }
                        },
                        // A relay the user added can be removed again.
                        onRemove = if (region != RelayRegion.CUSTOM) null else MainActivityKtExternalSyntheticLambda76({ edit: Any? ->
                            isAdding.value = true
                            // Only servers in the CUSTOM region get a remove callback; all other
                            // rows receive null.
                            @Suppress("UNCHECKED_CAST")
                            scope.launch {
                                // isAdding is set before launching and is not cleared in this
                                // block; it is handed to the call together with urlInput,
                                // editResult, relayNames and the snapshot state.
                                core.editAndReset(server.url, edit as RelayEdit, isAdding, urlInput, editResult, relayNames, snapshot as MutableState<RelaySnapshot>)
                            }
                        }, 6),
                    )
                }
            }
        }
    }
}
