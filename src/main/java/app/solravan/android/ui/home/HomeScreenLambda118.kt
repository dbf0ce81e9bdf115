/*
 * Fills a lazy list, passed in as the invoke argument, with keyed items in one of two layouts; the
 * constructor that was used sets classId, and classId picks the layout. Variant 0 walks the
 * timeline entries held in state, adding a day header whenever the day label changes and one row
 * per entry, then an optional trailing item while state1 is true. Variant 1 builds the recorder
 * screen: a header, banners for a missing permission or an offline device, the recorder card, and
 * a saved-recordings section when there are recordings. The fields are typed loosely so both
 * variants can share them, and invoke casts them back to the types its branch needs.
 */
package app.solravan.android.ui.home

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import app.solravan.android.core.Core
import app.solravan.android.core.CoreState
import app.solravan.android.core.Device
import app.solravan.android.ui.MainActivityTimelineRowLambda
import app.solravan.android.ui.recorder.RecorderScreenCardLambda
import app.solravan.android.ui.recorder.RecorderScreenKt
import app.solravan.android.ui.recorder.RecorderScreenSavedItemsLambda
import app.solravan.android.ui.theme.HiveCombSharedLambda
import app.solravan.android.ui.webcam.WebcamScreenHeaderLambda
import app.solravan.android.ui.webcam.WebcamScreenPermissionBannerLambda
import app.solravan.core.Link
import app.solravan.core.TimelineEntry
import kotlinx.coroutines.CoroutineScope

/**
 * invoke never changes the fields, so each call rebuilds every item from the current state values
 * and returns Unit.
 */
class HomeScreenLambda118 : Function1<Any?, Any?> {
    // Both variants share these fields; the second constructor stores the recorder screen's values in them.
    val classId: Byte
    val state: MutableState<*>
    /**
     * Holds the day labels in variant 0 and the Device in variant 1.
     */
    val list: Any
    val coreState: CoreState
    val function: Function<*>
    val function1: Any
    val function2: Any
    val function3: Any
    val state1: MutableState<*>
    val scope: Any
    val function4: Any
    val state2: MutableState<*>
    val state3: MutableState<*>
    val state4: MutableState<*>

    /**
     * Timeline variant: list supplies one day label per timeline entry, in the same order as the
     * entries in state; state1 gates the trailing item built from scope, function4 and state2 to
     * state4.
     */
    constructor(
        state: MutableState<*>,
        state1: MutableState<*>,
        state2: MutableState<*>,
        state3: MutableState<*>,
        state4: MutableState<*>,
        coreState: CoreState,
        list: List<*>,
        function: Function1<*, *>,
        function1: Function1<*, *>,
        function2: Function1<*, *>,
        function3: Function2<*, *, *>,
        function4: Function5<*, *, *, *, *, *>,
        scope: CoroutineScope
    ) {
        classId = 0
        this.state = state
        this.list = list
        this.coreState = coreState
        this.function = function
        this.function1 = function1
        this.function2 = function2
        this.function3 = function3
        this.state1 = state1
        this.scope = scope
        this.function4 = function4
        this.state2 = state2
        this.state3 = state3
        this.state4 = state4
    }

    /**
     * Recorder variant: device goes into list and core into function4. state5 is stored in
     * function3 and later passed to the card as the saved state, and state6 is stored in scope and
     * read as the list of saved recordings.
     */
    constructor(
        device: Device,
        function: Function0<*>,
        state: MutableState<*>,
        launcher: ManagedActivityResultLauncher<*, *>,
        state1: MutableState<*>,
        context: Context,
        state2: MutableState<*>,
        state3: MutableState<*>,
        state4: MutableState<*>,
        state5: MutableState<*>,
        state6: MutableState<*>,
        coreState: CoreState,
        core: Core
    ) {
        classId = 1
        list = device
        this.function = function
        this.state = state
        function1 = launcher
        this.state1 = state1
        function2 = context
        this.state2 = state2
        this.state3 = state3
        this.state4 = state4
        function3 = state5
        scope = state6
        this.coreState = coreState
        function4 = core
    }

