/*
 * Keeps a Compose state in step with the system power-save mode on each broadcast, reading false
 * when there is no PowerManager.
 */
package app.solravan.android.ui.theme

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.PowerManager
import androidx.compose.runtime.MutableState

internal class HiveCombPowerSaverReceiver(
  private val power: PowerManager?,
  private val saving: MutableState<Boolean>,
) : BroadcastReceiver() {
  override fun onReceive(context: Context, intent: Intent) {
    saving.value = power?.isPowerSaveMode == true
  }
}
