/*
 * Sends one fixed remote command through Core for the content string, with classId choosing the
 * command: slide navigation, a mouse button click or a named key. The optional callback is passed
 * through to every call.
 */
package app.solravan.android.ui.remote

import app.solravan.android.core.Core

internal class RemoteScreenKeyActionLambda(
    private val core: Core,
    private val content: String,
    private val function1: Function1<*, *>?,
    private val classId: Byte
) : Function0<Unit> {

    override fun invoke() {

        // Several ids map to the same action: 1, 8 and 11 are right clicks, and 7 and 9 are left
        // clicks. Any id above 14, or a negative one, falls through to the slide black command.
        when(this.classId.toInt()) {
            0 -> this.core.remoteSlide(this.content, "next", this.function1)
            1 -> this.core.remoteButton(this.content, "right", "click", this.function1)
            // Passing the callback by name leaves the modifier list at its default.
            2 -> this.core.remoteKey(this.content, "escape", function = this.function1)
            3 -> this.core.remoteKey(this.content, "copy", function = this.function1)
            4 -> this.core.remoteKey(this.content, "paste", function = this.function1)
            // Id 5 is the only key sent with a modifier: tab with alt held.
            5 -> this.core.remoteKey(this.content, "tab", listOf("alt"), this.function1)
            6 -> this.core.remoteKey(this.content, "undo", function = this.function1)
            7 -> this.core.remoteButton(this.content, "left", "click", this.function1)
            8 -> this.core.remoteButton(this.content, "right", "click", this.function1)
            9 -> this.core.remoteButton(this.content, "left", "click", this.function1)
            10 -> this.core.remoteButton(this.content, "middle", "click", this.function1)
            11 -> this.core.remoteButton(this.content, "right", "click", this.function1)
            12 -> this.core.remoteSlide(this.content, "previous", this.function1)
            13 -> this.core.remoteSlide(this.content, "start", this.function1)
            14 -> this.core.remoteSlide(this.content, "stop", this.function1)
            else -> this.core.remoteSlide(this.content, "black", this.function1)
        }
    }
}
