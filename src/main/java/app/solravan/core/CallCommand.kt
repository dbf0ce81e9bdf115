/*
 * Closed set of call actions: stateless ones are singletons, toggles carry an on flag, and
 * Volume's flag picks up or down.
 */
package app.solravan.core

sealed class CallCommand {
    object Answer : CallCommand()

    object Decline : CallCommand()

    data class Mute(
        val on: Boolean,
    ) : CallCommand() {
        companion object
    }

    data class Hold(
        val on: Boolean,
    ) : CallCommand() {
        companion object
    }

    data class Speaker(
        val on: Boolean,
    ) : CallCommand() {
        companion object
    }

    data class Volume(
        val up: Boolean,
    ) : CallCommand() {
        companion object
    }

    object Silence : CallCommand()

    /**
     * The digit is a plain String and is not checked here.
     */
    data class Dtmf(
        val digit: String,
    ) : CallCommand() {
        companion object
    }

    companion object
}
