/*
 * Renders one of two composables from the same class. The constructor used sets classId to 1 for
 * DoneStepContent with a CoreState, or to 0 for PhotosAccess with a click callback, and invoke
 * branches on that value.
 */
@file:Suppress("EXPOSED_PARAMETER_TYPE")

package app.solravan.android.ui.settings

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater

import app.solravan.android.core.CoreState
import app.solravan.android.ui.walkthrough.DoneStepContent
import androidx.compose.runtime.RecomposeScopeImplKt

class SettingsScreenLambda117 : Function2<GapComposer, Int, Unit> {
    @JvmField val classId: Byte
    @JvmField val context: Any
    @JvmField val flags: Boolean
    @JvmField val flags2: Boolean

    /**
     * classId 1 pairs with a CoreState in context. invoke casts context back based on classId, so
     * the two must stay in step.
     */
    constructor(state: CoreState, flags: Boolean, flags2: Boolean, changed: Int) {
        classId = 1
        context = state
        this.flags = flags
        this.flags2 = flags2
    }

    constructor(flags: Boolean, flags2: Boolean, onClick: () -> Unit, changed: Int) {
        classId = 0
        this.flags = flags
        this.flags2 = flags2
        context = onClick
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: GapComposer, changed: Int) {
        // Any nonzero classId takes the DoneStepContent branch. Both branches pass the two
        // booleans in the same order.
        if (classId.toInt() != 0) {
            DoneStepContent(
                context as CoreState,
                flags,
                flags2,
                composer,
                RecomposeScopeImplKt.updateChangedFlags(1),
            )
        } else {
            PhotosAccess(
                flags,
                flags2,
                context as () -> Unit,
                composer,
                RecomposeScopeImplKt.updateChangedFlags(1),
            )
        }
    }
}
