/*
 * Calls SettingsScreen again with exactly the arguments it was built from. The constructor stores
 * thirty-seven values, and invoke passes them on in declaration order, followed by the composer
 * and updateChangedFlags(1). The class adds no logic of its own, so what SettingsScreen receives
 * depends only on what is stored here.
 */
@file:Suppress("EXPOSED_PARAMETER_TYPE")

package app.solravan.android.ui.settings

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier

import app.solravan.android.core.CoreState
import app.solravan.android.ui.guide.GuideHighlightTarget
import app.solravan.android.ui.theme.Appearance
import app.solravan.android.update.AppUpdater
import androidx.compose.runtime.RecomposeScopeImplKt

/**
 * Go by type and position, not by name. For example, coreState is a (Boolean) -> Unit while async
 * holds the CoreState. Many neighbouring fields share a type, such as the runs of () -> Unit and
 * (Boolean) -> Unit, so a swapped pair still compiles but connects a callback to the wrong
 * control.
 */
class SettingsScreenLambda12(
    @JvmField val async: CoreState,
    @JvmField val context: Appearance,
    @JvmField val onEvent: ((app.solravan.android.ui.Prefs) -> app.solravan.android.ui.Prefs) -> Unit,
    @JvmField val previous: Float,
    @JvmField val previousState: (Float) -> Unit,
    @JvmField val result: (String) -> Unit,
    @JvmField val classId: () -> Unit,
    @JvmField val list: () -> Unit,
    @JvmField val normalized: AppUpdater,
    @JvmField val compositeValue: (String, Boolean) -> Unit,
    @JvmField val compositePrevious: (String, Boolean) -> Unit,
    @JvmField val values: Set<String>,
    @JvmField val partials: (android.net.Uri, String) -> Unit,
    @JvmField val comparator: (android.net.Uri) -> Unit,
    @JvmField val previousValues: (String) -> Unit,
    @JvmField val result2: (Boolean) -> Unit,
    @JvmField val cacheKey: () -> Unit,
    @JvmField val source: Boolean,
    @JvmField val coreState: (Boolean) -> Unit,
    @JvmField val onSelect: Boolean,
    @JvmField val selectedLambda: (Boolean) -> Unit,
    @JvmField val id: Boolean,
    @JvmField val onMenuClick: (Boolean) -> Unit,
    @JvmField val onDismiss: (Int) -> Unit,
    @JvmField val menu: () -> Unit,
    @JvmField val menuValue: () -> Unit,
    @JvmField val result3: () -> Unit,
    @JvmField val bundleState: () -> Unit,
    @JvmField val onTap: () -> Unit,
    @JvmField val onValueChange: (Boolean) -> Unit,
    @JvmField val onSecondaryValueChange: (Boolean) -> Unit,
    @JvmField val onAction: () -> Unit,
    @JvmField val onSecondaryAction: () -> Unit,
    @JvmField val onTertiaryAction: () -> Unit,
    @JvmField val bundleValue: GuideHighlightTarget?,
    @JvmField val bundle: () -> Unit,
    @JvmField val content: Modifier,
    changed: Int,
) : Function2<GapComposer, Int, Unit> {
    override fun invoke(composer: GapComposer, changedFlags: Int) {
        // Argument order must match SettingsScreen's parameter list one to one. onEvent takes a
        // function from Prefs to Prefs, and bundleValue may be null and is forwarded unchanged.
        SettingsScreen(
            async,
            context,
            onEvent,
            previous,
            previousState,
            result,
            classId,
            list,
            normalized,
            compositeValue,
            compositePrevious,
            values,
            partials,
            comparator,
            previousValues,
            result2,
            cacheKey,
            source,
            coreState,
            onSelect,
            selectedLambda,
            id,
            onMenuClick,
            onDismiss,
            menu,
            menuValue,
            result3,
            bundleState,
            onTap,
            onValueChange,
            onSecondaryValueChange,
            onAction,
            onSecondaryAction,
            onTertiaryAction,
            bundleValue,
            bundle,
            content,
            composer,
            RecomposeScopeImplKt.updateChangedFlags(1),
        )
    }
}
