/*
 * Calls PcMirrorView again with every captured argument, taking the composer from the first
 * argument; the second argument is ignored.
 */
package app.solravan.android.ui.remote

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.ui.Modifier

import app.solravan.android.core.Core

// Restarts PcMirrorView on recomposition
class PcMirrorViewKtExternalSyntheticLambda39(
    val id: String,
    val name: String,
    val core: Core,
    val modifier: Modifier,
    val enabled: Boolean,
    val onAction: Function1<*, *>,
    val label: String,
    val onClose: Function0<*>,
    val scale: Float?,
    val onChange: Function1<*, *>,
    val changed: Int,
    defaults: Int
) : (Any?, Any?) -> Any? {
    /**
     * Kept as a Short and widened back with toInt, so PcMirrorView receives the constructor's
     * defaults narrowed to 16 bits.
     */
    val defaults: Short = defaults.toShort()

    override fun invoke(o: Any?, o1: Any?): Any? {
        val composer = o as GapComposer
        // Bit 1 is forced on in the stored changed flags before updateChangedFlags derives the
        // flags for the new run.
        val updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed or 1)
        PcMirrorView(
            id, name, core, modifier, enabled, onAction, label, onClose, scale, onChange,
            composer, updateChangedFlags, defaults.toInt()
        )
        return Unit
    }
}
