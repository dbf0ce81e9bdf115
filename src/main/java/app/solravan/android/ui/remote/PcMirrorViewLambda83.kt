/*
 * Semantics block that sets the content description and selected state on a node, and may also set
 * a role depending on classId. It sets no role for 0, Switch for 1 and RadioButton for any other
 * value. The two-argument constructor always yields classId 0, while the three-argument
 * constructor takes classId as given.
 */
package app.solravan.android.ui.remote

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected

class PcMirrorViewLambda83 : Function1<Any?, Any?> {
    val classId: Byte
    val `$label`: String
    val `$selected`: Boolean

    constructor(label: String, selected: Boolean) {
        classId = 0
        `$label` = label
        `$selected` = selected
    }

    constructor(selected: Boolean, label: String, classId: Byte) {
        this.classId = classId
        `$selected` = selected
        `$label` = label
    }

    override fun invoke(p1: Any?): Any? {
        val semanticsPropertyReceiver = p1 as SemanticsPropertyReceiver
        when (classId) {
            0.toByte() -> {
                semanticsPropertyReceiver.contentDescription = `$label`
                semanticsPropertyReceiver.selected = `$selected`
            }
            1.toByte() -> {
                semanticsPropertyReceiver.role = Role.Switch
                semanticsPropertyReceiver.selected = `$selected`
                semanticsPropertyReceiver.contentDescription = `$label`
            }
            else -> {
                // Any classId other than 0 or 1 is announced as a radio button, so an unexpected
                // id still receives a role.
                semanticsPropertyReceiver.role = Role.RadioButton
                semanticsPropertyReceiver.selected = `$selected`
                semanticsPropertyReceiver.contentDescription = `$label`
            }
        }
        return Unit
    }
}
