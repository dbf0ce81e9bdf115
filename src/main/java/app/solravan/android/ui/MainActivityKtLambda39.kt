/*
 * One Function1 class holds ten unrelated callback bodies, and the byte classId picks which one
 * runs. Each instance keeps up to four captured values in slot0 to slot3, and the matching branch
 * casts them back to their real types. The secondary constructors put their typed arguments into
 * the slots in the order their branch reads them, so a constructor and its branch must change
 * together. The bodies cover remote-mode selection, still-capture completion, infinite-transition
 * frames, mouse-wheel scroll animation, prefetch size collection, text input sessions, PC audio
 * level, recorder permission results, keeping the screen on, and a toggle that may prompt for
 * storage access.
 */
package app.solravan.android.ui

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.WindowManager
import androidx.camera.camera2.impl.StillCaptureRequestControl
import androidx.camera.camera2.impl.UseCaseCameraRequestControl
import androidx.camera.core.ImageCaptureException
import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.getDurationScale
import androidx.compose.foundation.`MutatorMutex$mutate$2`
import androidx.compose.foundation.gestures.MouseWheelScrollingLogic
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.`ScrollingLogic$nestedScrollScope$1`
import androidx.compose.foundation.gestures.isLowScrollingDelta
import androidx.compose.foundation.lazy.grid.LazyGridMeasureResult
import androidx.compose.foundation.lazy.layout.PrefetchHandleProvider
import androidx.compose.foundation.text.`CoreTextFieldKt$CoreTextField$lambda$18$0$$inlined$onDispose$1`
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.`FocusOwnerImpl$$ExternalSyntheticLambda1`
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputService
import androidx.compose.ui.text.input.TextInputSession
import app.solravan.android.core.Core
import app.solravan.android.core.CoreState
import app.solravan.android.core.Device
import app.solravan.android.recorder.RecorderService
import app.solravan.android.storage.PhoneStorage
import app.solravan.android.ui.home.HomeScreenKtLambda81
import app.solravan.android.ui.remote.RemoteMode
import app.solravan.android.ui.remote.RemoteScreenOnDispose
import java.util.concurrent.CancellationException
import app.solravan.android.recorder.RecorderService.Companion.start
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch

