/*
 * Stores up to six arguments and a changed mask so the composer can call a composable again when
 * its scope is invalidated. invoke picks the composable by classId and casts each stored argument
 * back to that composable's parameter type. Id 0 re-runs TransferRow, id 1 re-runs FlowRow, and
 * every other id calls the stored ComposableLambdaImpl. An argument of the wrong type for its id
 * fails at the cast when invoked, not at construction.
 */
package app.solravan.android.ui.home

import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRowOverflow
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier

import app.solravan.core.Transfer
import androidx.compose.foundation.layout.FlowLayoutKt

internal class RecomposeCall private constructor(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val sixth: Any?,
    val changed: Int,
    val classId: Byte,
) : Function2<GapComposer, Int, Unit> {

    /**
     * This constructor always sets classId 2, so its arguments reach the ComposableLambdaImpl
     * branch.
     */
    constructor(lambda: ComposableLambdaImpl, text: String, flag: Boolean?, colors: ContextMenuColors, fifthArg: Any?, sixthArg: Any?, changedFlags: Int) : this(
        first = lambda,
        second = text,
        third = flag,
        fourth = colors,
        fifth = fifthArg,
        sixth = sixthArg,
        changed = changedFlags,
        classId = 2,
    )

    /**
     * Here the caller picks the id; the function argument lands in sixth, which ids 0 and 1 cast
     * to a callback or to the row content type.
     */
    constructor(firstArg: Any?, secondArg: Any?, thirdArg: Any?, fourthArg: Any?, fifthArg: Any?, function: Function<*>, changedFlags: Int, id: Byte) : this(
        first = firstArg,
        second = secondArg,
        third = thirdArg,
        fourth = fourthArg,
        fifth = fifthArg,
        sixth = function,
        changed = changedFlags,
        classId = id,
    )

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: GapComposer, flags: Int) {
        // classId selects which of the merged recompose calls runs
        when (classId.toInt()) {
            // Bit 1 is set in the stored mask before updateChangedFlags adjusts it for the re-run.
            0 -> HomeScreenKt.TransferRow(
                first as Transfer,
                second as String,
                third as Function1<Any?, Any?>,
                fourth as Function1<Any?, Any?>,
                fifth as Function1<Any?, Any?>,
                sixth as Function1<Any?, Any?>,
                composer,
                RecomposeScopeImplKt.updateChangedFlags(changed or 0x00000001)
            )
            // Both count arguments are fixed at Int.MAX_VALUE rather than stored, and fourth must
            // be a BiasAlignment.Vertical for the cast to pass.
            1 -> FlowLayoutKt.FlowRow(
                first as Modifier,
                second as Arrangement.Horizontal,
                third as Arrangement.Vertical,
                fourth as BiasAlignment.Vertical,
                Int.MAX_VALUE,
                Int.MAX_VALUE,
                fifth as FlowRowOverflow,
                sixth as Function3<androidx.compose.foundation.layout.FlowRowScope, androidx.compose.runtime.Composer, Int, Unit>,
                composer,
                RecomposeScopeImplKt.updateChangedFlags(changed or 0x00000001),
                0
            )
            else -> (first as ComposableLambdaImpl).invoke(second as String, third as Boolean?, fourth as ContextMenuColors, fifth, sixth, composer, RecomposeScopeImplKt.updateChangedFlags(changed) or 0x00000001)
        }
    }
}
