/*
 * Puts three callbacks behind one function type, chosen by classId, with first, second and third
 * holding each branch's captured values. Id 0 shapes a preview view. Id 1 is a DisposableEffect
 * body that tracks the notification permission. Any other id records a float and then runs an
 * action.
 */
package app.solravan.android.ui.webcam

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class WebcamScreenLambda1(
    val first: Any,
    val second: Any,
    val third: Any,
    val classId: Byte
) : Function1<Any, Any> {
  override fun invoke(p1: Any): Any {
    when(classId.toInt()) {
      0 -> {
        p1 as WebcamPreviewView
        return Unit.also {
          val overlayShape = first as RoundedCornerShape
          val density = second as Density
          val layoutDirection = third as LayoutDirection
          val previewView = p1 
          // Clips the preview to the overlay's rounded shape.
          previewView.setPreviewShape(overlayShape, layoutDirection, density)
        }
      }
      1 -> {
        p1 as DisposableEffectScope
        return p1.run {
          val lifecycleOwner = first as LifecycleOwner
        	val context = second as Context
        	val hasNotifPermission = third as MutableState<Boolean>
          // Below Android 13 (TIRAMISU), POST_NOTIFICATIONS is not a runtime permission, so the
          // state counts as granted there. From 13 on, it follows checkSelfPermission.
          hasNotifPermission.value = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
              ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) ==
                  PackageManager.PERMISSION_GRANTED
          // Re-check on resume, e.g. after returning from the system settings.
          val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
              hasNotifPermission.value = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                  ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) ==
                      PackageManager.PERMISSION_GRANTED
            }
          }
          lifecycleOwner.lifecycle.addObserver(observer)
          // Removing the observer on dispose keeps it from writing into the state after the effect
          // leaves composition or its keys change.
          onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
          }
        }
      }
      else -> {
        val f = p1 as Float
        val action = first as () -> Unit
        val flagState = second as MutableState<Boolean>
        val valueState = third as MutableFloatState
        // The flag and the float are both stored before action runs, so the action already sees
        // the new value, such as 0.5f.
        flagState.value = true
        valueState.floatValue = f
        action()
        return Unit
      }
    }
  }
}