/** Several one-argument lambdas sharing one class; [classId] selects the body that runs. */
class MainActivityKtLambda39(
  val slot0: Any?,
  val slot1: Any?,
  val slot2: Any?,
  val slot3: Any?,
  val classId: Byte,
) : Function1<Any?, Any?> {

  /**
   * Builds the keep-screen-on callback (classId 8) and stores device first, then context, view and
   * core, because branch 8 reads them from those slots.
   */
  constructor(context: Context, view: View, core: Core, device: Device) :
      this(device, context, view, core, 8)

  /**
   * Builds the permission-result callback (classId 7) and puts context last, in slot3, where
   * branch 7 expects it.
   */
  constructor(context: Context, device: Device, state: MutableState<*>, startRequestedState: MutableState<*>) :
      this(device, state, startRequestedState, context, 7)

  /**
   * Builds the audio-level callback (classId 6), with core in slot2 and the last-sent level in
   * slot3.
   */
  constructor(core: Core, device: Device, levelState: MutableState<*>, sentLevelState: ParcelableSnapshotMutableIntState) :
      this(device, levelState, core, sentLevelState, 6)

  // Takes the first two slots in swapped order; the flag only tells this constructor apart.
  constructor(slot1: Any?, slot0: Any?, slot2: Any?, slot3: Any?, classId: Byte, swapped: Boolean) :
      this(slot0, slot1, slot2, slot3, classId)

  /**
   * Builds the prefetch-size callback (classId 4); the Int argument is not stored in any slot.
   */
  constructor(list: ArrayList<Int>?, ref: Ref.IntRef, list1: List<*>, i: Int, result: LazyGridMeasureResult) :
      this(list, ref, list1, result, 4)

  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: Any?): Any? {
    // Any classId outside 0 to 8 runs the final else branch, so new ids need their own branch
    // before it.
    return when (classId.toInt()) {
      0 -> {
        val device = slot0 as Device
        val state = slot1 as MutableState<Any?>
        val modeState = slot2 as MutableState<Any?>
        val deviceIdState = slot3 as MutableState<Any?>
        val mode = p1 as RemoteMode
        val id = device.id
        // Clears state before it writes the new mode and device id, so readers of state never see
        // the old value beside the new selection.
        state.value = null
        modeState.value = mode
        deviceIdState.value = id
        Unit
      }
      1 -> {
        val control = slot0 as StillCaptureRequestControl
        val deferred = slot1 as Deferred<*>
        val request = slot2 as StillCaptureRequestControl.CaptureRequest
        val requestControl = slot3 as UseCaseCameraRequestControl
        val e = p1 as Throwable?
        if (e is ImageCaptureException && e.imageCaptureError == 3) {
          control.threads.sequentialScope.launch(
            block = `MutatorMutex$mutate$2`(control, requestControl, request, null, 1)
          )
        } else {
          val result = request.result
          if (e != null) {
            if (e is CancellationException) {
              result.cancelInternal(e)
            } else {
              result.completeExceptionally(e)
            }
          } else {
            // Reached only when there is no throwable, and getCompleted throws unless the deferred
            // has already completed, so this callback must run after the deferred finishes.
            result.makeCompleting(deferred.getCompleted())
          }
        }
        Unit
      }
      2 -> {
        val state = slot1 as MutableState<*>
        val transition = slot0 as InfiniteTransition
        val durationScaleRef = slot2 as Ref.FloatRef
        val scope = slot3 as CoroutineScope
        val frameTimeNanos = p1 as Long
        // When the override state holds a value, that value is the play time and the frame clock
        // is ignored; otherwise the frame time is used.
        val overrideState = state.value as State<*>?
        val playTimeNanos = if (overrideState != null) (overrideState.value as Number).toLong() else frameTimeNanos
        val animations = transition._animations
        // Restart every animation when the clock starts or the duration scale changes.
        if (transition.startTimeNanos == Long.MIN_VALUE ||
            durationScaleRef.element != getDurationScale(scope.coroutineContext)) {
          transition.startTimeNanos = frameTimeNanos
          val content = animations.content
          val size = animations.size
          for (index in 0 until size) {
            (content[index] as InfiniteTransition.TransitionAnimationState<Any?, AnimationVector>)
                .startOnTheNextFrame = true
          }
          // Stores the scale it just read, so the restart above runs again only when the scale
          // differs from this stored value.
          durationScaleRef.element = getDurationScale(scope.coroutineContext)
        }
        val durationScale = durationScaleRef.element
        if (durationScale == 0f) {
          // Animations are disabled: jump straight to the targets.
          val content = animations.content
          val size = animations.size
          for (index in 0 until size) {
            val animationState = content[index] as InfiniteTransition.TransitionAnimationState<Any?, AnimationVector>
            // Each animation is set to its target and flagged to restart, so turning the scale
            // back on later starts it again from zero.
            animationState.value = animationState.animation.mutableTargetValue
            animationState.startOnTheNextFrame = true
          }
        } else {
          // Elapsed time is divided by the scale; for example, start 1,000,000 ns, frame 3,000,000
          // ns and scale 2 give a play time of 1,000,000 ns.
          val playTime = ((playTimeNanos - transition.startTimeNanos) / durationScale).toLong()
          val content = animations.content
          val size = animations.size
          var allFinished = true
          for (index in 0 until size) {
            val animationState = content[index] as InfiniteTransition.TransitionAnimationState<Any?, AnimationVector>
            var isFinished = animationState.isFinished
            if (!isFinished) {
              // Any animation that is still running clears refreshChildNeeded on this frame.
              transition.refreshChildNeeded = false
              if (animationState.startOnTheNextFrame) {
                animationState.startOnTheNextFrame = false
                // A flagged animation uses the current play time as its offset, so its own play
                // time starts at 0 on this frame.
                animationState.playTimeNanosOffset = playTime
              }
              val animationPlayTime = playTime - animationState.playTimeNanosOffset
              animationState.value = animationState.animation.getValueFromNanos(animationPlayTime)
              isFinished = animationState.animation.isFinishedFromNanos(animationPlayTime)
              animationState.isFinished = isFinished
            }
            if (!isFinished) {
              allFinished = false
            }
          }
          // The transition stays running while at least one animation is unfinished; an empty
          // animation list marks it as not running.
          transition.isRunning = !allFinished
        }
        Unit
      }
      3 -> {
        val consumedRef = slot0 as Ref.FloatRef
        val logic = slot1 as MouseWheelScrollingLogic
        val nestedScrollScope = slot2 as `ScrollingLogic$nestedScrollScope$1`
        val shouldCancel = slot3 as HomeScreenKtLambda81
        val scope = p1 as AnimationScope<*, *>
        // Delta is the part of the animated value not yet dispatched; for example, value 30 with
        // 10 already consumed gives 20.
        val delta = (scope.value as Number).toFloat() - consumedRef.element
        if (!isLowScrollingDelta(delta)) {
          // If the nested scroll leaves a non-negligible part of the delta unconsumed, the scroll
          // has hit a limit, so the animation stops without adding anything to consumedRef.
          if (!isLowScrollingDelta(delta - logic.dispatchMouseWheelScroll(nestedScrollScope, delta))) {
            scope.cancelAnimation()
            return Unit
          }
          consumedRef.element += delta
        }
        // The caller's predicate sees the running consumed total and may end the animation early.
        if (shouldCancel.invoke(consumedRef.element) as Boolean) {
          scope.cancelAnimation()
        }
        Unit
      }
      4 -> {
        val list = slot0 as ArrayList<Int>?
        val ref = slot1 as Ref.IntRef
        val list1 = slot2 as List<*>
        val result = slot3 as LazyGridMeasureResult
        val handle = p1 as PrefetchHandleProvider.HandleAndRequestImpl
        val precomposeHandle = handle.precomposeHandle
        // With no precompose handle the loop does not run, and 0 is recorded as the size.
        val placeablesCount = precomposeHandle?.placeablesCount ?: 0
        var mainAxisSize = 0
        for (index in 0 until placeablesCount) {
          val orientation = result.orientation
          val slotHandle = handle.precomposeHandle
          var packedSize = 0L
          if (slotHandle != null) {
            packedSize = slotHandle.getSize(index).packedValue
          }
          // Height sits in the low 32 bits, width in the high 32 bits.
          val axisSize = if (orientation == Orientation.Vertical) {
            packedSize and 0xffffffffL
          } else {
            packedSize shr 32
          }
          mainAxisSize += axisSize.toInt()
        }
        // Records one summed main-axis size per handle; a null list drops the value, but the
        // counter below still advances.
        list?.add(mainAxisSize)
        // The counter grows by one on each call and stops at list1's size.
        if (ref.element != list1.size) {
          ref.element++
        }
        Unit
      }
      5 -> {
        val state = slot0 as LegacyTextFieldState
        val service = slot1 as TextInputService
        val value = slot2 as TextFieldValue
        val imeOptions = slot3 as ImeOptions
        // A session starts only while the field has focus; the dispose effect is returned either
        // way.
        if (state.hasFocus) {
          val processor = state.processor
          val onValueChange = state.onValueChange
          val onImeActionPerformed = state.onImeActionPerformed
          // The edit-command lambda is built before the session exists, so it gets an empty ref
          // that is filled once startInput has returned and the session is created.
          val sessionRef = Ref.ObjectRef<Any?>()
          val onEditCommand = `FocusOwnerImpl$$ExternalSyntheticLambda1`(processor, onValueChange, sessionRef, 9)
          val platformTextInputService = service.platformTextInputService
          platformTextInputService.startInput(value, imeOptions, onEditCommand, onImeActionPerformed)
          val session = TextInputSession(service, platformTextInputService)
          // The new session is stored both as the service's current session and on the field
          // state.
          service._currentInputSession.set(session)
          sessionRef.element = session
          state.inputSession = session
        }
        `CoreTextFieldKt$CoreTextField$lambda$18$0$$inlined$onDispose$1`()
      }
      6 -> {
        val core = slot2 as Core
        val device = slot0 as Device
        val levelState = slot1 as MutableState<Float>
        val sentLevelState = slot3 as ParcelableSnapshotMutableIntState
        val level = p1 as Float
        levelState.value = level
        // Example: levels 3.2 and then 3.4 both round to 3, so only the first sends a call; a
        // later 3.6 rounds to 4 and sends again.
        val rounded = level.roundToInt()
        // Only send whole-number changes to the PC.
        if (rounded != sentLevelState.intValue) {
          sentLevelState.intValue = rounded
          core.setPcAudio(device.id, rounded, null)
        }
        Unit
      }
      7 -> {
        val context = slot3 as Context
        val device = slot0 as Device
        val state = slot1 as MutableState<Boolean>
        val startRequestedState = slot2 as MutableState<Boolean>
        val granted = p1 as Boolean
        state.value = granted
        // The recorder starts only when permission is granted and a start was requested. The
        // request flag is cleared on both paths, so one grant leads to at most one start.
        if (granted && startRequestedState.value) {
          startRequestedState.value = false
          val session = RecorderService._session
          start(context, device.id)
        } else {
          startRequestedState.value = false
        }
        Unit
      }
      8 -> {
        val context = slot1 as Context
        val view = slot2 as View
        val core = slot3 as Core
        val device = slot0 as Device
        // A context that is not an Activity gives a null window, and then only the view's flag is
        // set.
        val activity = context as? Activity
        val activityWindow = activity?.window
        // Saves the view's earlier keepScreenOn value so the returned dispose object can restore
        // it, along with the window, core and device it receives.
        val keepScreenOn = view.keepScreenOn
        view.keepScreenOn = true
        activityWindow?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        RemoteScreenOnDispose(view, keepScreenOn, activityWindow, core, device)
      }
      else -> {
        val onToggle = slot1 as Function2<Any?, Any?, Any?>
        val device = slot0 as Device
        val state = slot2 as CoreState
        val context = slot3 as Context
        val enabled = p1 as Boolean
        // The toggle is reported to the caller before the storage check, so it applies even if the
        // prompt below cannot open.
        onToggle.invoke(device.id, enabled)
        // Prompts for all-files access only when turning on and the app has neither all-files
        // access nor any SAF folder.
        if (enabled && !state.storageAllFilesAccess && state.storageSafFolders.isEmpty()) {
          // Any failure to start the settings activity is dropped, and the user stays on the
          // current screen.
          try {
            val extensions = PhoneStorage.MEDIA_EXTENSIONS
            context.startActivity(PhoneStorage.allFilesAccessIntent(context))
          } catch (e: Throwable) {
            // Ignored when the access settings screen can't be opened.
          }
        }
        Unit
      }
    }
  }
}
