package app.solravan.android.mirror

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import app.solravan.R
import app.solravan.android.ui.compose

/**
 * Slot content 25 to 29 of ComposableSingletons$HomeScreenKt. 25 is the label of the Home header's
 * guide button (HomeScreenLambda36): the guide's name. The first commit holds no content for 26 to
 * 29, which have no caller, so they draw nothing and let the composer skip.
 */
class `InputService$$ExternalSyntheticLambda4`(@JvmField val classId: Byte) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        composer as Composer
        if (!composer.shouldExecute(((changed as Int) and 17) != 16, changed and 1)) {
            composer.skipToGroupEnd()
        } else if (classId == 25.toByte()) {
            composer.compose { Text(stringResource(R.string.nav_guide_title)) }
        }
        return Unit
    }
}
