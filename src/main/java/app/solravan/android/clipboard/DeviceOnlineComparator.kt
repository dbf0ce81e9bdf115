/*
 * Comparator that sorts devices whose link is Link.Online ahead of all others.
 */
package app.solravan.android.clipboard

import app.solravan.android.core.Device
import app.solravan.core.Link

internal class DeviceOnlineComparator : Comparator<Device> {
  override fun compare(a: Device, b: Device): Int {
    val ao = a.link is Link.Online
    val bo = b.link is Link.Online
    // Ties keep their input order under a stable sort.
    if (ao == bo) return 0
    return if (bo) 1 else -1
  }
}
