/*
 * Renders one of five Compose layouts from a single two-argument function object, choosing the
 * layout by kind. Each constructor packs its arguments into the same six untyped slots, which mean
 * different things for each kind, and fixes kind. invoke later casts the slots back to the types
 * that kind implies and draws the matching layout. The object must be built with the constructor
 * that matches the layout. It must then be invoked from composition with a Composer as the first
 * argument and an Int as the second, or the casts fail at run time.
 */
package app.solravan.android.ui.desk

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.solravan.R
import app.solravan.android.core.Core
import app.solravan.android.core.CoreState
import app.solravan.android.core.Device
import app.solravan.android.ui.home.previewBitmapCache
import app.solravan.android.ui.watch.FileWatchView
import app.solravan.android.ui.watch.LocalPlayback
import app.solravan.core.ClipboardHistoryEntry
import app.solravan.core.ClipboardItemKind
import app.solravan.core.WatchFileOffer

// Composable content shared by several screens; [kind] selects what is drawn:
// 0 the desk screen, 1 a notice card, 2 a clipboard history entry,
// 3 a storage access request, anything else the file watch view.
class DeskScreenLambda : Function2<Any?, Any?, Any?> {
    /**
     * Fixed at construction and never changes, so every composition of one object takes the same
     * branch. Values 0 and above 3 can only come from the general constructor, which takes kind as
     * an argument; the other constructors hard-code 1, 2 or 3.
     */
    val kind: Byte
    /**
     * Which type each of these slots holds depends only on the constructor used, and invoke casts
     * on that assumption. A mismatched slot throws ClassCastException on first composition, not at
     * construction.
     */
    val subject: Any?
    val detail: Any?
    val payload: Any?
    val action: () -> Unit
    val extra: Any?
    val trailing: Any?

    constructor(
        label: String,
        entry: ClipboardHistoryEntry,
        loadPreview: suspend (ClipboardHistoryEntry) -> ImageBitmap?,
        onPrimary: () -> Unit,
        onSecondary: () -> Unit,
        onRemove: () -> Unit,
    ) {
        // Clipboard entry card: action becomes the copy button, extra the share button and
        // trailing the delete button, while payload keeps the preview loader for image entries.
        kind = 2
        subject = label
        detail = entry
        payload = loadPreview
        action = onPrimary
        extra = onSecondary
        trailing = onRemove
    }

    /**
     * General form used for the desk screen (kind 0) and the file watch view (any kind outside 1
     * to 3), which read the slots back in the same order they are stored here.
     */
    constructor(
        subject: Any?,
        detail: Any?,
        payload: Any?,
        action: () -> Unit,
        extra: () -> Unit,
        modifier: Modifier,
        changed: Int,
        kind: Byte,
    ) {
        this.kind = kind
        this.subject = subject
        this.detail = detail
        this.payload = payload
        this.action = action
        this.extra = extra
        // The modifier lands in trailing, where both the kind 0 branch and the file watch branch
        // read it back as the layout modifier.
        trailing = modifier
    }

    constructor(
        title: String,
        description: String,
        onPrimary: () -> Unit,
        primaryLabel: String,
        onSecondary: () -> Unit,
        secondaryLabel: String,
    ) {
        // Notice card: the primary action goes into action, but its label goes into payload, and
        // the secondary action and label go into extra and trailing.
        kind = 1
        subject = title
        detail = description
        action = onPrimary
        payload = primaryLabel
        extra = onSecondary
        trailing = secondaryLabel
    }

    constructor(
        deviceName: String,
        onRequest: (String) -> Unit,
        path: String,
        state: CoreState,
        context: Context,
        onDismiss: () -> Unit,
    ) {
        // Storage access request: onRequest sits in payload and is later called with the path
        // stored in detail, and onDismiss becomes action, which drives the dismiss button.
        kind = 3
        subject = deviceName
        payload = onRequest
        detail = path
        extra = state
        trailing = context
        action = onDismiss
    }

