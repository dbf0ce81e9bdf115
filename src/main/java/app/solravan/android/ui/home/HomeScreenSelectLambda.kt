/*
 * Writes a device into shared state on each call, the device's id when the id is 0 and the whole
 * Device otherwise, then returns Unit.
 */
package app.solravan.android.ui.home

import androidx.compose.runtime.MutableState
import app.solravan.android.core.Device

class HomeScreenSelectLambda(
    private val device: Device,
    private val state: MutableState<Any?>,
    private val classId: Byte
) : () -> Any? {
    override fun invoke(): Any? {
        when (classId.toInt()) {
            0 -> state.value = device.id
            else -> state.value = device
        }
        return Unit
    }
}
