/*
 * Renders one shortcut entry of a lazy list as a full-width clickable surface, where each item is
 * a pair of a folder path and a display label. The tap handler is a PcFolderClick given that path
 * and the shared currentPath state. The label is drawn by ShortcutLabel.
 */
package app.solravan.android.ui.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role

/** Shortcut chip: tapping jumps to that folder. */
class PcFilesShortcutItem(
    private val items: List<Pair<String, String>>,
    private val currentPath: MutableState<String?>,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // The first element of the pair is the path and the second is the label; index must lie
        // within items.
        val (path, label) = items[index]
        // The handler is remembered with the state object and path as keys, so it is reused across
        // recompositions until either changes. Role.Button tells accessibility services that the
        // surface acts as a button.
        Surface(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .clickable(
                        role = Role.Button,
                        onClick = remember(currentPath, path) { PcFolderClick(path, currentPath) },
                    ),
            shape = MaterialTheme.shapes.large,
            color = MaterialTheme.colorScheme.surfaceContainerHigh,
            content = { ShortcutLabel(label) },
        )
    }
}
