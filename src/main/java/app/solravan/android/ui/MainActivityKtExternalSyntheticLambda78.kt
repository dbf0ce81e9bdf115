/*
 * Re-invokes one of two dock composables with the arguments saved at construction, so the
 * composition can rerun it later with a new composer. The two public constructors store their
 * arguments in shared generic fields, and invoke reads them back with the matching casts for that
 * classId.
 */
package app.solravan.android.ui

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.graphics.Color
import app.solravan.android.ui.theme.GlassBackdrop

/** Recomposition entry for the bottom dock (classId 0) or one dock tab pill (classId 1). */
class MainActivityKtExternalSyntheticLambda78 private constructor(
    private val classId: Byte,
    private val first: Any?,
    private val second: Any?,
    private val firstNumber: Int,
    private val secondNumber: Int,
    private val firstFlag: Boolean,
    private val secondFlag: Boolean,
    private val third: Any?,
) : Function2<Any?, Any?, Unit> {

    /**
     * The trailing Int is accepted but not stored; the tab, callback, two Ints, two flags and
     * backdrop go into the fields in order.
     */
    constructor(
        tab: Tab,
        function: Function1<*, *>,
        i: Int,
        i1: Int,
        z: Boolean,
        z1: Boolean,
        backdrop: GlassBackdrop,
        @Suppress("UNUSED_PARAMETER") i2: Int,
    ) : this(0.toByte(), tab, function, i, i1, z, z1, backdrop)

    /**
     * The fields are filled out of parameter order: the function goes to first, the label to
     * second, the color to third, and the second Int to secondNumber for the change flags.
     */
    constructor(
        z: Boolean,
        function: Function0<*>,
        i: Int,
        s: String,
        color: Color?,
        z1: Boolean,
        i1: Int,
    ) : this(1.toByte(), function, s, i, i1, z, z1, color)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composerArg: Any?, changedArg: Any?) {
        when (classId.toInt()) {
            0 -> {
                val composer = composerArg as GapComposer
                // The changed flags passed on are rebuilt from 1 alone, so no stored Int takes
                // part in them.
                FloatingBottomPillDock(
                    first as Tab,
                    second as Function1<Tab, Unit>,
                    firstNumber,
                    secondNumber,
                    firstFlag,
                    secondFlag,
                    third as GlassBackdrop,
                    composer,
                    updateChangedFlags(1),
                )
            }
            else -> {
                val composer = composerArg as GapComposer
                // The stored Int is combined with 1 before updateChangedFlags, so a stored 4
                // becomes 5.
                FloatingDockTabPill(
                    firstFlag,
                    first as Function0<Unit>,
                    firstNumber,
                    second as String,
                    third as Color?,
                    secondFlag,
                    composer,
                    updateChangedFlags(secondNumber or 1),
                )
            }
        }
    }
}
