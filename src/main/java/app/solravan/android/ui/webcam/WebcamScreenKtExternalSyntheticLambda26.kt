/*
 * Wraps WebcamScreenKtExternalSyntheticLambda4, built from the same device, launcher and state, in
 * a Surface with the theme's extraLarge shape and secondaryContainer color.
 */
package app.solravan.android.ui.webcam

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.solravan.android.core.Device

class WebcamScreenKtExternalSyntheticLambda26(

    val
    device: Device,

    val
    launcher: ManagedActivityResultLauncher<*, *>,

    val
    state: MutableState<*>,

    val
    variant: Byte

) {

@Composable operator fun invoke(scope: LazyItemScope) {

// Variant 0 passes 0 on to WebcamScreenKtExternalSyntheticLambda4. Every other byte maps to 1, so
// only two variants ever reach it.
when(this.variant) {

0.toByte() -> {

        Surface(
            shape = MaterialTheme.shapes.extraLarge,
            color = MaterialTheme.colorScheme.secondaryContainer
        ) {
            WebcamScreenKtExternalSyntheticLambda4(device, launcher, state, 0)()
        }
    }

else -> {

        Surface(
            shape = MaterialTheme.shapes.extraLarge,
            color = MaterialTheme.colorScheme.secondaryContainer
        ) {
            WebcamScreenKtExternalSyntheticLambda4(device, launcher, state, 1)()
        }
    }

}
    }
}
