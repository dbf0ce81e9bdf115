package app.solravan.android.ui.watch

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.core.app.NotificationManagerCompat
import app.solravan.android.SolravanApplication
import app.solravan.android.ui.Preferences
import app.solravan.android.ui.theme.SolravanTheme
import app.solravan.core.WatchFileOffer

/**
 * Watch viewer for a PC. The target (PC, player, title and an optional offered file) is built from
 * the launching [Intent]'s extras; the activity finishes right away when they are missing.
 */
class WatchActivity : ComponentActivity() {
    /**
     * Held as Compose state so a target swapped in by onNewIntent recomposes WatchScreen with the
     * new PC.
     */
    val targetState: MutableState<WatchTarget?> = mutableStateOf(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Draw edge-to-edge.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // Only non-null targets are ever stored, so the !! inside setContent holds.
        targetState.value = parseTarget(intent) ?: run {
            finish()
            return
        }
        // Opening the viewer clears this PC's "watch" notification.
        targetState.value?.let { runCatching { NotificationManagerCompat.from(this).cancel("watch", it.pcId.hashCode()) } }
        val core = (application as SolravanApplication).core
        val preferences = Preferences(this)
        setContent {
            SolravanTheme {
                WatchScreen(
                    core,
                    preferences,
                    targetState.value!!,
                    onExit = { finish() },
                )
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Re-launched while already open: update the target in place and clear that PC's notification.
        setIntent(intent)
        // An intent missing the required extras is ignored and the current target stays shown.
        val t = parseTarget(intent) ?: return
        targetState.value = t
        runCatching { NotificationManagerCompat.from(this).cancel("watch", t.pcId.hashCode()) }
    }

    data class WatchTarget(val pcId: String, val pcName: String, val player: String, val title: String?, val file: WatchFileOffer?) {
    }

    companion object {
        @JvmStatic
        fun parseTarget(intent: Intent?): WatchTarget? {
            // watch_pc and watch_player are required. The PC name falls back to an empty string,
            // and the title is optional.
            val pcId = intent?.getStringExtra("watch_pc") ?: return null
            val player = intent.getStringExtra("watch_player") ?: return null
            val pcName = intent.getStringExtra("watch_pc_name") ?: ""
            val title = intent.getStringExtra("watch_title")
            val fileName = intent.getStringExtra("watch_file_name")
            // A file offer exists only when watch_file_name is present. Size and position default
            // to 0, so a name alone offers the file from the start.
            val file = fileName?.let {
                WatchFileOffer(it, intent.getLongExtra("watch_file_size", 0).toULong(), intent.getLongExtra("watch_file_position", 0).toULong())
            }
            return WatchTarget(pcId, pcName, player, title, file)
        }
    }
}
