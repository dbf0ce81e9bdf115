package androidx.compose.runtime

import android.Manifest
import androidx.activity.compose.ManagedActivityResultLauncher
import app.solravan.android.core.Device

/**
 * The R8 lambda class the webcam screen's permission prompt clicks with; only kind 25, the one it
 * builds, is written: it notes that the camera was asked for from the screen (`f$2`), so the grant
 * starts the webcam, and asks for it through the screen's launcher (`f$1`).
 */
class `GapComposer$$ExternalSyntheticLambda0`(
    @JvmField val `f$0`: Device,
    @JvmField val `f$1`: ManagedActivityResultLauncher<*, *>,
    @JvmField val `f$2`: MutableState<*>,
    @JvmField val `$r8$classId`: Byte,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (`f$2` as MutableState<Boolean>).value = true
        (`f$1` as ManagedActivityResultLauncher<String, *>).launch(Manifest.permission.CAMERA)
    }
}
