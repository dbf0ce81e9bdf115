/*
 * Represents the input a mirror session can carry as a closed set of immutable event types.
 * Because the class is sealed, a `when` over an event can cover every subtype without an else
 * branch.
 */
package app.solravan.core

sealed class MirrorInputEvent {
    data class Touch(val action: TouchPhase, val x: Float, val y: Float) : MirrorInputEvent() {
        companion object
    }

    data class Key(val key: String) : MirrorInputEvent() {
        companion object
    }

    data class Text(val text: String) : MirrorInputEvent() {
        companion object
    }

    /**
     * Carries the pointer position in x and y alongside the scroll amounts dx and dy.
     */
    data class Scroll(val x: Float, val y: Float, val dx: Float, val dy: Float) : MirrorInputEvent() {
        companion object
    }

    /** Gamepad snapshot — sticks are Short (-32768–32767); left/right triggers UByte (0–255). */
    data class Gamepad(
        @get:JvmName("getButtons_Mh2AYeg")
        val buttons: UShort,
        val lx: Short,
        val ly: Short,
        val rx: Short,
        val ry: Short,
        @get:JvmName("getLt_w2LRezQ")
        val lt: UByte,
        @get:JvmName("getRt_w2LRezQ")
        val rt: UByte,
    ) : MirrorInputEvent() {
        companion object
    }

    companion object
}
