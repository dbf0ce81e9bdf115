/*
 * Dispatches on kind to either annotate a semantics node or return an edited Appearance copy, so
 * arg must match the branch. Semantics kinds cast arg to SemanticsPropertyReceiver and return
 * Unit, while copy kinds cast it to Appearance and return the new value. A mismatched arg throws
 * ClassCastException.
 */
package app.solravan.android.ui.remote

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import app.solravan.android.ui.theme.Appearance

// Shared body for several small lambdas: most set a content description,
// 13 and 14 also mark the node as a button, 18 to 20 replace one text value of an Appearance.
class PcMirrorViewLambda6(
    val message: String,
    val kind: Byte
) : (Any?) -> Any {
    override fun invoke(arg: Any?): Any {
        return when (kind.toInt()) {
            // Role.Button makes accessibility services announce the node as a button.
            13, 14 -> {
                val receiver = arg as SemanticsPropertyReceiver
                receiver.role = Role.Button
                receiver.contentDescription = message
                Unit
            }
            // Keeps every value but the third, which becomes message, and the fourth, which is
            // forced to false.
            18 -> {
                val appearance = arg as Appearance
                appearance.copy(
                    appearance.component1(),
                    appearance.component2(),
                    message,
                    false,
                    appearance.component5(),
                    appearance.component6()
                )
            }
            // Replaces only the first value with message, keeping the other five.
            19 -> {
                val appearance = arg as Appearance
                appearance.copy(
                    message,
                    appearance.component2(),
                    appearance.component3(),
                    appearance.component4(),
                    appearance.component5(),
                    appearance.component6()
                )
            }
            20 -> {
                val appearance = arg as Appearance
                appearance.copy(
                    appearance.component1(),
                    message,
                    appearance.component3(),
                    appearance.component4(),
                    appearance.component5(),
                    appearance.component6()
                )
            }
            else -> {
                // All other kinds, including 5 to 9 used by PcMirrorViewLambda55, end here and set
                // only the description.
                val receiver = arg as SemanticsPropertyReceiver
                receiver.contentDescription = message
                Unit
            }
        }
    }
}
