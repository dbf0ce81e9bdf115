/*
 * Groups a PC id, keyframe flag, timestamp and bytes; equals compares the bytes by identity.
 */
package app.solravan.android.core

data class PcMirrorPacket(
    val pcId: String,
    val keyframe: Boolean,
    val timeUs: Long,
    val data: ByteArray,
)
