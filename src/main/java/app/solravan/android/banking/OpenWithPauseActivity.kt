package app.solravan.android.banking

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import app.solravan.android.SolravanApplication
import kotlinx.coroutines.launch

/**
 * Target of a pinned "open with pause" shortcut: pauses the connection at once (when the foreground
 * watch can later resume it), opens the banking app named by the extra "package" and closes.
 */
class OpenWithPauseActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val pkg = intent?.getStringExtra("package")
        if (pkg != null) {
            val app = application as SolravanApplication
            if (BankingPause.isReady(app) && !BankingPause.isPaused(app)) app.core.scope.launch { BankingPause.pause(app) }
            val launch = packageManager.getLaunchIntentForPackage(pkg)?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (launch != null) {
                runCatching { startActivity(launch) }.onFailure { Log.w("BankingPause", "couldn't open $pkg", it) }
            }
        }
        finish()
    }
}
