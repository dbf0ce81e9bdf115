package app.solravan.android.ui.home

import android.text.format.DateUtils
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.solravan.R
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.solravan.core.TimelineEntry

// The home pieces some decompiled callers name without the HomeScreenKt qualifier.

fun HiveInviteCard(onAccept: () -> Unit, onDismiss: () -> Unit, composer: Composer, changed: Int) =
    HomeScreenKt.HiveInviteCard(onAccept, onDismiss, composer, changed)

fun WhatsNewFeaturesGuideCard(onOpen: () -> Unit, onDismiss: () -> Unit, composer: Composer, changed: Int) =
    HomeScreenKt.WhatsNewFeaturesGuideCard(onOpen, onDismiss, composer, changed)

/** The timeline card: the newest [entries] of [total], opening the full list with [onOpen]. */
@Composable
fun TimelineCard(entries: List<TimelineEntry>, total: Int, onOpen: () -> Unit) = TimelineCardContent(entries, total, onOpen)

/** One timeline entry that opens with [onOpen]. */
@Composable
fun TimelineRow(entry: TimelineEntry, onOpen: () -> Unit) {
    Column(Modifier.fillMaxWidth().clickable(onClick = onOpen).padding(vertical = 6.dp)) {
        Text(entry.title, style = MaterialTheme.typography.bodyLarge, maxLines = 2, overflow = TextOverflow.Ellipsis)
        CardBody(entry.deviceName + " · " + DateUtils.getRelativeTimeSpanString(entry.timestamp))
    }
}

/** Opens PC folder [path] in the files sheet by writing it to [currentPath]. */
class PcFolderClick(private val path: String, private val currentPath: MutableState<String?>) : () -> Unit {
    override fun invoke() {
        currentPath.value = path
    }
}

/** The label of a PC folder shortcut chip. */
@Composable
fun ShortcutLabel(label: String) {
    Text(label, Modifier.padding(horizontal = 14.dp, vertical = 10.dp), style = MaterialTheme.typography.labelLarge, maxLines = 1)
}

/** The Home header's refresh icon (HomeScreenLambda36), turned by [turn]'s degrees. */
internal fun RefreshIcon(turn: androidx.compose.animation.core.Animatable<*, *>, composer: Composer) = lowered(composer) {
    Icon(painterResource(R.drawable.ic_refresh), stringResource(R.string.action_refresh), Modifier.rotate(turn.value as Float))
}

/** The callback a PC file download ends in (see [HomeScreenDownloadCallback]). */
internal typealias FileDownloadCallback = HomeScreenDownloadCallback

/**
 * Tells how a PC file download ended: [savedMessage] with an [openActionLabel] action that opens the
 * saved [uri], or [failedMessage] when nothing was saved.
 */
internal class DownloadFileAction(
    private val uri: android.net.Uri?,
    private val snackbarHostState: androidx.compose.material3.SnackbarHostState,
    private val savedMessage: String,
    private val openActionLabel: String,
    private val context: android.content.Context,
    private val entry: app.solravan.core.RemoteStorageEntry,
    private val failedMessage: String,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        if (uri == null) {
            snackbarHostState.showSnackbar(failedMessage)
            return
        }
        // A message with an action stays until it is acted on unless given a duration: this one leaves on its own, so the
        // next download's message shows.
        val result = snackbarHostState.showSnackbar(savedMessage, openActionLabel, duration = androidx.compose.material3.SnackbarDuration.Long)
        if (result == androidx.compose.material3.SnackbarResult.ActionPerformed) {
            val type = android.webkit.MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(entry.name.substringAfterLast('.', "").lowercase()) ?: "*/*"
            runCatching {
                context.startActivity(
                    android.content.Intent(android.content.Intent.ACTION_VIEW).setDataAndType(uri, type)
                        .addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION or android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
        }
    }
}

/**
 * A click that hands one captured value to a one-argument callback: kind 0 a host id to the
 * keyboard banner's action, 3 a string to a button's action, 8 a seed key to the seed picker.
 */
class `HomeScreenKt$$ExternalSyntheticLambda87`(
    private val callback: Any?,
    private val value: Any?,
    private val kind: Byte,
) : () -> Unit {
    override fun invoke() {
        (callback as Function1<*, *>).call(value)
    }
}

typealias HomeScreenKtLambda87 = `HomeScreenKt$$ExternalSyntheticLambda87`

/** Whether a mouse-wheel scroll animation stops, asked with the distance scrolled so far. */
open class HomeScreenKtLambda81(private val shouldCancel: (Float) -> Boolean) : (Any?) -> Any? {
    override fun invoke(consumed: Any?): Any? = shouldCancel(consumed as Float)
}


/** Button labels of the device status row, in the lowered (RowScope, Composer, Int) form. */
@Suppress("UNCHECKED_CAST")
object ComposableSingletonsHomeScreenKt {
    private val reconnect: @Composable RowScope.() -> Unit = { ButtonLabelText(stringResource(R.string.home_action_reconnect)) }
    private val wake: @Composable RowScope.() -> Unit = { ButtonLabelText(stringResource(R.string.action_wake_pc)) }
    @JvmField val reconnectButtonLabel = reconnect as Function3<RowScope, Composer, Int, Unit>
    @JvmField val wakeButtonLabel = wake as Function3<RowScope, Composer, Int, Unit>
}