    /**
     * Builds the content lambda anew on every call and runs it at once with the caller's Composer
     * and Int, so this object can stand wherever a composable taking those two arguments is
     * expected.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val content: @Composable () -> Unit = {
            when (kind.toInt()) {
                // Kind 0 forwards all six slots to DeskScreen in stored order, reading trailing as
                // its Modifier.
                0 -> DeskScreen(
                    subject as Device,
                    detail as Core,
                    payload as ((String) -> Unit),
                    action,
                    extra as (() -> Unit),
                    trailing as Modifier,
                )
                1 -> {
                    // The casts run inside composition, so a slot built with the wrong types fails
                    // here when the card is first drawn.
                    val title = subject as String
                    val description = detail as String
                    val primaryLabel = payload as String
                    val secondaryAction = extra as (() -> Unit)
                    val secondaryLabel = trailing as String
                    Column(
                        modifier = Modifier.fillMaxWidth().padding(20.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        // Read from the theme here because the drawBehind lambda runs in the draw
                        // phase, outside composition, where MaterialTheme can't be read.
                        val accent = MaterialTheme.colorScheme.tertiary
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(10.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // A 10dp spacer whose only content is a filled circle in the accent
                            // color, centred with a radius of half its size, so it shows as a
                            // 5dp-radius dot beside the text.
                            Spacer(Modifier.size(10.dp).drawBehind { drawCircle(accent) })
                            // weight(1f) gives the text column the width left after the dot and
                            // spacing, so a long description wraps instead of pushing past the
                            // row.
                            Column(Modifier.weight(1f)) {
                                Text(
                                    title,
                                    color = MaterialTheme.colorScheme.onTertiaryContainer,
                                    style = MaterialTheme.typography.titleMedium,
                                )
                                Spacer(Modifier.height(2.dp))
                                Text(
                                    description,
                                    color = MaterialTheme.colorScheme.onTertiaryContainer.copy(alpha = 0.85f),
                                    style = MaterialTheme.typography.bodySmall,
                                )
                            }
                        }
                        // FlowRow moves the secondary button to a second line when both buttons
                        // don't fit side by side, keeping 8dp gaps in both directions.
                        FlowRow(
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                        ) {
                            Button(onClick = action) { Text(primaryLabel) }
                            TextButton(onClick = secondaryAction) { Text(secondaryLabel) }
                        }
                    }
                }
                2 -> {
                    val label = subject as String
                    val entry = detail as ClipboardHistoryEntry
                    // The loader is a suspend function, so it is called only from the produceState
                    // coroutine below and never directly during composition.
                    val loadPreview = payload as (suspend (ClipboardHistoryEntry) -> ImageBitmap?)
                    val secondaryAction = extra as (() -> Unit)
                    val removeAction = trailing as (() -> Unit)
                    Column(
                        modifier = Modifier.fillMaxWidth().padding(12.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        Text(
                            label,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.labelSmall,
                        )
                        // Text entries show at most four lines with an ellipsis, and image entries
                        // show a preview or a placeholder.
                        when (entry.kind) {
                            ClipboardItemKind.TEXT -> Text(
                                entry.text,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 4,
                                style = MaterialTheme.typography.bodyMedium,
                            )
                            ClipboardItemKind.IMAGE -> {
                                // Starts from the cached preview and loads the bitmap if it is missing.
                                val preview = produceState(previewBitmapCache.get(entry.id), entry.id) {
                                    value = loadPreview(entry)
                                }.value
                                // A null preview, either still loading with nothing cached or
                                // returned null by the loader, shows the same string resource as
                                // plain text instead of the image. A bitmap is scaled with Fit to
                                // full width and at most 120dp of height.
                                if (preview != null) {
                                    Image(
                                        preview,
                                        contentDescription = stringResource(R.string.clipboard_history_image),
                                        modifier = Modifier.fillMaxWidth().heightIn(max = 120.dp),
                                        contentScale = ContentScale.Fit,
                                    )
                                } else {
                                    Text(
                                        stringResource(R.string.clipboard_history_image),
                                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                                        style = MaterialTheme.typography.bodyMedium,
                                    )
                                }
                            }
                        }
                        // The action row maps action to copy, extra to share and trailing to
                        // delete, matching the clipboard constructor's slot order.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(6.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            FilledTonalButton(onClick = action) {
                                Text(stringResource(R.string.clipboard_history_copy))
                            }
                            TextButton(onClick = secondaryAction) {
                                Text(stringResource(R.string.clipboard_history_share))
                            }
                            // The weighted spacer takes all spare width, pushing delete to the far
                            // end, away from copy and share.
                            Spacer(Modifier.weight(1f))
                            TextButton(onClick = removeAction) {
                                Text(stringResource(R.string.clipboard_history_delete))
                            }
                        }
                    }
                }
                3 -> {
                    // deviceName fills a placeholder in both the title and body string resources,
                    // and only subject, detail, payload and action are read in this branch.
                    val deviceName = subject as String
                    val path = detail as String
                    val onRequest = payload as ((String) -> Unit)
                    Column(Modifier.fillMaxWidth().padding(20.dp)) {
                        Text(
                            stringResource(R.string.storage_request_title, deviceName),
                            color = MaterialTheme.colorScheme.onSecondaryContainer,
                            style = MaterialTheme.typography.titleMedium,
                        )
                        Spacer(Modifier.height(4.dp))
                        Text(
                            stringResource(R.string.storage_request_text, deviceName),
                            color = MaterialTheme.colorScheme.onSecondaryContainer,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                        Spacer(Modifier.height(12.dp))
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            // Allow hands the stored path back through onRequest, so the caller
                            // learns which path was approved, while dismiss just runs action.
                            Button(onClick = { onRequest(path) }) {
                                Text(stringResource(R.string.storage_request_allow))
                            }
                            OutlinedButton(onClick = action) {
                                Text(stringResource(R.string.storage_request_dismiss))
                            }
                        }
                    }
                }
                else -> FileWatchView(
                    subject as WatchFileOffer,
                    detail as ((String, Map<String, Boolean>) -> Unit),
                    payload as LocalPlayback,
                    action,
                    extra as (() -> Unit),
                    trailing as Modifier,
                )
            }
        }
        // A composable lambda is compiled to a (Composer, Int) function, so it runs on the caller's composer.
        (content as (Composer, Int) -> Unit)(p1 as Composer, p2 as Int)
        // The visible result is what the content emitted into the caller's composition, and the
        // Unit return only fills the Any? result type of Function2.
        return Unit
    }
}
