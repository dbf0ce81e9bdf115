/*
 * Renders a permission prompt as a full-width column padded by 20, holding a title, a 4-high gap,
 * a body text naming the device, a 12-high gap and a button. The variant byte picks which strings
 * and which click action are used, and the two branches otherwise build the same layout step for
 * step. Each branch opens a layout node, sets its properties, emits the children and closes the
 * node, so the children become the column's content. The button's click action is stored in the
 * composition and is rebuilt only when its inputs change.
 */
package app.solravan.android.ui.webcam

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.ButtonKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.`GapComposer$$ExternalSyntheticLambda0`
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode

import app.solravan.R
import app.solravan.android.core.Device
import app.solravan.android.elevated.ElevatedClickAction
import app.solravan.android.ui.recorder.recorderPermissionButtonContent

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.foundation.layout.SpacerKt

/**
 * Acts as a composable body that the runtime invokes with a composer and change flags. All inputs
 * are fixed at construction, so every call reads them as they were captured.
 */
internal class PermissionPromptContent(
  private val device: Device,
  private val launcher: ManagedActivityResultLauncher<*, *>,
  private val requestState: MutableState<*>,
  /** 0 shows the webcam permission prompt, any other value the recorder one. */
  private val variant: Byte,
) : Function2<GapComposer, Int, Unit> {
  override fun invoke(composer: GapComposer, changed: Int) {
    // Sentinel that rememberedValue returns when nothing has been stored in the slot yet, used
    // below to detect the first pass.
    val empty = Composer.Companion.Empty
    val setModifier = ComposeUiNode.Companion.SetModifier
    val setCompositeKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
    val setResolvedCompositionLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
    val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
    val nodeConstructor = LayoutNode.Constructor
    val companion = Modifier.Companion
    when (variant.toInt()) {
      0 -> {
        // Runs the body unless the flags report unchanged inputs and skipping is allowed; for
        // example changed = 2 gives 2 and 3 = 2, so the composer may skip, while changed = 0 makes
        // it run.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
          val modifier = PaddingKt.`padding-3ABfNKs`(SizeKt.fillMaxWidth(companion, 1.0f), 20.0f)
          val measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Companion.Start, composer, 0)
          val hashCode = composer.compositeKeyHashCode.hashCode()
          val localMap = composer.currentCompositionLocalMap
          // Resolves any composed modifier elements against this composer before the node receives
          // the chain.
          val materialized = ComposedModifierKt.materializeModifier(composer, modifier)
          // Starts the column node; endNode below closes it, and each child emitted in between is
          // attached to it.
          composer.startReusableNode()
          // On first composition a fresh LayoutNode is created, and on recomposition the existing
          // node at this position is reused.
          if (composer.inserting) {
            composer.createNode(nodeConstructor)
          } else {
            composer.useNode()
          }
          // Keep this order in both branches: measure policy, locals and key hash first, then
          // reconcile, and the modifier last.
          Updater<ComposeUiNode>(composer).set(measurePolicy, setMeasurePolicy)
          Updater<ComposeUiNode>(composer).set(localMap, setResolvedCompositionLocals)
          Updater<ComposeUiNode>(composer).set(hashCode, setCompositeKeyHash)
          Updater<ComposeUiNode>(composer).reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
          Updater<ComposeUiNode>(composer).set(materialized, setModifier)
          val title = StringResources_androidKt.stringResource(R.string.webcam_permission_title, composer, 0)
          // Text styles come from the current typography and colors from the current color scheme,
          // so theme changes reach both texts on recomposition.
          val typographyLocal = TypographyKt.getLocalTypography()
          val titleMedium = (composer.consume(typographyLocal) as Typography).titleMedium
          val colorSchemeLocal = ColorSchemeKt.getLocalColorScheme()
          TextKt.`Text-Nvy7gAk`(
            title, null, (composer.consume(colorSchemeLocal) as ColorScheme).onSecondaryContainer.value.toLong(),
            null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleMedium, composer, 0, 0, 131066
          )
          SpacerKt.Spacer(SizeKt.`height-3ABfNKs`(companion, 4.0f), composer, 0)
          // The device name is the single format argument of the body string.
          val text = StringResources_androidKt.stringResource(
            R.string.webcam_permission_text,
            arrayOf<Any?>(device.name),
            composer, 0
          )
          val bodyMedium = (composer.consume(typographyLocal) as Typography).bodyMedium
          TextKt.`Text-Nvy7gAk`(
            text, null, (composer.consume(colorSchemeLocal) as ColorScheme).onSecondaryContainer.value.toLong(),
            null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyMedium, composer, 0, 0, 131066
          )
          SpacerKt.Spacer(SizeKt.`height-3ABfNKs`(companion, 12.0f), composer, 0)
          // Uses the non-short-circuit or so both change checks run every time; each check reads
          // and records its own slot, and skipping the second would misalign the slots read later.
          val inputsChanged = composer.changed(device) or composer.changedInstance(launcher)
          var onClick = composer.rememberedValue()
          // Rebuilds the click action on the first pass or when device or launcher changed, and
          // otherwise reuses the stored instance so Button receives the same lambda.
          if (inputsChanged || onClick === empty) {
            onClick = `GapComposer$$ExternalSyntheticLambda0`(device, launcher, requestState, 25.toByte())
            composer.updateRememberedValue(onClick)
          }
          ButtonKt.Button(
            onClick as Function0<Unit>, null, false, null, null, null, null, null, null,
            webcamPermissionButtonContent, composer, 805306368, 510
          )
          composer.endNode()
        } else {
          // Skipping keeps the column and its children exactly as they were last emitted.
          composer.skipToGroupEnd()
        }
      }
      else -> {
        // Same layout and spacing as the webcam branch, but with recorder strings and a different
        // click action.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
          val modifier = PaddingKt.`padding-3ABfNKs`(SizeKt.fillMaxWidth(companion, 1.0f), 20.0f)
          val measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Companion.Start, composer, 0)
          val hashCode = composer.compositeKeyHashCode.hashCode()
          val localMap = composer.currentCompositionLocalMap
          val materialized = ComposedModifierKt.materializeModifier(composer, modifier)
          composer.startReusableNode()
          if (composer.inserting) {
            composer.createNode(nodeConstructor)
          } else {
            composer.useNode()
          }
          Updater<ComposeUiNode>(composer).set(measurePolicy, setMeasurePolicy)
          Updater<ComposeUiNode>(composer).set(localMap, setResolvedCompositionLocals)
          Updater<ComposeUiNode>(composer).set(hashCode, setCompositeKeyHash)
          Updater<ComposeUiNode>(composer).reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
          Updater<ComposeUiNode>(composer).set(materialized, setModifier)
          val title = StringResources_androidKt.stringResource(R.string.recorder_permission_title, composer, 0)
          val typographyLocal = TypographyKt.getLocalTypography()
          val titleMedium = (composer.consume(typographyLocal) as Typography).titleMedium
          val colorSchemeLocal = ColorSchemeKt.getLocalColorScheme()
          TextKt.`Text-Nvy7gAk`(
            title, null, (composer.consume(colorSchemeLocal) as ColorScheme).onSecondaryContainer.value.toLong(),
            null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleMedium, composer, 0, 0, 131066
          )
          SpacerKt.Spacer(SizeKt.`height-3ABfNKs`(companion, 4.0f), composer, 0)
          val text = StringResources_androidKt.stringResource(
            R.string.recorder_permission_text,
            arrayOf<Any?>(device.name),
            composer, 0
          )
          val bodyMedium = (composer.consume(typographyLocal) as Typography).bodyMedium
          TextKt.`Text-Nvy7gAk`(
            text, null, (composer.consume(colorSchemeLocal) as ColorScheme).onSecondaryContainer.value.toLong(),
            null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyMedium, composer, 0, 0, 131066
          )
          SpacerKt.Spacer(SizeKt.`height-3ABfNKs`(companion, 12.0f), composer, 0)
          // Only the launcher is checked here, because the recorder click action is built without
          // the device.
          val launcherChanged = composer.changedInstance(launcher)
          var onClick = composer.rememberedValue()
          if (launcherChanged || onClick === empty) {
            onClick = ElevatedClickAction(launcher, requestState, 26.toByte())
            composer.updateRememberedValue(onClick)
          }
          ButtonKt.Button(
            onClick as Function0<Unit>, null, false, null, null, null, null, null, null,
            recorderPermissionButtonContent, composer, 805306368, 510
          )
          // Closes the node opened by startReusableNode above.
          composer.endNode()
        } else {
          composer.skipToGroupEnd()
        }
      }
    }
  }
}
