/*
 * Binds a core, device and action code into a no-argument callback that calls the core when
 * invoked.
 */
package app.solravan.android.ui.desk

import app.solravan.android.core.Core
import app.solravan.android.core.Device

private class DeskDeviceAction(
    private val core: Core,
    private val device: Device,
    private val kind: Byte,
) : () -> Unit {
    override fun invoke() {
        // Code 1 calls pcPower with false; 0 and every other value wake the device.
        when (kind.toInt()) {
            0 -> core.wake(device.id)
            1 -> core.pcPower(device.id, false)
            else -> core.wake(device.id)
        }
    }
}
