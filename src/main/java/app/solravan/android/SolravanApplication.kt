package app.solravan.android

import android.app.Application
import app.solravan.android.core.Core
import app.solravan.android.update.AppUpdater
import app.solravan.android.update.ReleaseManifest

/** The app process: owns the one [Core] and starts it with the process. */
class SolravanApplication : Application() {
    lateinit var core: Core
        private set

    /** The app's self-updater; its releases come from [ReleaseManifest] (address in the updater's preferences). */
    val updater: AppUpdater by lazy {
        val prefs = getSharedPreferences("updater", MODE_PRIVATE)
        AppUpdater(this, prefs, ReleaseManifest(this, prefs)::fetchLatest)
    }

    override fun onCreate() {
        super.onCreate()
        // Elevated mode keeps the application context before the core's start asks it to reconnect.
        app.solravan.android.elevated.Elevated.init(this)
        core = Core(this)
        core.start()
    }
}
