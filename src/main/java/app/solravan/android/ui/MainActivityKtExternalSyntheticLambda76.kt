/*
 * Calls the captured one-argument callback with a fixed value chosen by classId: a Tab, a
 * RemoteMode, a Boolean, RelayEdit.REMOVE, or WalkthroughStep.PowerLevel for every other id.
 */
package app.solravan.android.ui

import app.solravan.android.ui.remote.RemoteMode
import app.solravan.android.ui.walkthrough.WalkthroughStep
import app.solravan.core.RelayEdit

/** Passes a fixed value to the captured callback; [classId] selects the value. */
class MainActivityKtExternalSyntheticLambda76(
    private val callback: Function1<Any?, Any?>,
    private val classId: Byte,
) : Function0<Unit> {

    override fun invoke() {
        when (classId.toInt()) {
            // The callback must accept the type of the value its classId passes; nothing is
            // checked here before the call.
            0 -> callback.invoke(Tab.Home)
            1 -> callback.invoke(Tab.Settings)
            2 -> callback.invoke(RemoteMode.Screen)
            3 -> callback.invoke(RemoteMode.Touchpad)
            4 -> callback.invoke(true)
            5 -> callback.invoke(false)
            6 -> callback.invoke(RelayEdit.REMOVE)
            else -> callback.invoke(WalkthroughStep.PowerLevel)
        }
    }
}
