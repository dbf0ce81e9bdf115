package app.solravan.android

import android.app.Application
import app.solravan.android.core.Core

/** The app process: owns the one [Core] and starts it with the process. */
class SolravanApplication : Application() {
    lateinit var core: Core
        private set

    override fun onCreate() {
        super.onCreate()
        core = Core(this)
        core.start()
    }
}
