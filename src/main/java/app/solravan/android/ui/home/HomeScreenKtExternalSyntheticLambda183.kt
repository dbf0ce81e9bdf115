/*
 * Draws a full-width outlined button for a lazy-list item, with a fixed label and a click handler
 * of type HomeScreenKtExternalSyntheticLambda210 built from the coroutine scope, the five-argument
 * action and five mutable states. The item scope parameter is accepted but not read.
 */
package app.solravan.android.ui.home

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope

class HomeScreenKtExternalSyntheticLambda183(
    val coroutineScope: CoroutineScope,
    val action: Function5<*, *, *, *, *, *>,
    val mutableState: MutableState<*>,
    val mutableState2: MutableState<*>,
    val mutableState3: MutableState<*>,
    val mutableState4: MutableState<*>,
    val mutableState5: MutableState<*>,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // The click handler is only rebuilt when the scope or the action changes.
        val onClick = remember(coroutineScope, action) {
            // The five states are not remember keys, so a later call with new state objects but
            // the same scope and action keeps the states captured on the first build.
            HomeScreenKtExternalSyntheticLambda210(
                coroutineScope,
                action,
                mutableState,
                mutableState2,
                mutableState3,
                mutableState4,
                mutableState5,
            )
        }
        OutlinedButton(
            onClick = onClick,
            modifier = Modifier.fillMaxWidth(),
            content = `ComposableSingletons$HomeScreenKt`.`_lambda$_1409851394` as @Composable RowScope.() -> Unit,
        )
    }
}
