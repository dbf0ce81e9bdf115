/*
 * Models a toggle's value as one of three variants: on/off, numeric level or string mode.
 */
package app.solravan.core

sealed class PhoneToggleValue{
    data class Bool(
        val on: Boolean
    ) : PhoneToggleValue() {
        companion object
    }
    /**
     * UByte keeps the level within 0 to 255.
     */
    data class Level(
        @get:JvmName("getLevel_w2LRezQ")
        val level: UByte
    ) : PhoneToggleValue() {
        companion object
    }
    data class Mode(
        val mode: String
    ) : PhoneToggleValue() {
        companion object
    }

    companion object
}
