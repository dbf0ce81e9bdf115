package app.solravan.android.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.solravan.R
import app.solravan.android.SolravanApplication
import app.solravan.android.ui.theme.SolravanTheme

/**
 * Full-screen "your phone is ringing" screen, shown over the lock screen while a PC rings this
 * phone. Stop ends the ringing; the screen closes itself once nothing rings any more.
 */
class RingActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val app = application as SolravanApplication
        val core = app.core
        val preferences = Preferences(this)
        setContent {
            val appearance by preferences.appearance.collectAsStateWithLifecycle()
            val state by core.state.collectAsStateWithLifecycle()
            val peer = state.ringingPeer
            LaunchedEffect(peer) {
                if (peer == null) finish()
            }
            SolravanTheme(appearance) {
                Surface(color = MaterialTheme.colorScheme.background) {
                    Column(
                        modifier = Modifier.fillMaxSize().padding(32.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        val name = peer?.let { state.nameOf(it) }?.takeIf { it.isNotEmpty() }
                        Text(
                            text = if (name != null) {
                                stringResource(R.string.ringing_title, name)
                            } else {
                                stringResource(R.string.ringing_title_unknown)
                            },
                            style = MaterialTheme.typography.headlineSmall,
                            textAlign = TextAlign.Center,
                        )
                        Spacer(Modifier.height(32.dp))
                        Button(onClick = {
                            core.stopRinging()
                            finish()
                        }) { Text(stringResource(R.string.ring_stop)) }
                    }
                }
            }
        }
    }

    companion object {
        /** Starts the ring screen from outside an activity task. */
        fun intent(context: Context): Intent = app.solravan.android.ui.intent(context)
    }
}
