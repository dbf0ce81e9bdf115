/*
 * Wraps a two-argument callback as a no-argument click action that passes the device's id and a
 * flag chosen by classId: ids 1 and 2 pass true, while 0 and every other id pass false.
 */
package app.solravan.android.ui.home

import app.solravan.android.core.Device

class DeviceFlagAction(
    val function: Function2<Any?, Any?, Any?>,
    val device: Device,
    val classId: Byte,
) : Function0<Unit> {

    override fun invoke() {
        when (classId.toInt()) {
            0 -> function.invoke(device.id, false)
            1 -> function.invoke(device.id, true)
            2 -> function.invoke(device.id, true)
            else -> function.invoke(device.id, false)
        }
    }
}
