package app.solravan.android.ui.settings

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import app.solravan.android.ui.guide.GuideHighlightTarget
import kotlinx.coroutines.delay

/**
 * Highlight a Settings section ([GuideHighlightTarget]): opens its category,
 * pulses the section and scrolls to it.
 */
internal suspend fun highlightSettingsSection(
    target: GuideHighlightTarget?,
    onHighlightConsumed: () -> Unit,
    activeCategory: MutableState<String?>,
    pulsingSectionKey: MutableState<String?>,
    listState: LazyListState,
) {
    val target = target ?: return
    // Category, section key and list index to scroll to for each target.
    val (category, sectionKey, scrollIndex) = when (target) {
        // Indices count within the chosen category's list, so index 1 appears in each category.
        GuideHighlightTarget.SETTINGS_DEVICES -> Triple("devices", "devices", 1)
        // Permissions section keys.
        GuideHighlightTarget.SETTINGS_NOTIFICATIONS -> Triple("permissions", "notifications", 1)
        GuideHighlightTarget.SETTINGS_CONTROL -> Triple("permissions", "control", 2)
        GuideHighlightTarget.SETTINGS_BACKGROUND -> Triple("permissions", "background", 3)
        GuideHighlightTarget.SETTINGS_CALLS_CONTACTS -> Triple("permissions", "calls_contacts", 4)
        GuideHighlightTarget.SETTINGS_PHOTOS_STORAGE -> Triple("permissions", "photos", 5)
        // Features section keys.
        GuideHighlightTarget.SETTINGS_CLIPBOARD -> Triple("features", "clipboard", 1)
        GuideHighlightTarget.SETTINGS_LOCALSEND -> Triple("features", "localsend", 3)
        GuideHighlightTarget.SETTINGS_DATA_STORAGE -> Triple("features", "data_storage", 4)
        else -> null
    } ?: run { onHighlightConsumed(); return }
    activeCategory.value = category
    pulsingSectionKey.value = sectionKey
    // The highlight is consumed before any suspension, so cancelling during the delay, scroll or
    // pulse still leaves it consumed.
    onHighlightConsumed()
    // Give the category switch a beat to lay out before scrolling.
    delay(60)
    // A failed scroll is ignored; the pulse still runs.
    runCatching {
        listState.animateScrollToItem(scrollIndex)
    }
    // Pulse for ~2.2s, then clear it unless another section has taken over.
    delay(2200)
    if (pulsingSectionKey.value == sectionKey) pulsingSectionKey.value = null
}
