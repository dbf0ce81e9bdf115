package app.solravan.android.ui.home

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.format.DateUtils
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.solravan.R
import app.solravan.android.core.Core
import app.solravan.android.core.CoreState
import app.solravan.android.core.fetchTimelinePage
import app.solravan.core.Link
import app.solravan.core.TimelineEntry
import app.solravan.core.TimelineKind
import app.solravan.core.TimelinePage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * What the timeline's "View all" dialog shows: the [search] text, the kind and device filters,
 * the entries loaded so far and whether more can load; [queryPage] fetches a page of entries.
 */
class TimelineDialogLoad(
    val search: MutableState<String>,
    val kindFilter: MutableState<TimelineKind?>,
    val deviceFilter: MutableState<String?>,
    val pagedEntries: MutableState<List<TimelineEntry>>,
    val hasMore: MutableState<Boolean>,
    private val loadPage: suspend (TimelineKind?, String?, String?, UInt) -> TimelinePage?,
) {
    suspend fun queryPage(kind: TimelineKind?, device: String?, query: String?, offset: UInt): TimelinePage? =
        loadPage(kind, device, query, offset)

    /** Appends the next page for the same search and filters. */
    suspend fun loadMore() {
        val kind = kindFilter.value
        val device = deviceFilter.value
        val query = search.value.trim().ifEmpty { null }
        val before = pagedEntries.value
        val page = queryPage(kind, device, query, before.size.toUInt())
        if (pagedEntries.value !== before || kindFilter.value != kind || deviceFilter.value != device ||
            search.value.trim().ifEmpty { null } != query
        ) return
        pagedEntries.value = before + page?.items.orEmpty()
        hasMore.value = page?.hasMore ?: false
    }
}

/** The timeline's pages as [TimelineDialog] loads them from [this] core. */
fun Core.timelinePages(): suspend (TimelineKind?, String?, String?, UInt) -> TimelinePage? =
    { kind, peer, query, offset -> fetchTimelinePage(kind, peer, query, offset) }

/**
 * The inputs of a scan preview: the source bitmap ([kindFilter]), the camera mode
 * ([deviceFilter]) and whether a preview is wanted ([pagedEntries]); [sendFolder] makes the
 * preview from the source, [hasMore] and [previewState], and [queryPage] receives it.
 */
class TimelineDialogPreviewLoad(
    val kindFilter: State<Bitmap?>,
    val deviceFilter: State<String>,
    val pagedEntries: State<Boolean>,
    val hasMore: Any?,
    val previewState: Any?,
    val sendFolder: (Bitmap, Any?, Any?) -> Bitmap?,
    val queryPage: MutableState<Bitmap?>,
)

/** Decodes the preview image of a timeline row. */
class TimelineRowDecode {
    fun previewBitmap(bytes: ByteArray): Bitmap? = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
}

