/*
 * Describes a file to send, either as an open integer descriptor (Fd) or by filesystem path
 * (Path). Both forms carry a name and an optional folder that may be null.
 */
package app.solravan.core

sealed class FileToSend {
    data class Fd(
        val name: kotlin.String, val fd: kotlin.Int, val folder: kotlin.String?
    ) : FileToSend() {
        companion object
    }

    data class Path(
        val name: kotlin.String, val path: kotlin.String, val folder: kotlin.String?
    ) : FileToSend() {
        companion object
    }

    companion object
}
