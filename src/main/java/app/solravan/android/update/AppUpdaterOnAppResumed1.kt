package app.solravan.android.update

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * AppUpdater's background work on one [update], launched in [AppUpdater.scope]. classId 0 carries on
 * after the install permission was granted (installs the verified download still in the cache, or
 * downloads it again); any other classId downloads and installs. Failures end in the updater's state.
 */
class AppUpdaterOnAppResumed1(
    private val appUpdater: AppUpdater,
    private val update: AppUpdater.Update,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val classId: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (classId) {
            0 -> appUpdater.resume(update)
            else -> appUpdater.downloadLogged(update)
        }
    }
}
