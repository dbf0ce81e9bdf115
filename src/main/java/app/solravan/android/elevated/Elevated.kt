package app.solravan.android.elevated

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build

import app.solravan.android.core.attachElevatedInputBlocked

import kotlinx.coroutines.launch

/**
 * [BroadcastReceiver] for the elevated attach broadcast carrying a `port`
 * and a `token` extra.
 *
 * On API 34+ the broadcast is only accepted when it was sent from the shell
 * uid (2000) or root (0). The port must lie in 1..65535 and the token must
 * match [ShizukuShellRules.TOKEN]; otherwise the broadcast is ignored.
 */
class AttachReceiver : android.content.BroadcastReceiver() {
    override fun onReceive(context: android.content.Context, intent: Intent) {
        if (Build.VERSION.SDK_INT >= 34) {
            // Below API 34 the sender uid is not checked at all.
            val uid = sentFromUid
            // shell uid or root uid
            if (uid != 2000 && uid != 0) return
        }
        // A missing port defaults to 0 and is rejected by the range check.
        val port = intent.getIntExtra("port", 0)
        // A missing token is replaced so that matches is given a non-null String.
        val token = intent.getStringExtra("token") ?: ""
        if (port !in 1..65535 || !ShizukuShellRules.TOKEN.matches(token)) return
        // Hand the pending result to the coroutine so the broadcast
        // outlives onReceive.
        val pending = goAsync()
        // The application context is captured because the work continues after onReceive returns.
        val app = context.applicationContext
        Elevated.scope.launch { attachElevatedInputBlocked(app, port, token, pending) }
    }
}
