@file:Suppress("EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package app.solravan.android.ui.settings

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.AndroidImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.solravan.R
import app.solravan.android.banking.BankingPause
import app.solravan.android.elevated.Elevated
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.launch
import app.solravan.android.mirror.InputService
import app.solravan.android.notifications.NotificationListener
import app.solravan.android.ui.compose

// The special-access rows: each tells whether the access is granted, re-reads it when the
// screen resumes (the user comes back from the system settings) and opens the grant page.

/** Runs [block] each time the screen resumes (e.g. back from the system settings). */
@Composable
internal fun OnResume(block: () -> Unit) {
    val owner = LocalLifecycleOwner.current
    val current = androidx.compose.runtime.rememberUpdatedState(block)
    DisposableEffect(owner) {
        val observer = LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_RESUME) current.value() }
        owner.lifecycle.addObserver(observer)
        onDispose { owner.lifecycle.removeObserver(observer) }
    }
}

/** [read] now, and again each time the screen resumes. */
@Composable
internal fun rememberAccess(read: (Context) -> Boolean): Boolean {
    val context = LocalContext.current
    val granted = remember { mutableStateOf(read(context)) }
    OnResume { granted.value = read(context) }
    return granted.value
}

@Composable
private fun SpecialAccess(title: String, highlighted: Boolean, read: (Context) -> Boolean, intent: (Context) -> Intent) {
    val context = LocalContext.current
    val granted = rememberAccess(read)
    Section(title, highlighted) {
        SpecialAccessRow(title, granted) {
            runCatching { context.startActivity(intent(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
                .onFailure { openAppInfoSettings(context) }
        }
    }
}

@Composable
internal fun SpecialAccessRow(title: String, granted: Boolean, onOpen: () -> Unit) {
    androidx.compose.foundation.layout.Row(verticalAlignment = androidx.compose.ui.Alignment.CenterVertically) {
        androidx.compose.foundation.layout.Column(Modifier.weight(1f)) {
            Text(title, style = androidx.compose.material3.MaterialTheme.typography.bodyLarge)
            Text(
                stringResource(if (granted) R.string.settings_access_on else R.string.settings_access_off),
                style = androidx.compose.material3.MaterialTheme.typography.bodySmall,
                color = androidx.compose.material3.MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
        if (!granted) TextButton(onClick = onOpen) { Text(stringResource(R.string.action_allow)) }
    }
}

private fun packageUri(context: Context) = Uri.parse("package:" + context.packageName)

/** Notification access (the notification listener). */
@Composable
fun NotificationAccess(highlighted: Boolean) = SpecialAccess(
    stringResource(R.string.settings_notification_access), highlighted,
    { NotificationListener.hasAccess(it) }, { Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS) },
)

/** Control of this phone from the PC (the accessibility input service). */
@Composable
fun ControlAccess(highlighted: Boolean) = SpecialAccess(
    stringResource(R.string.settings_control), highlighted,
    { InputService.enabled(it) }, { InputService.settingsIntent() },
)

/** Unrestricted battery use, so the connection survives in the background. */
@Composable
fun BackgroundBatteryAccess(highlighted: Boolean) = SpecialAccess(
    stringResource(R.string.guide_doctor_need_1), highlighted,
    { it.getSystemService(PowerManager::class.java)?.isIgnoringBatteryOptimizations(it.packageName) == true },
    { Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, packageUri(it)) },
)

/** Do-not-disturb access, so the PC can turn DND on and off. */
@Composable
fun DndAccess(highlighted: Boolean) = SpecialAccess(
    stringResource(R.string.settings_dnd_access), highlighted,
    { it.getSystemService(NotificationManager::class.java)?.isNotificationPolicyAccessGranted == true },
    { Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS) },
)

/** Changing system settings (brightness, rotation and the like from the PC). */
@Composable
fun WriteSettingsAccess(highlighted: Boolean) = SpecialAccess(
    stringResource(R.string.settings_write_settings_access), highlighted,
    { Settings.System.canWrite(it) }, { Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, packageUri(it)) },
)

/** Banking-app pause: usage access, and the apps whose use pauses the connection. */
@Composable
fun BankingPauseAccess() {
    val context = LocalContext.current
    val usage = rememberAccess { BankingPause.hasUsageAccess(it) }
    val apps = remember { mutableStateOf(BankingPause.apps(context)) }
    val picking = remember { mutableStateOf(false) }
    Section(stringResource(R.string.settings_banking_pause), false) {
        SpecialAccessRow(stringResource(R.string.settings_usage_access), usage) {
            runCatching { context.startActivity(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
        }
        if (picking.value) {
            AppPicker(apps.value, { pkg -> apps.value = if (pkg in apps.value) apps.value - pkg else apps.value + pkg }) {
                // The same store BankingPause.apps reads.
                context.getSharedPreferences("banking", Context.MODE_PRIVATE).edit().putStringSet("apps", apps.value).apply()
                picking.value = false
            }
        } else {
            TextButton(onClick = { picking.value = true }) {
                Text(stringResource(R.string.settings_banking_apps, apps.value.size))
            }
        }
    }
}

/** Lowered form of [BankingPauseAccess]. */
@Suppress("UNUSED_PARAMETER")
fun BankingPauseAccess(changed: Int, composer: Composer) {
    composer.compose { BankingPauseAccess() }
}

/** The launcher icon of [pkg] as a bitmap, or null when it can't be loaded. */
fun iconOf(pm: PackageManager, pkg: String): AndroidImageBitmap? =
    runCatching { pm.getApplicationIcon(pkg).toBitmap(96, 96).asImageBitmap() as AndroidImageBitmap }.getOrNull()

/** An app's icon in a list row (an empty slot of the same size when there is none). */
@Composable
fun AppIcon(icon: AndroidImageBitmap?) {
    if (icon != null) Image(icon, null, Modifier.size(32.dp)) else Spacer(Modifier.size(32.dp))
}

/** The click of an app row in a multi-select list: adds or removes the app's package. */
internal typealias AppToggleClick = AppPickerToggle

/** Opens the Shizuku app (to start its service); nothing happens when it is not installed. */
internal fun openShizuku(context: Context) {
    val launch = context.packageManager.getLaunchIntentForPackage("moe.shizuku.privileged.api") ?: return
    runCatching { context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
}

/** Re-reads usage access on [scope] after the user was sent to grant it (see the suspend form). */
fun refreshUsageAccess(context: Context, scope: kotlinx.coroutines.CoroutineScope, usage: androidx.compose.runtime.MutableState<*>) {
    @Suppress("UNCHECKED_CAST")
    scope.launch { refreshUsageAccess(context, usage as androidx.compose.runtime.MutableState<Boolean>) }
}

/** Brings elevated access up from its status row: starts it when it is set up, else runs the set-up. */
suspend fun elevatedAccessStatus(context: Context) {
    when (Elevated.state.value) {
        Elevated.State.Running, Elevated.State.Starting -> return
        else -> if (!Elevated.isSetUp()) elevatedAccessSetUpStart(context) else if (!Elevated.start()) openDeveloperOptionsSettings(context)
    }
}

/** What the elevated row's set-up is doing: nothing, working, or its last run failed. */
enum class ElevatedStatus { Idle, Working, Failed }

/** The elevated row's set-up: notes the method in use and runs the set-up for it on [scope]. */
fun `ElevatedAccess$setUp`(
    scope: kotlinx.coroutines.CoroutineScope,
    method: androidx.compose.runtime.MutableState<app.solravan.android.elevated.ElevatedMethod?>,
    status: androidx.compose.runtime.MutableState<ElevatedStatus>,
    context: Context,
) {
    val current = when {
        Elevated.usesRoot() -> app.solravan.android.elevated.ElevatedMethod.Root
        Elevated.usesShizuku() -> app.solravan.android.elevated.ElevatedMethod.Shizuku
        else -> app.solravan.android.elevated.ElevatedMethod.WirelessDebugging
    }
    method.value = current
    status.value = ElevatedStatus.Working
    scope.launch {
        if (current == app.solravan.android.elevated.ElevatedMethod.Shizuku) elevatedAccessSetUpUsb(context) else elevatedAccessSetUpStart(context)
        status.value = if (Elevated.state.value == Elevated.State.Running) ElevatedStatus.Idle else ElevatedStatus.Failed
    }
}

/** Elevated mode (wireless debugging, USB, Shizuku or root): its state, set-up, retry and turning off. */
@Composable
fun ElevatedAccess() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val state by Elevated.state.collectAsState()
    val method = remember { mutableStateOf<app.solravan.android.elevated.ElevatedMethod?>(null) }
    val status = remember { mutableStateOf(ElevatedStatus.Idle) }
    val failed = state is Elevated.State.Failed || status.value == ElevatedStatus.Failed
    androidx.compose.foundation.layout.Column {
        androidx.compose.foundation.layout.Row(verticalAlignment = androidx.compose.ui.Alignment.CenterVertically) {
            androidx.compose.foundation.layout.Column(Modifier.weight(1f)) {
                Text(stringResource(R.string.settings_elevated))
                Text(
                    when {
                        state == Elevated.State.Running -> stringResource(R.string.settings_access_on)
                        state == Elevated.State.Starting || state == Elevated.State.Waiting -> stringResource(R.string.relay_checking)
                        (state as? Elevated.State.Failed)?.reason == Elevated.Reason.ShizukuNotRunning ->
                            stringResource(R.string.elevated_shizuku_not_running)
                        failed -> stringResource(R.string.elevated_failed)
                        else -> stringResource(R.string.settings_access_off)
                    },
                )
            }
            when {
                state == Elevated.State.Running ->
                    TextButton(onClick = { scope.launch { Elevated.stop() } }) { Text(stringResource(R.string.elevated_turn_off)) }
                state == Elevated.State.Starting || state == Elevated.State.Waiting || status.value == ElevatedStatus.Working ->
                    CircularProgressIndicator(Modifier.size(24.dp))
                // A first set-up always runs the set-up; a retry reuses the method when it is unchanged.
                else -> TextButton(onClick = SettingsScreenLambda102(scope, method, status, context, (if (failed) 1 else 0).toByte())) {
                    Text(stringResource(if (failed) R.string.elevated_try_again else R.string.elevated_set_up))
                }
            }
        }
        if (state != Elevated.State.Running) {
            androidx.compose.foundation.layout.Row {
                TextButton(onClick = { scope.launch { elevatedAccessSetUpUsb(context) } }) { Text(stringResource(R.string.elevated_open_shizuku)) }
                TextButton(onClick = { openDeveloperOptionsSettings(context) }) { Text(stringResource(R.string.elevated_open_developer)) }
            }
        }
    }
}

/** The support section's body: a line about supporting the project and a button to its support page. */
class SupportSectionContent(private val uriHandler: androidx.compose.ui.platform.UriHandler) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        composer.compose { SupportBody(uriHandler) }
    }
}

@Composable
internal fun SupportBody(uriHandler: androidx.compose.ui.platform.UriHandler) {
    Text(stringResource(R.string.star_text))
    TextButton(onClick = { runCatching { uriHandler.openUri("https://buymeacoffee.com/example") } }) {
        Text(stringResource(R.string.support_action))
    }
}

/** The notifications section: notification access as the core last read it; [onResume] re-reads it. */
@Composable
internal fun NotificationsSectionBody(granted: Boolean, onResume: () -> Unit) {
    val context = LocalContext.current
    OnResume(onResume)
    SpecialAccessRow(stringResource(R.string.settings_notification_access), granted) {
        runCatching { context.startActivity(Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
    }
}

/** The control section: the accessibility input service, changing system settings and elevated mode. */
@Composable
internal fun ControlSectionBody() {
    val context = LocalContext.current
    SpecialAccessRow(stringResource(R.string.settings_accessibility_control), rememberAccess { InputService.enabled(it) }) {
        runCatching { context.startActivity(InputService.settingsIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
    }
    SettingRowDivider()
    SpecialAccessRow(stringResource(R.string.settings_write_settings_access), rememberAccess { Settings.System.canWrite(it) }) {
        runCatching { context.startActivity(Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, packageUri(context)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
    }
    SettingRowDivider()
    SpecialAccessRow(stringResource(R.string.settings_dnd_access), rememberAccess { it.getSystemService(NotificationManager::class.java)?.isNotificationPolicyAccessGranted == true }) {
        runCatching { context.startActivity(Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
    }
    SettingRowDivider()
    ElevatedAccess()
}

/** Unrestricted battery use, re-read when the screen resumes. */
@Composable
internal fun BatteryAccessRow() {
    val context = LocalContext.current
    val granted = rememberAccess { it.getSystemService(PowerManager::class.java)?.isIgnoringBatteryOptimizations(it.packageName) == true }
    SpecialAccessRow(stringResource(R.string.guide_doctor_need_1), granted) {
        runCatching {
            context.startActivity(Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, packageUri(context)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }.onFailure { openAppInfoSettings(context) }
    }
}
