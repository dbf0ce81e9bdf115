package app.solravan.android.elevated

import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.LocalColorScheme
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.ui.res.StringResources_androidKt

import app.solravan.R
import app.solravan.android.recorder.RecorderSession
import app.solravan.android.ui.desk.DeskClockDisplay
import app.solravan.android.ui.home.CloseQueueIcon
import app.solravan.android.ui.remote.ExpandCollapseIcon
import app.solravan.android.ui.settings.BankingPauseAccess

/**
 * Each instance is one of several fixed lambdas, picked by classId. Every branch casts p0 and p1
 * to the types it expects, so passing the wrong types throws ClassCastException.
 */
class ElevatedLambda2(val classId: Byte) : Function2<Any?, Any?, Any> {

  // The Int argument is ignored.
  constructor(unused: Int, classId: Byte) : this(classId)

  /**
   * Composable branches return Unit. Branches 3 and 18 return a Boolean telling whether two
   * RecorderSession values count as equal.
   */
  override operator fun invoke(p0: Any?, p1: Any?): Any {
    // classId is a Byte, so negative values and anything above 28 fall to the else branch.
    when (classId.toInt()) {
      0 -> {
        // Both arguments are cast, which checks that they are Strings, but they are never used.
        val channelId = p0 as String
        val packageName = p1 as String
        return Unit
      }
      1 -> {
        val composer = p0 as GapComposer
        val changed = p1 as Int
        // The body runs only when shouldExecute agrees. Otherwise skipToGroupEnd moves past this
        // group so the composer's slots stay aligned with the previous composition.
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
          TextKt.`Text-Nvy7gAk`(StringResources_androidKt.stringResource(R.string.continuity_camera_enhance, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
        } else {
          composer.skipToGroupEnd()
        }
        return Unit
      }
      2 -> {
        val composer = p0 as GapComposer
        val changed = p1 as Int
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
          TextKt.`Text-Nvy7gAk`(StringResources_androidKt.stringResource(R.string.pair_link_body, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
        } else {
          composer.skipToGroupEnd()
        }
        return Unit
      }
      3 -> {
        val previous = p0 as RecorderSession
        val current = p1 as RecorderSession
        // Elapsed time is compared in whole seconds, so ticks within one second count as no
        // change. For example, 1000 and 1999 ms both give 1 and are equal, while 999 and 1000 ms
        // give 0 and 1 and differ.
        return previous.active == current.active && previous.paused == current.paused && previous.pcId == current.pcId && previous.elapsedMs / 1000 == current.elapsedMs / 1000
      }
      4 -> {
        val composer = p0 as GapComposer
        val changed = p1 as Int
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
          IconKt.`Icon-ww6aTOc`(PainterResources_androidKt.painterResource(R.drawable.ic_back, composer, 0), StringResources_androidKt.stringResource(R.string.action_back, composer, 0), null, 0L, composer, 8, 12)
        } else {
          composer.skipToGroupEnd()
        }
        return Unit
      }
      5 -> {
        val composer = p0 as GapComposer
        val changed = p1 as Int
        // This lambda emits nothing. It only skips its group when shouldExecute declines.
        if (!composer.shouldExecute(changed and 3 != 2, changed and 1)) {
          composer.skipToGroupEnd()
        }
        return Unit
      }
      6 -> {
        val composer = p0 as GapComposer
        val changed = p1 as Int
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
          IconKt.`Icon-ww6aTOc`(PainterResources_androidKt.painterResource(R.drawable.ic_skip_previous, composer, 0), StringResources_androidKt.stringResource(R.string.media_previous, composer, 0), SizeKt.`size-3ABfNKs`(Modifier, 18.0f), 0L, composer, 392, 8)
        } else {
          composer.skipToGroupEnd()
        }
        return Unit
      }
      7 -> {
        val composer = p0 as GapComposer
        val changed = p1 as Int
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
          IconKt.`Icon-ww6aTOc`(PainterResources_androidKt.painterResource(R.drawable.ic_skip_next, composer, 0), StringResources_androidKt.stringResource(R.string.media_next, composer, 0), SizeKt.`size-3ABfNKs`(Modifier, 18.0f), 0L, composer, 392, 8)
        } else {
          composer.skipToGroupEnd()
        }
        return Unit
      }
      8 -> {
        val composer = p0 as GapComposer
        val changed = p1 as Int
        // This branch has no shouldExecute check, and `changed` is not forwarded. DeskClockDisplay
        // always receives updateChangedFlags(1) and makes its own skip decision.
        DeskClockDisplay(RecomposeScopeImplKt.updateChangedFlags(1), composer)
        return Unit
      }
      9 -> {
        val composer = p0 as GapComposer
        val changed = p1 as Int
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
          TextKt.`Text-Nvy7gAk`(StringResources_androidKt.stringResource(R.string.guide_search_placeholder, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
        } else {
          composer.skipToGroupEnd()
        }
        return Unit
      }
      10 -> {
        val composer = p0 as GapComposer
        val changed = p1 as Int
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
          IconKt.`Icon-ww6aTOc`(PainterResources_androidKt.painterResource(R.drawable.ic_qr, composer, 0), StringResources_androidKt.stringResource(R.string.action_pair_new, composer, 0), null, 0L, composer, 8, 12)
        } else {
          composer.skipToGroupEnd()
        }
        return Unit
      }
      11 -> {
        val composer = p0 as GapComposer
        val changed = p1 as Int
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
          // Column node emitted by hand: title, spacer, subtitle.
          val policy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
          // The key hash, the composition locals and the modifier are read before the node starts,
          // so they describe this call site rather than the new node.
          val hashCode = composer.compositeKeyHashCode.hashCode()
          val map = composer.currentCompositionLocalMap
          val modifier = ComposedModifierKt.materializeModifier(composer, Modifier)
          // startReusableNode must be balanced by the end(true) call at the bottom of this branch.
          composer.startReusableNode()
          // The first composition creates a LayoutNode. Later passes reuse the node already stored
          // in the slot table.
          if (composer.inserting) {
            composer.createNode(LayoutNode.Constructor)
          } else {
            composer.useNode()
          }
          // The measure policy, locals and key hash are set before reconcile_impl and the modifier
          // after it. Case 14 uses the same order, so keep the two cases in step if either
          // changes.
          Updater<ComposeUiNode>(composer).set(policy, ComposeUiNode.Companion.SetMeasurePolicy)
          Updater<ComposeUiNode>(composer).set(map, ComposeUiNode.Companion.SetResolvedCompositionLocals)
          Updater<ComposeUiNode>(composer).set(hashCode, ComposeUiNode.Companion.SetCompositeKeyHash)
          Updater<ComposeUiNode>(composer).reconcile(ComposeUiNode.Companion.ApplyOnDeactivatedNodeAssertion)
          Updater<ComposeUiNode>(composer).set(modifier, ComposeUiNode.Companion.SetModifier)
          // Children emitted between useNode/createNode and end(true) become children of this
          // column, in this order.
          TextKt.`Text-Nvy7gAk`(StringResources_androidKt.stringResource(R.string.clipboard_history_title, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
          SpacerKt.Spacer(SizeKt.`height-3ABfNKs`(Modifier, 4.0f), composer, 0)
          val subtitle = StringResources_androidKt.stringResource(R.string.clipboard_history_subtitle, composer, 0)
          // The subtitle differs from the title only by reading bodySmall and onSurfaceVariant
          // from the current theme at this point.
          val bodySmall: TextStyle = (composer.consume(LocalTypography) as Typography).bodySmall
          TextKt.`Text-Nvy7gAk`(subtitle, null, (composer.consume(LocalColorScheme) as ColorScheme).onSurfaceVariant.value.toLong(), null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodySmall, composer, 0, 0, 131066)
          // This closes the node opened by startReusableNode. Leaving it out would leave the group
          // unbalanced.
          composer.endNode()
        } else {
          composer.skipToGroupEnd()
        }
        return Unit
      }
      12 -> {
        val composer = p0 as GapComposer
        val changed = p1 as Int
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
          IconKt.`Icon-ww6aTOc`(PainterResources_androidKt.painterResource(R.drawable.ic_refresh, composer, 0), StringResources_androidKt.stringResource(R.string.action_refresh, composer, 0), SizeKt.`size-3ABfNKs`(Modifier, 20.0f), 0L, composer, 392, 8)
        } else {
          composer.skipToGroupEnd()
        }
        return Unit
      }
      13 -> {
        val composer = p0 as GapComposer
        val changed = p1 as Int
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
          val icon: ImageVector = CloseQueueIcon
          val description = StringResources_androidKt.stringResource(R.string.action_cancel, composer, 0)
          val tint = (composer.consume(LocalColorScheme) as ColorScheme).onSurfaceVariant.value.toLong()
          // The tint comes from the theme's onSurfaceVariant rather than being left at a default.
          IconKt.`Icon-ww6aTOc`(icon, description, SizeKt.`size-3ABfNKs`(Modifier, 18.0f), tint, composer, 384, 0)
        } else {
          composer.skipToGroupEnd()
        }
        return Unit
      }
      14 -> {
        val composer = p0 as GapComposer
        val changed = p1 as Int
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
          // Column node emitted by hand: title, spacer, subtitle.
          val policy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
          // The same hand-built column as case 11, with the timeline strings. The steps must run
          // in the same order.
          val hashCode = composer.compositeKeyHashCode.hashCode()
          val map = composer.currentCompositionLocalMap
          val modifier = ComposedModifierKt.materializeModifier(composer, Modifier)
          composer.startReusableNode()
          if (composer.inserting) {
            composer.createNode(LayoutNode.Constructor)
          } else {
            composer.useNode()
          }
          Updater<ComposeUiNode>(composer).set(policy, ComposeUiNode.Companion.SetMeasurePolicy)
          Updater<ComposeUiNode>(composer).set(map, ComposeUiNode.Companion.SetResolvedCompositionLocals)
          Updater<ComposeUiNode>(composer).set(hashCode, ComposeUiNode.Companion.SetCompositeKeyHash)
          Updater<ComposeUiNode>(composer).reconcile(ComposeUiNode.Companion.ApplyOnDeactivatedNodeAssertion)
          Updater<ComposeUiNode>(composer).set(modifier, ComposeUiNode.Companion.SetModifier)
          TextKt.`Text-Nvy7gAk`(StringResources_androidKt.stringResource(R.string.timeline_title, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
          SpacerKt.Spacer(SizeKt.`height-3ABfNKs`(Modifier, 4.0f), composer, 0)
          val subtitle = StringResources_androidKt.stringResource(R.string.timeline_subtitle, composer, 0)
          val bodySmall: TextStyle = (composer.consume(LocalTypography) as Typography).bodySmall
          TextKt.`Text-Nvy7gAk`(subtitle, null, (composer.consume(LocalColorScheme) as ColorScheme).onSurfaceVariant.value.toLong(), null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodySmall, composer, 0, 0, 131066)
          // This closes the column node started above.
          composer.endNode()
        } else {
          composer.skipToGroupEnd()
        }
        return Unit
      }
      15 -> {
        val composer = p0 as GapComposer
        val changed = p1 as Int
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
          TextKt.`Text-Nvy7gAk`(StringResources_androidKt.stringResource(R.string.timeline_filter_all, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
        } else {
          composer.skipToGroupEnd()
        }
        return Unit
      }
      16 -> {
        val composer = p0 as GapComposer
        val changed = p1 as Int
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
          IconKt.`Icon-ww6aTOc`(PainterResources_androidKt.painterResource(R.drawable.ic_refresh, composer, 0), StringResources_androidKt.stringResource(R.string.action_refresh, composer, 0), null, 0L, composer, 8, 12)
        } else {
          composer.skipToGroupEnd()
        }
        return Unit
      }
      17 -> {
        val composer = p0 as GapComposer
        val changed = p1 as Int
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
          IconKt.`Icon-ww6aTOc`(PainterResources_androidKt.painterResource(R.drawable.ic_back, composer, 0), StringResources_androidKt.stringResource(R.string.action_back, composer, 0), null, 0L, composer, 8, 12)
        } else {
          composer.skipToGroupEnd()
        }
        return Unit
      }
      18 -> {
        val previous = p0 as RecorderSession
        val current = p1 as RecorderSession
        // This is the same comparison as case 3 with markers added, so a marker change counts as a
        // difference even within the same second.
        return previous.active == current.active && previous.paused == current.paused && previous.pcId == current.pcId && previous.markers == current.markers && previous.elapsedMs / 1000 == current.elapsedMs / 1000
      }
      19 -> {
        val composer = p0 as GapComposer
        val changed = p1 as Int
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
          // Cases 19 to 21 differ only in the Boolean passed to ExpandCollapseIcon. Case 19 passes
          // false, and cases 20 and 21 pass true.
          ExpandCollapseIcon(false, null, composer, 6)
        } else {
          composer.skipToGroupEnd()
        }
        return Unit
      }
      20 -> {
        val composer = p0 as GapComposer
        val changed = p1 as Int
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
          ExpandCollapseIcon(true, null, composer, 6)
        } else {
          composer.skipToGroupEnd()
        }
        return Unit
      }
      21 -> {
        val composer = p0 as GapComposer
        val changed = p1 as Int
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
          ExpandCollapseIcon(true, null, composer, 6)
        } else {
          composer.skipToGroupEnd()
        }
        return Unit
      }
      22 -> {
        val composer = p0 as GapComposer
        val changed = p1 as Int
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
          IconKt.`Icon-ww6aTOc`(PainterResources_androidKt.painterResource(R.drawable.ic_back, composer, 0), StringResources_androidKt.stringResource(R.string.action_back, composer, 0), null, 0L, composer, 8, 12)
        } else {
          composer.skipToGroupEnd()
        }
        return Unit
      }
      23 -> {
        val composer = p0 as GapComposer
        val changed = p1 as Int
        // Cases 23 to 27 are empty content lambdas like case 5.
        if (!composer.shouldExecute(changed and 3 != 2, changed and 1)) {
          composer.skipToGroupEnd()
        }
        return Unit
      }
      24 -> {
        val composer = p0 as GapComposer
        val changed = p1 as Int
        if (!composer.shouldExecute(changed and 3 != 2, changed and 1)) {
          composer.skipToGroupEnd()
        }
        return Unit
      }
      25 -> {
        val composer = p0 as GapComposer
        val changed = p1 as Int
        if (!composer.shouldExecute(changed and 3 != 2, changed and 1)) {
          composer.skipToGroupEnd()
        }
        return Unit
      }
      26 -> {
        val composer = p0 as GapComposer
        val changed = p1 as Int
        if (!composer.shouldExecute(changed and 3 != 2, changed and 1)) {
          composer.skipToGroupEnd()
        }
        return Unit
      }
      27 -> {
        val composer = p0 as GapComposer
        val changed = p1 as Int
        if (!composer.shouldExecute(changed and 3 != 2, changed and 1)) {
          composer.skipToGroupEnd()
        }
        return Unit
      }
      28 -> {
        val composer = p0 as GapComposer
        val changed = p1 as Int
        // Like case 8, this calls BankingPauseAccess with no skip check and with fixed flags
        // instead of `changed`.
        BankingPauseAccess(RecomposeScopeImplKt.updateChangedFlags(1), composer)
        return Unit
      }
      else -> {
        // Every unlisted classId ends up here, including negative bytes, so an unknown id renders
        // the banking pick title.
        val composer = p0 as GapComposer
        val changed = p1 as Int
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
          TextKt.`Text-Nvy7gAk`(StringResources_androidKt.stringResource(R.string.banking_pick_title, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
        } else {
          composer.skipToGroupEnd()
        }
        return Unit
      }
    }
  }
}
