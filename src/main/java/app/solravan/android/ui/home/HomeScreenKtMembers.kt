package app.solravan.android.ui.home

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.solravan.android.core.CoreState
import app.solravan.android.core.Device
import app.solravan.core.Link
import app.solravan.core.TimelineEntry
import app.solravan.core.Transfer
import app.solravan.android.ui.compose

/**
 * The home screen's pieces in the lowered form their decompiled callers use: each composable takes
 * the composer and the changed flags last and runs the matching composable of HomeCards.kt on it.
 */
@Suppress("UNCHECKED_CAST")
object HomeScreenKt {

    @JvmField val `BellIcon$delegate`: Lazy<ImageVector> = lazy { HomeScreenValueLambda(0).invoke() as ImageVector }
    @JvmField val `DeckGridIcon$delegate`: Lazy<ImageVector> = lazy { HomeScreenValueLambda(5).invoke() as ImageVector }
    @JvmField val `CameraLensIcon$delegate`: Lazy<ImageVector> = lazy { HomeScreenValueLambda(6).invoke() as ImageVector }
    @JvmField val `SendArrowIcon$delegate`: Lazy<ImageVector> = lazy { HomeScreenValueLambda(7).invoke() as ImageVector }
    @JvmField val `DeskClockIcon$delegate`: Lazy<ImageVector> = lazy { HomeScreenValueLambda(9).invoke() as ImageVector }
    @JvmField val `FolderIcon$delegate`: Lazy<ImageVector> = lazy { HomeScreenValueLambda(10).invoke() as ImageVector }
    @JvmField val `PcFolderIcon$delegate`: Lazy<ImageVector> = lazy {
        softContinuousVector("PcFolder", "M3,6A2,2 0 0,1 5,4H19A2,2 0 0,1 21,6V14A2,2 0 0,1 19,16H5A2,2 0 0,1 3,14Z M12,16V20 M8,20H16", 1.9f)
    }
    @JvmField val `MicIcon$delegate`: Lazy<ImageVector> = lazy {
        softContinuousVector("Mic", "M9,6A3,3 0 0,1 15,6V11A3,3 0 0,1 9,11Z M5.5,11A6.5,6.5 0 0,0 18.5,11 M12,17.5V21", 1.9f)
    }
    @JvmField val `ClipboardIcon$delegate`: Lazy<ImageVector> = lazy {
        softContinuousVector("Clipboard", "M9,4.5H7A2,2 0 0,0 5,6.5V19A2,2 0 0,0 7,21H17A2,2 0 0,0 19,19V6.5A2,2 0 0,0 17,4.5H15 M9,3H15V6H9Z", 1.9f)
    }

    /** The label of a card button. */
    @JvmStatic
    fun ButtonLabel(text: String, composer: Composer, changed: Int) = lowered(composer) { ButtonLabelText(text) }

