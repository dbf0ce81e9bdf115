/*
 * Renders one row of a lazy list of choosable apps as a checkbox, the app icon and the app label,
 * and the whole row is the tap target. The checked state comes from whether the app's pkg is in
 * the shared selectedPkgs set. The row's click handler is an AppToggleClick built from that
 * checked state, the app and the same set.
 */
package app.solravan.android.ui.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.solravan.android.ui.settings.AppIcon
import app.solravan.android.ui.settings.AppToggleClick
import app.solravan.android.ui.settings.Choosable

/** A tappable app row with a checkbox, used to multi-select apps. */
class AppChoiceItem(
    private val items: List<Choosable>,
    private val selectedPkgs: MutableState<Set<String>>,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // index must lie within items, or the lookup throws.
        val app = items[index]
        // Membership is tested by pkg alone, so two entries with the same pkg always show the same
        // checked state.
        val checked = app.pkg in selectedPkgs.value
        // The click handler is remembered with checked and app as keys, so it is rebuilt with the
        // current checked value each time that value changes.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .clickable(onClick = remember(checked, app) { AppToggleClick(checked, app, selectedPkgs) })
                    .padding(vertical = 4.dp),
        ) {
            // onCheckedChange is null, so the checkbox takes no taps of its own and every toggle
            // goes through the row's clickable.
            Checkbox(checked = checked, onCheckedChange = null)
            AppIcon(app.icon)
            Text(text = app.label, modifier = Modifier.padding(start = 12.dp))
        }
    }
}
