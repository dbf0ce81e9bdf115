/*
 * Captures the arguments of a RailButton_EUb7tLY call and replays them whenever it is invoked with
 * a composer. It ignores the second argument and returns Unit.
 */
package app.solravan.android.ui.remote

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.RecomposeScopeImplKt

class PcMirrorViewLambda65(
    label: String,
    size: Float,
    selected: Boolean,
    description: String,
    onClick: Function0<Unit>,
    changed: Int,
    flag: Int
) : Function2<Any?, Any?, Any?> {
    val label: String = label
    val size: Float = size
    val selected: Boolean = selected
    val description: String = description
    val onClick: Function0<Unit> = onClick
    val `$changed`: Int = changed
    /**
     * Only the low eight bits of flag survive the conversion to Byte, and this byte is passed on
     * unchanged on each call.
     */
    val `$default`: Byte = flag.toByte()

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as GapComposer
        // The low bit of the stored changed value is always set before updateChangedFlags
        // transforms it.
        val updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(`$changed` or 1)
        RailButton_EUb7tLY(label, size, selected, description, onClick, composer, updateChangedFlags, `$default`)
        return Unit
    }
}
