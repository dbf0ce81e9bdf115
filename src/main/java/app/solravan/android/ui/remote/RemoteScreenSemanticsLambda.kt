/*
 * Sets the accessibility semantics for the voice-typing control: a role, a content description and
 * a click action. The click action is a RemoteScreenVoiceLambda built from all the other captured
 * values, so activating the element stops recognition, starts it, or asks for the microphone
 * permission.
 */
package app.solravan.android.ui.remote

import android.content.Context

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.ui.semantics.SemanticsPropertiesKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

import app.solravan.android.core.Core


internal class RemoteScreenSemanticsLambda(
    private val content: String,
    private val context: Context,
    private val managedActivityResultLauncher: ManagedActivityResultLauncher<String, Boolean>,
    private val mutableState: MutableState<*>,
    private val mutableState1: MutableState<String>,
    private val mutableState2: MutableState<String>,
    private val mutableState3: MutableState<Int>,
    private val utteranceJoiner: UtteranceJoiner,
    private val core: Core,
    private val content2: String,
    private val function1: Function1<*, *>?
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        SemanticsPropertiesKt.`setRole-kuIjeqM`(semantics, 0)
        SemanticsPropertiesKt.setContentDescription(semantics, this.content)
        // content serves as both the click label and the content description. content2 is not used
        // here and goes to the voice lambda, which hands it to the start of recognition.
        SemanticsPropertiesKt.onClick(
            semantics, this.content,
            RemoteScreenVoiceLambda(
                this.context, this.managedActivityResultLauncher, this.mutableState, this.mutableState1,
                this.mutableState2, this.mutableState3, this.utteranceJoiner, this.core, this.content2,
                this.function1
            )
        )
    }
}
