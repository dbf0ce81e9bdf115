/*
 * One Function3 class holds three composable content lambdas, and the byte classId picks which one
 * runs. Each instance keeps up to five captured values in slot0 to slot4, and the branch casts
 * them back; p2 is the composer and p3 is the change mask. Every branch asks the composer whether
 * to run and otherwise skips to the end of its group.
 */
package app.solravan.android.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.res.StringResources_androidKt
import app.solravan.R
import app.solravan.android.core.Core
import app.solravan.android.core.CoreState
import app.solravan.android.core.Device
import app.solravan.android.ui.home.TransfersCard
import app.solravan.android.ui.remote.PcMirrorMath
import app.solravan.android.ui.remote.RemoteMode
import app.solravan.android.ui.settings.Section
import app.solravan.android.ui.settings.SettingsScreenKt

/** Several composable lambdas sharing one class; [classId] selects the body that runs. */
class MainActivityKtLambda45(
  val slot0: Any?,
  val slot1: Any?,
  val slot2: Any?,
  val slot3: Any?,
  val slot4: Any?,
  val classId: Byte,
) : Function3<Any?, Any?, Any?, Any?> {

  /**
   * Builds the settings-section lambda (classId 2) and moves settingsNav into slot2, because the
   * else branch reads state from slot0 and settingsNav from slot2.
   */
  constructor(settingsNav: MutableState<*>, state: CoreState, onUseThisDevice: Function0<*>,
      onClearServer: Function1<*, *>, onRefresh: Function1<*, *>) :
      this(state, onUseThisDevice, settingsNav, onClearServer, onRefresh, 2)

  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
    // Any classId other than 0 or 1 runs the settings-section branch.
    return when (classId.toInt()) {
      0 -> {
        val device = slot0 as Device
        val core = slot1 as Core
        val state = slot2 as MutableState<*>
        val scaleState = slot3 as State<*>
        val modeState = slot4 as State<*>
        val values = p1 as PaddingValues
        val composer = p2 as GapComposer
        var changed = p3 as Int
        // When the mask does not already cover the padding argument, the composer compares the
        // padding itself and adds the result to the mask before the skip check.
        if ((changed and 6) == 0) {
          changed = changed or if (composer.changed(values)) 4 else 2
        }
        if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
          // Scale and mode are read from snapshot states here, so changes to them recompose this
          // lambda.
          val scale = (scaleState.value as Number).toFloat()
          val mode = modeState.value as RemoteMode?
          val modifier = Modifier.fillMaxSize().padding(values)
          // The remembered close lambda is reused across recompositions and rebuilt only when
          // state changes or nothing has been stored yet.
          val stateChanged = composer.changed(state)
          var rememberedLambda = composer.rememberedValue()
          if (stateChanged || rememberedLambda == Composer.Empty) {
            rememberedLambda = MainActivityKtLambda68(state, 0)
            composer.updateRememberedValue(rememberedLambda)
          }
          PcMirrorMath.RemoteScreen(device, core, scale, rememberedLambda as Function0<Unit>, modifier, mode,
              composer, 0)
        } else {
          composer.skipToGroupEnd()
        }
        Unit
      }
      1 -> {
        val state = slot0 as CoreState
        val onStartFirstRun = slot1 as Function1<Any?, Any?>
        val onUseThisDevice = slot2 as Function1<Any?, Any?>
        val onSaveServer = slot3 as Function1<Any?, Any?>
        val onClearServer = slot4 as Function1<Any?, Any?>
        val composer = p2 as GapComposer
        val changed = p3 as Int
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
          // Passes the four callbacks straight through, and p1 is ignored in this branch.
          TransfersCard(state, onStartFirstRun, onUseThisDevice, onSaveServer, onClearServer, composer, 0)
        } else {
          composer.skipToGroupEnd()
        }
        Unit
      }
      else -> {
        val settingsNav = slot2 as MutableState<*>
        val state = slot0 as CoreState
        val onUseThisDevice = slot1 as Function0<Any?>
        val onClearServer = slot3 as Function1<Any?, Any?>
        val onRefresh = slot4 as Function1<Any?, Any?>
        val composer = p2 as GapComposer
        val changed = p3 as Int
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
          // The photos section is expanded only when the settings navigation state holds the
          // string photos. Its body shows photo access first, then storage access, both taken from
          // the current core state.
          Section(StringResources_androidKt.stringResource(R.string.settings_photos, composer, 0),
              (settingsNav.value as String?) == "photos",
              { c: Composer, _: Int ->
                  SettingsScreenKt.PhotosAccess(state.photoAccess, state.photoPartialAccess, onUseThisDevice, c, 0)
                  SettingsScreenKt.StorageAccess(state.storageAllFilesAccess, state.storageSafFolders, onClearServer, onRefresh, c, 0)
              },
              composer, 384, 0)
        } else {
          composer.skipToGroupEnd()
        }
        Unit
      }
    }
  }
}
