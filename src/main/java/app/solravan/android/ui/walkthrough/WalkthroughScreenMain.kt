package app.solravan.android.ui.walkthrough

import android.Manifest
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.AndroidPath
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleResumeEffect
import app.solravan.R
import app.solravan.android.SolravanApplication
import app.solravan.android.core.CoreState
import app.solravan.android.core.PairingState
import app.solravan.android.core.discoveredDevices
import app.solravan.android.core.joinPairingLink
import app.solravan.android.core.pairingStartNearby
import app.solravan.android.core.startNearbySearch
import app.solravan.android.ui.MainActivityAppActions
import app.solravan.android.ui.pairing.QrScanner
import app.solravan.android.ui.theme.LocalReducedMotion
import app.solravan.core.DiscoveredDevice
import kotlinx.coroutines.delay
import app.solravan.android.ui.compose

/** One permission cell of the walkthrough's honeycomb stage; [lit] once its access is granted. */
data class HoneycombCell(val lit: Boolean)

/** What the stage's hive shows besides the step: whether a PC is linked and the power level reached (0 to 2). */
data class HiveBgVariant(val linked: Boolean, val powerLevel: Int)

/**
 * The first-run walkthrough: Welcome, Permissions, Pair, Power level, Done. [onStepChange] saves the
 * step, [onSkip] leaves it, [onFinish] completes it, [onPair] completes it and opens the pairing screen;
 * [onRefresh] re-reads the granted accesses when the screen resumes.
 */
@Composable
fun WalkthroughScreen(
    state: CoreState,
    step: WalkthroughStep,
    actions: MainActivityAppActions,
    onStepChange: (WalkthroughStep) -> Unit,
    onSkip: () -> Unit,
    onFinish: () -> Unit,
    onPair: () -> Unit,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
) {
    LifecycleResumeEffect(Unit) {
        onRefresh()
        onPauseOrDispose { }
    }
    val powerOn = remember { mutableStateOf(state.elevated) }
    LaunchedEffect(state.elevated) { if (state.elevated) powerOn.value = true }
    val cells = permissionTicks(state).map { HoneycombCell(it) }
    val variant = HiveBgVariant(state.devices.isNotEmpty(), powerLevel(state))
    BoxWithConstraints(modifier) {
        WalkthroughScreenContent(
            step = step,
            cells = cells,
            isLarge = maxWidth >= 600.dp,
            variant = variant,
            isCompact = maxHeight < 640.dp,
            isActive = !LocalReducedMotion.current,
            state = state,
            actions = actions,
            powerOn = powerOn,
            onStepClick = onStepChange,
            onBack = onSkip,
            onNext = { WalkthroughStep.entries.getOrNull(step.ordinal + 1)?.let(onStepChange) },
            onPair = onPair,
            onFinish = onFinish,
        )
    }
}

/** The accesses the permission step asks for, in the order of its rows. */
private fun permissionTicks(state: CoreState): List<Boolean> = listOf(
    state.notificationAccess,
    state.callAccess,
    state.smsAccess && state.contactsAccess,
    state.photoAccess || state.photoPartialAccess,
    state.backgroundUnrestricted,
    state.inputAccess,
    state.elevated,
)

/** 0 standard, 1 with input access, 2 elevated. */
private fun powerLevel(state: CoreState): Int = when {
    state.elevated -> 2
    state.inputAccess -> 1
    else -> 0
}

/** The five step cells; a tap on a reached step goes back to it, [onBack] skips the walkthrough. */
@Composable
fun WalkthroughTopProgressRow(step: WalkthroughStep, onStepClick: (WalkthroughStep) -> Unit, onBack: () -> Unit) {
    val colors = MaterialTheme.colorScheme
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Row(Modifier.weight(1f), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            WalkthroughStep.entries.forEach { s ->
                val reached = s.index <= step.index
                Box(
                    Modifier
                        .size(width = if (s == step) 28.dp else 12.dp, height = 12.dp)
                        .clip(CircleShape)
                        .background(if (reached) colors.primary else colors.outlineVariant)
                        .clickable(enabled = reached && s != step) { onStepClick(s) },
                )
            }
        }
        if (step != WalkthroughStep.Done) {
            TextButton(onClick = onBack) { Text(stringResource(R.string.walkthrough_action_skip)) }
        }
    }
}

