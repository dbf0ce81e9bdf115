package app.solravan.android.ui.pairing

import android.graphics.Bitmap
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.solravan.R
import app.solravan.android.core.CoreState
import app.solravan.android.core.PairingState
import app.solravan.android.core.discoveredDevices
import app.solravan.android.core.joinPairingLink
import app.solravan.android.core.pairingStartNearby
import app.solravan.android.core.startNearbySearch
import app.solravan.android.ui.AppActions
import app.solravan.android.ui.walkthrough.NearbyPcWalkthroughRow
import app.solravan.core.DiscoveredDevice
import app.solravan.core.PairingFailure
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import kotlinx.coroutines.delay

/**
 * Pairing with a PC: a nearby PC answers with a code to compare, or a QR code joins at once
 * (the PC's code scanned here, or this phone's code shown for the PC). [onBack] leaves; it is offered
 * only when [showBack].
 */
@Composable
fun PairingScreen(coreState: CoreState, actions: AppActions, showBack: Boolean, onBack: () -> Unit) {
    val core = actions.core
    val pairing = coreState.pairing
    var scanning by rememberSaveable { mutableStateOf(false) }
    var showOwnCode by rememberSaveable { mutableStateOf(false) }
    var nearby by remember { mutableStateOf(emptyList<DiscoveredDevice>()) }
    val leave = {
        core.cancelDiscovery()
        onBack()
    }
    BackHandler(enabled = scanning || showOwnCode) {
        scanning = false
        showOwnCode = false
    }
    LaunchedEffect(pairing) {
        while (pairing == PairingState.Searching) {
            nearby = core.discoveredDevices()
            delay(1500)
        }
    }
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 20.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.action_pair_device), style = MaterialTheme.typography.headlineSmall, modifier = Modifier.weight(1f))
            if (showBack) TextButton(onClick = leave) { Text(stringResource(R.string.action_back)) }
        }
        when {
            pairing is PairingState.Code ->
                Compare(coreState.nameOf(pairing.peer) ?: nearby.firstOrNull { it.id == pairing.peer }?.name, pairing.code) { actions.confirm(it) }
            pairing == PairingState.Joining || pairing == PairingState.Confirmed ->
                Working(stringResource(R.string.pair_waiting, stringResource(R.string.your_pc)))
            pairing == PairingState.Paired -> {
                Text(
                    stringResource(R.string.walkthrough_done_pc, coreState.devices.lastOrNull()?.name ?: stringResource(R.string.your_pc)),
                    style = MaterialTheme.typography.titleMedium,
                )
                Button(onClick = leave) { Text(stringResource(R.string.walkthrough_action_done)) }
            }
            scanning -> {
                QrScanner(
                    onResult = { link ->
                        scanning = false
                        core.joinPairingLink(link)
                    },
                    modifier = Modifier.fillMaxWidth().height(320.dp).clip(RoundedCornerShape(20.dp)),
                )
                OutlinedButton(onClick = { scanning = false }) { Text(stringResource(R.string.walkthrough_pair_hide_qr)) }
            }
            showOwnCode -> {
                var link by remember { mutableStateOf<String?>(null) }
                LaunchedEffect(Unit) { link = core.pairingLink() }
                val shown = link
                if (shown == null) Working(stringResource(R.string.pair_link_body)) else QrCode(shown)
                OutlinedButton(onClick = { showOwnCode = false }) { Text(stringResource(R.string.action_back)) }
            }
            else -> {
                if (pairing is PairingState.Failed) {
                    Text(failureText(pairing.failure), color = MaterialTheme.colorScheme.error)
                }
                if (pairing == PairingState.Searching) {
                    Working(stringResource(R.string.pair_looking))
                    nearby.forEach { device -> NearbyPcWalkthroughRow(device) { core.pairingStartNearby(device.id) } }
                } else {
                    Text(stringResource(R.string.pair_link_body), style = MaterialTheme.typography.bodyLarge)
                    Button(onClick = { core.startNearbySearch() }) { Text(stringResource(R.string.action_pair_nearby)) }
                }
                FilledTonalButton(onClick = { scanning = true }) { Text(stringResource(R.string.action_scan_instead)) }
                OutlinedButton(onClick = { showOwnCode = true }) { Text(stringResource(R.string.action_show_code)) }
            }
        }
    }
}

private fun failureText(failure: PairingFailure): String = when (failure) {
    is PairingFailure.Other -> failure.message
    else -> failure::class.java.simpleName
}

/** The code [code] a PC showed with the hint to compare it on [peer]; [onResult] true when they match. */
@Composable
fun Compare(peer: String?, code: String?, onResult: (Boolean) -> Unit) {
    Column(
        Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        CodeDigits(code.orEmpty())
        Text(
            stringResource(R.string.pair_compare_hint, peer ?: stringResource(R.string.your_pc)),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            OutlinedButton(onClick = { onResult(false) }) { Text(stringResource(R.string.action_codes_differ)) }
            Button(onClick = { onResult(true) }) { Text(stringResource(R.string.action_codes_match)) }
        }
    }
}

/** A verification code in large, evenly spaced digits. */
@Composable
fun CodeDigits(code: String) {
    Text(
        code.toCharArray().joinToString(" "),
        style = MaterialTheme.typography.displaySmall.copy(fontFamily = FontFamily.Monospace, letterSpacing = 2.sp),
        fontWeight = FontWeight.SemiBold,
        color = MaterialTheme.colorScheme.primary,
    )
}

/** A spinner with what the app waits for. */
@Composable
fun Working(text: String) {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        CircularProgressIndicator(Modifier.size(22.dp), strokeWidth = 2.5.dp)
        Text(text, style = MaterialTheme.typography.bodyLarge)
    }
}

/** [text] as a QR code (ZXing), drawn as crisp square modules. */
@Composable
fun QrCode(text: String) {
    val bitmap = remember(text) { qrBitmap(text, 512) }
    Image(
        bitmap.asImageBitmap(),
        contentDescription = text,
        modifier = Modifier.size(240.dp).clip(RoundedCornerShape(12.dp)),
        filterQuality = FilterQuality.None,
    )
}

private fun qrBitmap(text: String, size: Int): Bitmap {
    val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, mapOf(EncodeHintType.MARGIN to 2))
    val pixels = IntArray(matrix.width * matrix.height) { i ->
        if (matrix.get(i % matrix.width, i / matrix.width)) 0xFF000000.toInt() else 0xFFFFFFFF.toInt()
    }
    return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
}

/** The pairing composables as the lowered callers name them. */
object PairingScreenKt {
    @JvmStatic
    fun Compare(peer: String?, code: String?, onResult: Function1<*, *>, composer: Composer, changed: Int) {
        @Suppress("UNCHECKED_CAST")
        val result = onResult as (Boolean) -> Any?
        val content: @Composable () -> Unit = { app.solravan.android.ui.pairing.Compare(peer, code) { result(it) } }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer, 0)
    }
}
