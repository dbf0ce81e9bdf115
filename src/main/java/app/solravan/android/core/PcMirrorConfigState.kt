/*
 * Holds a PC id together with codec name, integer width and height.
 */
package app.solravan.android.core

data class PcMirrorConfigState(
    val pcId: String,
    val codec: String,
    val width: Int,
    val height: Int,
)