/** The 128dp stage: the progress honeycomb and the step's illustration ([WalkthroughStepDrawer]). */
@Composable
internal fun HoneycombCellStage(
    step: WalkthroughStep,
    cells: List<HoneycombCell>,
    isLarge: Boolean,
    variant: HiveBgVariant,
    isCompact: Boolean,
    isActive: Boolean,
    modifier: Modifier,
) {
    val colors = MaterialTheme.colorScheme
    val progress = animateFloatAsState(
        targetValue = if (variant.linked) 1f else 0f,
        animationSpec = if (isActive) androidx.compose.animation.core.tween(600) else androidx.compose.animation.core.snap(),
        label = "walkthrough_link",
    )
    val path = remember { AndroidPath() }
    val drawer = WalkthroughStepDrawer(
        step,
        colors.primaryContainer,
        colors.surfaceVariant,
        colors.primary,
        colors.outline,
        path,
        colors.onPrimaryContainer,
        cells.map { it.lit },
        variant.linked,
        variant.powerLevel,
        progress,
    )
    Canvas(modifier) { drawer(this) }
}

/** The permission step: one row per access, each with its grant button, then Next. */
@Composable
internal fun PermissionsStepContent(state: CoreState, powerOn: Boolean, isCompact: Boolean, onNext: () -> Unit) {
    val context = LocalContext.current
    val refresh = { (context.applicationContext as? SolravanApplication)?.core?.refreshNotificationAccess() }
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { refresh() }
    val open = { intent: Intent ->
        runCatching { context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
        Unit
    }
    val appDetails = { open(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, android.net.Uri.fromParts("package", context.packageName, null))) }
    val photoPerm = if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE
    val specs = listOf(
        WalkthroughPermissionSpec(
            "notifications", R.string.guide_notif_title, R.string.guide_notif_summary, R.string.guide_notif_needs,
            false, state.notificationAccess,
            {
                if (Build.VERSION.SDK_INT >= 33 && !checkPostNotifGranted(context)) {
                    launcher.launch(arrayOf(Manifest.permission.POST_NOTIFICATIONS))
                }
                open(Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS))
            },
            { open(Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)) },
            true,
        ),
        WalkthroughPermissionSpec(
            "calls", R.string.guide_calls_title, R.string.guide_calls_summary, R.string.guide_calls_needs,
            true, state.callAccess,
            { launcher.launch(arrayOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG)) },
            appDetails, false,
        ),
        WalkthroughPermissionSpec(
            "sms", R.string.guide_sms_title, R.string.guide_sms_summary, R.string.guide_sms_needs,
            true, state.smsAccess && state.contactsAccess,
            { launcher.launch(arrayOf(Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS, Manifest.permission.READ_CONTACTS)) },
            appDetails, true,
        ),
        WalkthroughPermissionSpec(
            "photos", R.string.guide_photos_title, R.string.guide_photos_summary, R.string.guide_photos_needs,
            true, state.photoAccess || state.photoPartialAccess,
            { launcher.launch(arrayOf(photoPerm)) },
            appDetails, false,
        ),
    )
    Column(
        Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(if (isCompact) 8.dp else 12.dp),
    ) {
        specs.forEachIndexed { index, spec -> PermissionRow(spec, index) }
        Button(onClick = onNext, modifier = Modifier.align(Alignment.End)) {
            Text(stringResource(R.string.walkthrough_perm_action_next))
        }
    }
}

