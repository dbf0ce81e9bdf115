package app.solravan.android.update

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.solravan.android.ui.compose

/** The update composables as the lowered callers name them: an explicit composer, a null modifier as the default. */
object UpdateCardKt {
    @JvmStatic
    fun CheckForUpdates(updater: AppUpdater, composer: Composer, changed: Int) {
        composer.compose { CheckForUpdates(updater) }
    }

    @JvmStatic
    fun UpdateCard(updater: AppUpdater, modifier: Modifier?, composer: Composer, changed: Int) {
        composer.compose { UpdateCard(updater, modifier ?: Modifier) }
    }
}
