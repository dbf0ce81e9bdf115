/*
 * One Function0 serves three click handlers by casting its two untyped fields according to
 * classId, so fields paired with the wrong id fail with ClassCastException only when clicked.
 */
package app.solravan.android.ui.home

import androidx.compose.runtime.MutableState

import app.solravan.android.ui.guide.ResolvedGuideCard
import app.solravan.core.ClipboardHistoryEntry

/** Click action shared by several lists; [classId] selects which action runs. */
private class HomeScreenFileActionCallback(
    private var folderPath: Any,
    private var currentPathDelegate: Any,
    private var classId: Byte
) : Function0<Unit> {
    override fun invoke() {
        val first = folderPath
        val second = currentPathDelegate
        // Any id other than 0 or 1 flips the pin: an entry with pinned true reaches the callback
        // with false.
        when (classId.toInt()) {
            0 -> (second as MutableState<String>).value = first as String
            1 -> (second as MutableState<String>).value = (first as ResolvedGuideCard).id
            else -> (first as Function2<String, Boolean, Unit>).invoke(
                (second as ClipboardHistoryEntry).id,
                (second as ClipboardHistoryEntry).pinned.not()
            )
        }
    }
}