/**
 * The timeline's "View all" dialog: search, kind filter, the entries by day with load more, and
 * each row's open, remove, send again and copy; [onClear] removes every entry. Parameters are
 * typed as its lowered caller ([TimelineDialogLambda]) passes them: [loadPage] is a
 * `suspend (TimelineKind?, String?, String?, UInt) -> TimelinePage?`.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun TimelineDialog(
    state: CoreState,
    loadPage: Any,
    onOpen: Function1<*, *>,
    onRemove: Function1<*, *>,
    onSendAgain: Function1<*, *>,
    onDismiss: () -> Unit,
    onCopy: Function2<*, *, *>,
    onClear: () -> Unit,
) {
    val load = remember {
        TimelineDialogLoad(
            mutableStateOf(""), mutableStateOf(null), mutableStateOf(null), mutableStateOf(state.timeline),
            mutableStateOf(state.timelineHasMore), loadPage as suspend (TimelineKind?, String?, String?, UInt) -> TimelinePage?,
        )
    }
    val scope = rememberCoroutineScope()
    LaunchedEffect(load.search.value, load.kindFilter.value, state.timeline) {
        with(state) { load.invoke() }
    }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.timeline_title)) },
        text = {
            Column {
                OutlinedTextField(
                    load.search.value, { load.search.value = it }, Modifier.fillMaxWidth(),
                    label = { Text(stringResource(R.string.timeline_search)) }, singleLine = true,
                )
                androidx.compose.foundation.layout.Row {
                    FilterChip(load.kindFilter.value == null, { load.kindFilter.value = null }, { Text(stringResource(R.string.timeline_filter_all)) })
                    for (kind in listOf(TimelineKind.FILE, TimelineKind.CLIP, TimelineKind.LINK)) {
                        FilterChip(load.kindFilter.value == kind, { load.kindFilter.value = kind }, { Text(kind.name.lowercase().replaceFirstChar { it.uppercase() }) })
                    }
                }
                val entries = load.pagedEntries.value
                if (entries.isEmpty()) {
                    val query = load.search.value.trim()
                    CardBody(if (query.isEmpty()) stringResource(R.string.timeline_empty) else stringResource(R.string.timeline_no_match, query))
                }
                LazyColumn(Modifier.heightIn(max = 420.dp)) {
                    timelineRows(entries, state, onOpen, onRemove, onSendAgain, onCopy)
                    if (load.hasMore.value) {
                        item { OutlinedButton({ scope.launch { load.loadMore() } }, Modifier.fillMaxWidth()) { Text(stringResource(R.string.timeline_action_load_more)) } }
                    }
                }
            }
        },
        confirmButton = { SlotButton(`ComposableSingletons$HomeScreenKt`.`lambda$286471615`, text = true, onClick = onDismiss) },
        dismissButton = { SlotButton(`ComposableSingletons$HomeScreenKt`.`_lambda$_1960605950`, text = true) { onClear(); onDismiss() } },
    )
}

/** The rows of [entries], each day opened by its header. */
private fun LazyListScope.timelineRows(
    entries: List<TimelineEntry>,
    state: CoreState,
    onOpen: Function1<*, *>,
    onRemove: Function1<*, *>,
    onSendAgain: Function1<*, *>,
    onCopy: Function2<*, *, *>,
) {
    var previous: String? = null
    for (entry in entries) {
        val day = DateUtils.getRelativeTimeSpanString(entry.timestamp, System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS).toString()
        if (day != previous) item("day_${entry.id}", "day_header") { TimelineDayHeader(day) }
        previous = day
        item(entry.id, "timeline_row") {
            TimelineRowContent(entry, state.device(entry.deviceId) != null, { onOpen.call(entry) }, { onRemove.call(entry.id) }, { onSendAgain.call(entry) }) { label, text ->
                onCopy.call(label, text)
            }
        }
    }
}

@Composable
private fun TimelineDayHeader(day: String) =
    Text(day, style = MaterialTheme.typography.labelLarge, modifier = Modifier.fillMaxWidth())

/** A day header of the timeline, as a lowered item; [index] is the first row of that day. */
class HomeScreenLambda181(private val index: Int, private val day: String) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) = lowered(composer) { TimelineDayHeader(day) }
}

/**
 * "Load more" below the timeline rows: appends the next page that [loadPage] returns for the
 * [kind], [device] and [search] filters to [entries], and updates [hasMore].
 */
class HomeScreenLambda183(
    private val scope: CoroutineScope,
    private val loadPage: Function5<*, *, *, *, *, *>,
    private val kind: MutableState<*>,
    private val device: MutableState<*>,
    private val search: MutableState<*>,
    private val entries: MutableState<*>,
    private val hasMore: MutableState<*>,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(item: LazyItemScope, composer: Composer, changed: Int) = lowered(composer) {
        OutlinedButton({
            scope.launch {
                TimelineDialogLoad(
                    search as MutableState<String>, kind as MutableState<TimelineKind?>, device as MutableState<String?>,
                    entries as MutableState<List<TimelineEntry>>, hasMore as MutableState<Boolean>,
                    loadPage as suspend (TimelineKind?, String?, String?, UInt) -> TimelinePage?,
                ).loadMore()
            }
        }, Modifier.fillMaxWidth()) { Text(stringResource(R.string.timeline_action_load_more)) }
    }
}

/** The "offline" notice of a device screen, shown while [device] is not online ([classId] 1: the recorder's). */
class HomeScreenLambda209(private val device: app.solravan.android.core.Device, private val classId: Byte) :
    Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(item: LazyItemScope, composer: Composer, changed: Int) = lowered(composer) {
        if (device.link !is Link.Online) CardBody(stringResource(R.string.pc_files_offline))
    }
}
