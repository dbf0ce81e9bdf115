package app.solravan.android.ui.webcam

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.solravan.android.core.Device
import app.solravan.android.ui.compose

// Item contents the Home screen's PC pages put in their lists (as composable lambdas).

/** The header row of a PC page: back and the PC's name and status dot ([variant] as in [WebcamScreenKtExternalSyntheticLambda25]). */
class WebcamScreenHeaderLambda(
    private val onBack: Function0<*>,
    private val device: Device,
    private val variant: Byte,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        composer.compose { WebcamScreenKtExternalSyntheticLambda25({ onBack() }, device, variant).invoke(scope) }
    }
}

/** The permission prompt of a PC page ([variant] 0 camera, else microphone). */
class WebcamScreenPermissionBannerLambda(
    private val device: Device,
    private val launcher: ManagedActivityResultLauncher<*, *>,
    private val requestState: MutableState<*>,
    private val variant: Byte,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        composer.compose { WebcamScreenKtExternalSyntheticLambda26(device, launcher, requestState, variant).invoke(scope) }
    }
}