@Composable
private fun PermissionRow(spec: WalkthroughPermissionSpec, index: Int) {
    val colors = MaterialTheme.colorScheme
    ElevatedCard(Modifier.fillMaxWidth()) {
        Row(Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
            Surface(
                shape = CircleShape,
                color = if (spec.granted) colors.primaryContainer else colors.surfaceVariant,
                modifier = Modifier.size(28.dp),
            ) {
                Box(contentAlignment = Alignment.Center) {
                    WalkthroughPermissionPillContent(spec, if (spec.granted) colors.onPrimaryContainer else colors.onSurfaceVariant, index)
                }
            }
            Spacer(Modifier.width(12.dp))
            Column(Modifier.weight(1f)) {
                Text(stringResource(spec.titleRes), style = MaterialTheme.typography.titleSmall)
                Text(stringResource(spec.whatItDoesRes), style = MaterialTheme.typography.bodySmall, color = colors.onSurfaceVariant)
                Text(stringResource(spec.whatAndroidRequiresRes), style = MaterialTheme.typography.labelSmall, color = colors.outline)
            }
            Spacer(Modifier.width(8.dp))
            if (spec.granted) {
                TextButton(onClick = spec.onManage) { Text(stringResource(R.string.walkthrough_perm_action_manage)) }
            } else {
                FilledTonalButton(onClick = spec.onGrant) { Text(stringResource(R.string.walkthrough_perm_action_grant)) }
            }
        }
    }
}

/**
 * The pair step: nearby PCs to tap, the code to compare once a PC answers, or the QR scanner for the
 * PC's pairing code. [onContinue] moves on once a PC is paired.
 */
@Composable
internal fun PairStepContent(state: CoreState, actions: MainActivityAppActions, isCompact: Boolean, onContinue: () -> Unit) {
    val core = actions.core
    var showScanner by rememberSaveable { mutableStateOf(false) }
    var nearby by remember { mutableStateOf(emptyList<DiscoveredDevice>()) }
    val pairing = state.pairing
    LaunchedEffect(Unit) { if (pairing == PairingState.Idle) core.startNearbySearch() }
    // Leaving the step ends a search, a finished or a failed pairing, so the shell doesn't take it for a
    // pairing in progress; a code still to compare stays.
    DisposableEffect(core) {
        onDispose {
            val p = core.state.value.pairing
            if (p == PairingState.Searching || p == PairingState.Paired || p is PairingState.Failed) core.cancelDiscovery()
        }
    }
    LaunchedEffect(pairing) {
        while (pairing == PairingState.Searching || pairing == PairingState.Idle) {
            nearby = core.discoveredDevices()
            delay(1500)
        }
    }
    Column(
        Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(if (isCompact) 8.dp else 12.dp),
    ) {
        when {
            pairing is PairingState.Code -> VerificationCodeWalkthroughCard(
                title = pairing.code,
                subtitle = stringResource(R.string.pair_compare_hint, state.nameOf(pairing.peer) ?: pairing.peer),
                isPrimary = true,
                onConfirm = { actions.confirm(true) },
                onBack = { actions.confirm(false) },
            )
            pairing == PairingState.Joining || pairing == PairingState.Confirmed -> ElevatedCard(Modifier.fillMaxWidth()) {
                WalkthroughPairingCardContent(
                    stringResource(R.string.pair_waiting, stringResource(R.string.your_pc)),
                    true,
                    stringResource(R.string.cancel),
                ) { core.cancelDiscovery() }
            }
            state.devices.isNotEmpty() -> ElevatedCard(Modifier.fillMaxWidth()) {
                WalkthroughPairingCardContent(
                    stringResource(R.string.walkthrough_done_pc, state.devices.first().name),
                    false,
                    stringResource(R.string.walkthrough_perm_action_next),
                    onContinue,
                )
            }
            showScanner -> {
                QrScanner(
                    onResult = { link ->
                        showScanner = false
                        core.joinPairingLink(link)
                    },
                    modifier = Modifier.fillMaxWidth().height(if (isCompact) 200.dp else 280.dp).clip(RoundedCornerShape(20.dp)),
                )
                OutlinedButton(onClick = { showScanner = false }) { Text(stringResource(R.string.walkthrough_pair_hide_qr)) }
            }
            else -> {
                if (pairing is PairingState.Failed) {
                    Text(failureText(pairing), color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodyMedium)
                }
                Text(stringResource(R.string.pair_looking), style = MaterialTheme.typography.titleMedium)
                nearby.forEach { device ->
                    NearbyPcWalkthroughRow(device) { core.pairingStartNearby(device.id) }
                }
                OutlinedButton(onClick = { showScanner = true }) { Text(stringResource(R.string.walkthrough_pair_scan_qr)) }
            }
        }
    }
}