    override fun invoke(p1: Any?): Any? {
        when (classId.toInt()) {
            0 -> {
                // Day labels are looked up by entry position, so this list must be at least as
                // long as the entry list; a shorter one throws IndexOutOfBoundsException at the
                // first entry past its end.
                val days = list as List<*>
                val function5 = function as Function1<*, *>
                val function6 = function2 as Function1<*, *>
                val function2 = function1 as Function1<*, *>
                val function3 = function3 as Function2<*, *, *>
                val scope6 = scope as CoroutineScope
                val function4 = function4 as Function5<*, *, *, *, *, *>
                val lazyListIntervalContent = p1 as LazyListIntervalContent
                var index = 0
                // Entries are read from state on each call, so the rows always match its current
                // value.
                val entries = state.value as List<*>
                val iterator = entries.iterator()
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    val nextIndex = index + 1
                    if (index < 0) {
                        throw ArithmeticException("Index overflow has happened.")
                        throw NullPointerException()
                    }
                    val item = next as TimelineEntry
                    val day = days.get(index) as String
                    // For index 0 there is no previous label, so previousDay is null and the first
                    // entry always gets a header. Example: days Mon, Mon, Tue give headers before
                    // entries 0 and 2 only.
                    val previousDay = if (index > 0) days.get(index - 1) as String? else null
                    // A header row starts each new day.
                    if (day != previousDay) {
                        // The day_ prefix gives the header a key separate from its row, which uses
                        // the bare id; the distinct content types keep header and row layouts from
                        // being reused for each other.
                        lazyListIntervalContent.item(
                            "day_${item.id}",
                            "day_header",
                            ComposableLambdaImpl(
                                -2035742670,
                                true,
                                HomeScreenLambda181(index, day)
                            ) as @Composable LazyItemScope.() -> Unit
                        )
                    }
                    // Every entry gets a row keyed by its id; the callbacks reach the row in field
                    // order function, function1, function2, function3.
                    lazyListIntervalContent.item(
                        item.id,
                        "timeline_row",
                        ComposableLambdaImpl(
                            -533474409,
                            true,
                            MainActivityTimelineRowLambda(
                                item,
                                coreState,
                                function5,
                                function2,
                                function6,
                                function3
                            )
                        ) as @Composable LazyItemScope.() -> Unit
                    )
                    index = nextIndex
                }
                // The trailing item has no key or content type, so the list keys it by position;
                // it is added after all rows, so it always sits at the end.
                if (state1.value as Boolean) {
                    lazyListIntervalContent.item(
                        content = ComposableLambdaImpl(
                            224785456,
                            true,
                            HomeScreenLambda183(scope6, function4, state2, state3, state4, state, state1)
                        ) as @Composable LazyItemScope.() -> Unit
                    )
                }
                return Unit
            }

            else -> {
                val device = list as Device
                val function0 = function as Function0<*>
                val launcher = function1 as ManagedActivityResultLauncher<*, *>
                val context = function2 as Context
                val savedState = function3 as MutableState<*>
                val recordingsState = scope as MutableState<*>
                val core = function4 as Core
                val content = p1 as LazyListIntervalContent
                // The header is always the first item of this layout.
                content.item(
                    "header",
                    "header",
                    ComposableLambdaImpl(
                        -2115404176,
                        true,
                        WebcamScreenHeaderLambda(function0, device, 1.toByte())
                    ) as @Composable LazyItemScope.() -> Unit
                )
                // A false state means the banner is shown; it gets the device, the launcher and
                // state1.
                val booleanValue = state.value as Boolean
                if (!booleanValue) {
                    content.item(
                        "mic_permission",
                        "permission_banner",
                        ComposableLambdaImpl(
                            -103988875,
                            true,
                            WebcamScreenPermissionBannerLambda(device, launcher, state1, 1.toByte())
                        ) as @Composable LazyItemScope.() -> Unit
                    )
                }
                // Any link that is not Link.Online, whatever its subtype, shows the offline
                // notice.
                if (device.link !is Link.Online) {
                    content.item(
                        "offline_notice",
                        "offline_banner",
                        ComposableLambdaImpl(
                            -1132150562,
                            true,
                            HomeScreenLambda209(device, 1.toByte())
                        ) as @Composable LazyItemScope.() -> Unit
                    )
                }
                // The card is always added and also gets state and state1, the same values the
                // permission banner uses.
                content.item(
                    "recorder_card",
                    "recorder_card",
                    ComposableLambdaImpl(
                        -1366971623,
                        true,
                        RecorderScreenCardLambda(
                            device,
                            context,
                            launcher,
                            state2,
                            state3,
                            state4,
                            state,
                            state1,
                            savedState
                        )
                    ) as @Composable LazyItemScope.() -> Unit
                )
                // The saved section appears only when the recordings list is non-empty; an empty
                // list leaves the card as the last item.
                if (!(recordingsState.value as List<*>).isEmpty()) {
                    content.item(
                        "saved_header",
                        "section_header",
                        RecorderScreenKt.savedHeaderContent
                    )
                    // The list is read once more and captured here; the key, content-type and item
                    // lambdas all index this same snapshot, so size and lookups stay consistent
                    // within one call.
                    val recordings = recordingsState.value as List<*>
                    // Key and content type lookups for each saved recording.
                    val keyLambda = HiveCombSharedLambda(17.toByte())
                    val contentTypeLambda = HiveCombSharedLambda(18.toByte())
                    val size = recordings.size
                    val itemKey = { i: Int -> keyLambda.invoke(recordings[i]) as Any }
                    val itemContentType = { i: Int -> contentTypeLambda.invoke(recordings[i]) }
                    val itemContent = RecorderScreenSavedItemsLambda(
                        recordings,
                        coreState,
                        device,
                        core,
                        state4,
                        state3
                    )
                    // Adds size entries; for each index i, the key and content type come from the
                    // recording at i through the two shared lambdas, and itemContent draws it.
                    content.items(
                        size,
                        itemKey,
                        itemContentType,
                        ComposableLambdaImpl(802480018, true, itemContent) as @Composable LazyItemScope.(Int) -> Unit
                    )
                }
                return Unit
            }
        }
    }
}
