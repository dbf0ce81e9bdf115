/*
 * Holds a Modifier and a boolean. When invoked with a composer, it calls one of three composables
 * chosen by classId: ExpandCollapseIcon, DefaultCursorHandle or LevelMeter. The first constructor
 * always fixes classId to 1 and reads the flag as true for any nonzero Int. The second constructor
 * stores every value as given.
 */
package app.solravan.android.ui.remote

import androidx.compose.foundation.text.DefaultCursorHandle
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.ui.Modifier
import app.solravan.android.ui.recorder.LevelMeter

class PcMirrorViewLambda63 : Function2<Any?, Any?, Any?> {
    val classId: Byte
    val modifier: Modifier
    val flag: Boolean

    constructor(modifier: Modifier, changed: Int, flag: Int) {
        classId = 1
        this.modifier = modifier
        this.flag = flag != 0
    }

    constructor(flag: Boolean, modifier: Modifier, changed: Int, classId: Byte) {
        this.classId = classId
        this.flag = flag
        this.modifier = modifier
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val flagBit = if (flag) 1 else 0
        val composer = p1 as GapComposer
        // Any classId other than 0 or 1 falls through to LevelMeter. The second argument is never
        // read, and Unit is returned in every case.
        when (classId.toInt()) {
            0 -> ExpandCollapseIcon(flagBit != 0, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(7))
            1 -> DefaultCursorHandle(modifier, composer, RecomposeScopeImplKt.updateChangedFlags(1), flagBit)
            else -> LevelMeter(flagBit != 0, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(49))
        }
        return Unit
    }
}