@Composable
private fun failureText(failed: PairingState.Failed): String = when (val f = failed.failure) {
    is app.solravan.core.PairingFailure.Other -> f.toString()
    else -> f::class.java.simpleName
}

/** A nearby PC: its name, the tap hint and a Pair button. */
@Composable
fun NearbyPcWalkthroughRow(device: DiscoveredDevice, onClick: () -> Unit) {
    ElevatedCard(Modifier.fillMaxWidth().clickable(onClick = onClick)) {
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(Modifier.weight(1f).padding(end = 12.dp)) {
                Text(device.name ?: stringResource(R.string.your_pc), style = MaterialTheme.typography.titleSmall)
                Text(
                    stringResource(R.string.walkthrough_pair_nearby_tap),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            FilledTonalButton(onClick = onClick) { Text(stringResource(R.string.action_pair)) }
        }
    }
}

/** The code a PC showed, to compare: [onConfirm] when the codes match, [onBack] when they differ. */
@Composable
fun VerificationCodeWalkthroughCard(title: String, subtitle: String, isPrimary: Boolean, onConfirm: () -> Unit, onBack: () -> Unit) {
    val colors = MaterialTheme.colorScheme
    ElevatedCard(Modifier.fillMaxWidth()) {
        Column(
            Modifier.fillMaxWidth().padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(
                title,
                style = MaterialTheme.typography.displaySmall,
                color = if (isPrimary) colors.primary else colors.onSurface,
            )
            Text(subtitle, style = MaterialTheme.typography.bodyMedium, color = colors.onSurfaceVariant)
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                OutlinedButton(onClick = onBack) { Text(stringResource(R.string.action_codes_differ)) }
                Button(onClick = onConfirm) { Text(stringResource(R.string.action_codes_match)) }
            }
        }
    }
}

/**
 * The power-level step: elevated mode (wireless debugging) lets the PC control more of the phone. The
 * steps to turn it on can be shown; Enable opens the developer options.
 */
