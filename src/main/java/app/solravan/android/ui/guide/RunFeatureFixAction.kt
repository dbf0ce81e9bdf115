/*
 * Shows the pairing notification and tries to start elevated access; if start returns false it
 * opens developer options, or the main settings screen. Either way, onAccessChanged is called
 * afterwards.
 */
package app.solravan.android.ui.guide

import android.content.Context
import android.content.Intent
import android.provider.Settings
import app.solravan.android.elevated.Elevated
import app.solravan.android.elevated.PairingNotification

internal suspend fun runFeatureFixAction(
    context: Context,
    onAccessChanged: () -> Unit,
) {
    PairingNotification.show(context)
    val started = Elevated.start()
    if (!started) {
        // Send the user to developer options, or to the main settings screen if that can't be opened.
        val fallback = Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        runCatching { context.startActivity(fallback) }
            .onFailure {
                // Reached only when developer options can't be opened; a failure here is also
                // swallowed, so the function still goes on.
                runCatching {
                    context.startActivity(Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
            }
    }
    onAccessChanged()
}