    /** Opens this app's page in the system settings. */
    @JvmStatic
    fun openAppDetailsSettings(context: Context) {
        context.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /** [modifier] with the guide's pulsing ring around it while [active]. */
    @JvmStatic
    fun guideHighlightRing(modifier: Modifier, active: Boolean, composer: Composer): Modifier =
        modifier.then(highlightRing(active))

    /** How [link] reads on a device card. */
    @OptIn(InternalComposeApi::class)
    @JvmStatic
    fun linkText(link: Link, composer: Composer): String = linkLabel(composer.consume(LocalContext), link)

    @JvmStatic
    fun RingingBanner(text: String, onStop: Function0<*>, composer: Composer, changed: Int) =
        lowered(composer) { RingingBannerContent(text) { onStop.invoke() } }

    @JvmStatic
    fun KeyboardBanner(name: String, onStop: Function0<*>, composer: Composer, changed: Int) =
        lowered(composer) { KeyboardBannerContent(name) { onStop.invoke() } }

    @JvmStatic
    fun WhatsNewFeaturesGuideCard(onOpen: Function0<*>, onDismiss: Function0<*>, composer: Composer, changed: Int) =
        lowered(composer) { WhatsNewGuideCardContent({ onOpen.invoke() }, { onDismiss.invoke() }) }

    @JvmStatic
    fun HiveInviteCard(onAccept: Function0<*>, onDismiss: Function0<*>, composer: Composer, changed: Int) =
        lowered(composer) { HiveInviteCardContent({ onAccept.invoke() }, { onDismiss.invoke() }) }

    /** A setup card; [defaults] marks which of the optional parameters 2 to 5 keep their defaults. */
    @JvmStatic
    fun SetupCard(
        title: String,
        body: String,
        actionLabel: String?,
        icon: ImageVector?,
        secondaryLabel: String?,
        onSecondary: Function0<*>?,
        onClick: Function0<*>,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) = lowered(composer) {
        SetupCardContent(title, body, actionLabel, icon, secondaryLabel, onSecondary?.let { f -> { f.invoke() } }) { onClick.invoke() }
    }

    @JvmStatic
    fun SendQueueCard(
        state: CoreState,
        onCancel: Function1<*, *>,
        onClear: Function0<*>,
        onRetry: Function1<*, *>,
        onRetryAll: Function0<*>,
        composer: Composer,
        changed: Int,
    ) = lowered(composer) {
        SendQueueCardContent(state, { onCancel.call(it) }, { onClear.invoke() }, { onRetry.call(it) }, { onRetryAll.invoke() })
    }

    @JvmStatic
    fun ClipboardHistoryCard(entries: List<*>, onOpen: Function0<*>, composer: Composer, changed: Int) =
        lowered(composer) { ClipboardHistoryCardContent(entries.filterIsInstance<app.solravan.core.ClipboardHistoryEntry>()) { onOpen.invoke() } }

    /** The clipboard history dialog: copy, pin, delete, clear, load an image (suspend), dismiss. */
    @JvmStatic
    fun ClipboardHistoryDialog(
        entries: List<*>,
        onCopy: Function1<*, *>,
        onPin: Function2<*, *, *>,
        onDelete: Function1<*, *>,
        onClear: Function0<*>,
        loadImage: Function2<*, *, *>,
        onDismiss: Function0<*>,
        composer: Composer,
        changed: Int,
    ) = lowered(composer) {
        ClipboardHistoryDialogContent(
            entries.filterIsInstance<app.solravan.core.ClipboardHistoryEntry>(),
            onCopy = { onCopy.call(it) },
            onPin = { id, pinned -> onPin.call(id, pinned) },
            onDelete = { onDelete.call(it) },
            onClear = { onClear.invoke() },
            loadImage = loadImage as suspend (String) -> String?,
            onDismiss = { onDismiss.invoke() },
        )
    }

    @JvmStatic
    fun TimelineCard_roUYKiI(entries: List<*>, total: Int, onOpen: Function0<*>, composer: Composer, changed: Int) =
        lowered(composer) { TimelineCardContent(entries.filterIsInstance<TimelineEntry>(), total) { onOpen.invoke() } }

    @JvmStatic
    fun TimelineRow(
        entry: TimelineEntry,
        hasDevice: Boolean,
        onOpen: Function1<*, *>,
        onRemove: Function0<*>,
        onSendAgain: Function0<*>,
        onCopy: Function2<*, *, *>,
        composer: Composer,
        changed: Int,
    ) = lowered(composer) {
        TimelineRowContent(entry, hasDevice, { onOpen.call(entry) }, { onRemove.invoke() }, { onSendAgain.invoke() }) { label, text ->
            onCopy.call(label, text)
        }
    }

    /** One transfer: cancel, pause, resume and accept take its id. */
    @JvmStatic
    fun TransferRow(
        transfer: Transfer,
        deviceName: String,
        onCancel: Function1<*, *>,
        onPause: Function1<*, *>,
        onResume: Function1<*, *>,
        onAccept: Function1<*, *>,
        composer: Composer,
        changed: Int,
    ) = lowered(composer) {
        TransferRowContent(transfer, deviceName, { onCancel.call(it) }, { onPause.call(it) }, { onResume.call(it) }, { onAccept.call(it) })
    }

    /** LocalSend peers; [onOpen] gets a peer's id and alias. */
    @JvmStatic
    fun LocalSendCard(peers: List<*>, onRefresh: Function0<*>, onOpen: Function2<*, *, *>, composer: Composer, changed: Int) =
        lowered(composer) {
            LocalSendCardContent(peers.filterIsInstance<app.solravan.core.LocalSendPeer>(), { onRefresh.invoke() }) { peer ->
                onOpen.call(peer.id, peer.alias)
            }
        }

    /** The PC files sheet: [onList] (path, result), [onDownload] (path, name, saved uri), [onDismiss]. */
    @JvmStatic
    fun PcFilesSheet(
        device: Device,
        onList: Function2<*, *, *>,
        onDownload: Function3<*, *, *, *>,
        onDismiss: Function0<*>,
        composer: Composer,
        changed: Int,
    ) = lowered(composer) {
        PcFilesSheetContent(
            device,
            onList = { path, result -> onList.call(path, result) },
            onDownload = { path, name, saved -> onDownload.call(path, name, saved) },
            onDismiss = { onDismiss.invoke() },
        )
    }
}

/** Runs [content] on [composer], as a lowered composable call does. */
internal fun lowered(composer: Composer, content: @Composable () -> Unit) = composer.compose(content)

@Suppress("UNCHECKED_CAST")
internal fun Function1<*, *>.call(a: Any?): Any? = (this as (Any?) -> Any?).invoke(a)

@Suppress("UNCHECKED_CAST")
internal fun Function2<*, *, *>.call(a: Any?, b: Any?): Any? = (this as (Any?, Any?) -> Any?).invoke(a, b)

@Suppress("UNCHECKED_CAST")
internal fun Function3<*, *, *, *>.call(a: Any?, b: Any?, c: Any?): Any? = (this as (Any?, Any?, Any?) -> Any?).invoke(a, b, c)

/** A 24 dp line icon: [pathData] stroked [strokeWidth] wide with round caps and joins, on a 24 × 24 grid. */
fun softContinuousVector(name: String, pathData: String, strokeWidth: Float): ImageVector =
    ImageVector.Builder(name, 24.dp, 24.dp, 24f, 24f)
        .addPath(
            addPathNodes(pathData),
            stroke = SolidColor(Color.Black),
            strokeLineWidth = strokeWidth,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
        )
        .build()
