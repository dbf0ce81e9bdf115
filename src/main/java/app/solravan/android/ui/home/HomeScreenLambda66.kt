/*
 * Calls the stored function with the device's id and the opposite of currentValue; both classId
 * branches make the same call, so classId never changes the result.
 */
package app.solravan.android.ui.home

import app.solravan.android.core.Device

class HomeScreenLambda66(
    val function: (Any?, Any?) -> Any?,
    val device: Device,
    val currentValue: Boolean,
    val classId: Byte
) : () -> Unit {
    override fun invoke() {
        val deviceId: String = device.id
        val enabled: Boolean = !currentValue
        when (classId.toInt()) {
            0 -> function(deviceId, enabled)
            else -> function(deviceId, enabled)
        }
    }
}