@Composable
fun PowerLevelStepContent(state: CoreState, isCompact: Boolean, onNext: () -> Unit) {
    val context = LocalContext.current
    var showSteps by rememberSaveable { mutableStateOf(false) }
    Column(
        Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(if (isCompact) 8.dp else 12.dp),
    ) {
        Text(stringResource(R.string.guide_elevated_title), style = MaterialTheme.typography.headlineSmall)
        Text(stringResource(R.string.guide_elevated_summary), style = MaterialTheme.typography.bodyLarge, color = MaterialTheme.colorScheme.onSurfaceVariant)
        StatusPillBadge(stringResource(R.string.walkthrough_done_elevated), state.elevated)
        TextButton(onClick = { showSteps = !showSteps }) {
            Text(stringResource(if (showSteps) R.string.walkthrough_power_elevated_hide_steps else R.string.walkthrough_power_elevated_show_steps))
        }
        if (showSteps) {
            Text(stringResource(R.string.walkthrough_power_elevated_steps_heading), style = MaterialTheme.typography.titleSmall)
            listOf(
                R.string.walkthrough_power_elevated_step1,
                R.string.walkthrough_power_elevated_step2,
                R.string.walkthrough_power_elevated_step3,
            ).forEachIndexed { i, res ->
                Text(stringResource(R.string.guide_numbered_step, i + 1, stringResource(res)), style = MaterialTheme.typography.bodyMedium)
            }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            if (!state.elevated) {
                FilledTonalButton(onClick = {
                    runCatching {
                        context.startActivity(Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    }
                }) { Text(stringResource(R.string.walkthrough_power_elevated_enable)) }
            }
            Button(onClick = onNext) { Text(stringResource(R.string.walkthrough_perm_action_next)) }
        }
    }
}

/** Back and Next, Done on the last step; "Pair a device" leaves for the pairing screen on the pair step. */
@Composable
internal fun WalkthroughFooterBar(
    step: WalkthroughStep,
    isLarge: Boolean,
    onBack: (() -> Unit)?,
    onNext: () -> Unit,
    onPair: () -> Unit,
    onFinish: () -> Unit,
) {
    Row(
        Modifier.fillMaxWidth().padding(top = 8.dp),
        horizontalArrangement = if (isLarge) Arrangement.spacedBy(16.dp, Alignment.End) else Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (onBack != null) {
            TextButton(onClick = onBack) { Text(stringResource(R.string.walkthrough_action_back)) }
        } else {
            Spacer(Modifier.width(1.dp))
        }
        when (step) {
            WalkthroughStep.Done -> Button(onClick = onFinish) { Text(stringResource(R.string.walkthrough_action_done)) }
            WalkthroughStep.Pair -> Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                TextButton(onClick = onPair) { Text(stringResource(R.string.action_pair_device)) }
                Button(onClick = onNext) { Text(stringResource(R.string.walkthrough_perm_action_next)) }
            }
            else -> Button(onClick = onNext) { Text(stringResource(R.string.walkthrough_perm_action_next)) }
        }
    }
}

/** The walkthrough composables as the lowered callers name them: an explicit composer and changed flags. */
object WalkthroughScreenKt {
    @JvmStatic
    fun WalkthroughScreen(
        state: CoreState,
        step: WalkthroughStep,
        actions: MainActivityAppActions,
        onStepChange: Function1<*, *>,
        onSkip: Function0<*>,
        onFinish: Function0<*>,
        onPair: Function0<*>,
        onRefresh: Function0<*>,
        modifier: Modifier?,
        composer: Composer,
        changed: Int,
    ) {
        @Suppress("UNCHECKED_CAST")
        val change = onStepChange as (WalkthroughStep) -> Any?
        composer.compose {
            app.solravan.android.ui.walkthrough.WalkthroughScreen(
                state, step, actions, { change(it) }, { onSkip() }, { onFinish() }, { onPair() }, { onRefresh() },
                modifier ?: Modifier,
            )
        }
    }

    @JvmStatic
    fun WalkthroughTopProgressRow(step: WalkthroughStep, onStepClick: Function1<*, *>, onBack: Function0<*>, composer: Composer, changed: Int) {
        @Suppress("UNCHECKED_CAST")
        val click = onStepClick as (WalkthroughStep) -> Any?
        composer.compose { app.solravan.android.ui.walkthrough.WalkthroughTopProgressRow(step, { click(it) }, { onBack() }) }
    }

    @JvmStatic
    fun PowerLevelStepContent(state: CoreState, isCompact: Boolean, onNext: Function0<*>, composer: Composer, changed: Int) {
        composer.compose { app.solravan.android.ui.walkthrough.PowerLevelStepContent(state, isCompact) { onNext() } }
    }

    @JvmStatic
    fun NearbyPcWalkthroughRow(device: DiscoveredDevice, onClick: Function0<*>, composer: Composer, changed: Int) {
        composer.compose { app.solravan.android.ui.walkthrough.NearbyPcWalkthroughRow(device) { onClick() } }
    }

    @JvmStatic
    fun VerificationCodeWalkthroughCard(
        title: String,
        subtitle: String,
        isPrimary: Boolean,
        onConfirm: Function0<*>,
        onBack: Function0<*>,
        composer: Composer,
        changed: Int,
    ) {
        composer.compose { app.solravan.android.ui.walkthrough.VerificationCodeWalkthroughCard(title, subtitle, isPrimary, { onConfirm() }, { onBack() }) }
    }
}
