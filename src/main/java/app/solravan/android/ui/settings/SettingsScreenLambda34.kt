package app.solravan.android.ui.settings

import androidx.compose.runtime.Composer
import app.solravan.android.SolravanApplication
import app.solravan.android.core.CoreState
import app.solravan.android.ui.compose

/**
 * Body of the notifications (variant 0) and control (any other variant) settings sections, as
 * SettingsScreenLambda21 hands them to Section.
 */
class SettingsScreenLambda34(private val state: CoreState, private val variant: Byte) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        composer.compose {
            if (variant.toInt() == 0) {
                val context = androidx.compose.ui.platform.LocalContext.current
                NotificationsSectionBody(state.notificationAccess) {
                    (context.applicationContext as SolravanApplication).core.refreshNotificationAccess()
                }
            } else {
                ControlSectionBody()
            }
        }
    }
}
