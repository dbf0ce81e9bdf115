/*
 * Wraps a one-argument callback as a no-argument click action that calls it with the device's id.
 * Every classId branch, including else, makes the same call, so the id never changes the result.
 */
package app.solravan.android.ui.home

import app.solravan.android.core.Device

class DeviceIdAction(
    val function: Function1<Any?, Any?>,
    val device: Device,
    val classId: Byte,
) : Function0<Unit> {

    override fun invoke() {
        when (classId.toInt()) {
            0 -> function.invoke(device.id)
            1 -> function.invoke(device.id)
            2 -> function.invoke(device.id)
            3 -> function.invoke(device.id)
            4 -> function.invoke(device.id)
            5 -> function.invoke(device.id)
            6 -> function.invoke(device.id)
            else -> function.invoke(device.id)
        }
    }
}
