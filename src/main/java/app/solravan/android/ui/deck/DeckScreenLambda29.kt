/*
 * Packs two unrelated callbacks into one Function1, and the kind byte picks the branch. Kind 0
 * takes a LazyGridIntervalContent and registers one grid item per tile of a DeckPage. Kind 1 takes
 * a focus state and starts or ends a legacy text field's input session, then scrolls it into view
 * or clears its selection. Each secondary constructor fixes the kind and fills the shared untyped
 * fields in its own order, and invoke casts every field back to the type that constructor stored.
 * Passing the other branch's input type makes the first cast throw ClassCastException.
 */
package app.solravan.android.ui.deck

import android.view.View
import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.focus.FocusStateImpl
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputService
import app.solravan.android.core.Core
import app.solravan.android.core.CoreStart1
import app.solravan.android.core.Device
import app.solravan.android.ui.MainActivityLambda2
import app.solravan.core.DeckPage
import app.solravan.core.DeckState
import app.solravan.core.DeckTile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Shared lambda: kind 0 adds the tile grid items, kind 1 reacts to text field focus changes.
internal class DeckScreenLambda29 private constructor(
    val kind: Byte,
    val pageOrFieldState: Any?,
    val deckStateOrInputService: Any?,
    val flag: Boolean,
    val deviceOrValue: Any?,
    val viewOrImeOptions: Any?,
    val scope: CoroutineScope,
    val coreOrOffsetMapping: Any?,
    val firstStateOrSelectionManager: Any?,
    val secondStateOrRequester: Any?,
) : Function1<Any?, Any?> {
    /**
     * Builds a kind 1 instance, storing arguments out of their listed order: service goes to the
     * second slot, enabled to flag, value to the fourth slot, and scope to its own field. The else
     * branch of invoke reads them back by exactly this mapping.
     */
    constructor(
        state: LegacyTextFieldState,
        enabled: Boolean,
        service: TextInputService,
        value: TextFieldValue,
        options: ImeOptions,
        mapping: OffsetMapping,
        manager: TextFieldSelectionManager,
        scope: CoroutineScope,
        requester: BringIntoViewRequester,
    ) : this(1, state, service, enabled, value, options, scope, mapping, manager, requester)

    /**
     * Builds a kind 0 instance, with the arguments stored in the order listed and the page in the
     * first slot.
     */
    constructor(
        page: DeckPage,
        state: DeckState,
        flag: Boolean,
        device: Device,
        view: View,
        scope: CoroutineScope,
        core: Core,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
    ) : this(0, page, state, flag, device, view, scope, core, firstState, secondState)

    /**
     * Both branches return Unit, so callers get no result beyond the side effects on the grid
     * content or the text field.
     */
    override fun invoke(input: Any?): Any? {
        when (this.kind.toInt()) {
            0 -> {
                val page = this.pageOrFieldState as DeckPage
                val deckState = this.deckStateOrInputService as DeckState
                val device = this.deviceOrValue as Device
                val view = this.viewOrImeOptions as View
                val core = this.coreOrOffsetMapping as Core
                val firstState = this.firstStateOrSelectionManager as MutableState<*>
                val secondState = this.secondStateOrRequester as MutableState<*>

                // Items are registered on the interval content here, not emitted directly, so the
                // grid composes each tile later by index.
                val content = input as LazyGridIntervalContent
                val items: List<DeckTile> = page.tiles
                val keyFactory = MainActivityLambda2(9.toByte())
                val size = items.size
                // The grid calls this for each index; the !! throws NullPointerException if
                // keyFactory gives null for a tile.
                val key = { index: Int -> keyFactory(items[index])!! }
                val contentType = DeckScreenInlinedItems4(items, 0.toByte())
                val itemContent = DeckScreenInlinedItems5(
                    view, firstState, secondState, core, device, deckState, items, this.scope, this.flag,
                )
                // The integer is the lambda's key in the composition and must stay the same across
                // recompositions for the item content to be reused.
                val composable = ComposableLambdaImpl(-1117249557, true, itemContent)
                // Registers size items with no span callback; key, contentType and the item
                // content all index the same items list, and an empty page registers zero items.
                content.items(size, key, null, contentType, composable.typed<@Composable LazyGridItemScope.(Int) -> Unit>())
                return Unit
            }
            else -> {
                val fieldState = this.pageOrFieldState as LegacyTextFieldState
                val inputService = this.deckStateOrInputService as TextInputService
                val value = this.deviceOrValue as TextFieldValue
                val imeOptions = this.viewOrImeOptions as ImeOptions
                val offsetMapping = this.coreOrOffsetMapping as OffsetMapping
                val selectionManager = this.firstStateOrSelectionManager as TextFieldSelectionManager
                val requester = this.secondStateOrRequester as BringIntoViewRequester

                val focusState = input as FocusStateImpl
                // Acts only when the focus value actually changes, so a repeated event with the
                // same focus neither restarts nor ends the session a second time.
                if (fieldState.hasFocus != focusState.isFocused) {
                    fieldState.hasFocus = focusState.isFocused
                    // A session opens only when the field gains focus and flag (the enabled
                    // argument) is true; gaining focus while flag is false still takes the else
                    // path and ends the session.
                    if (fieldState.hasFocus && this.flag) {
                        textField("startInputSession", inputService, fieldState, value, imeOptions, offsetMapping)
                    } else {
                        textField("endInputSession", fieldState)
                    }
                    if (focusState.isFocused) {
                        // Scrolling into view needs the last text layout; before the first layout
                        // it is null and this step is skipped.
                        val layoutResult = fieldState.layoutResult
                        if (layoutResult != null) {
                            val bringIntoView = CoreStart1(
                                requester, value, fieldState, layoutResult, offsetMapping, null, 4.toByte(),
                            )
                            // The coroutine runs in scope, after this callback has returned, and
                            // is cancelled along with that scope.
                            @Suppress("UNCHECKED_CAST")
                            this.scope.launch(block = bringIntoView as suspend CoroutineScope.() -> Unit)
                        }
                    }
                    // Losing focus clears any selection through the selection manager.
                    if (!focusState.isFocused) {
                        selectionManager.deselect(null)
                    }
                }
                return Unit
            }
        }
    }
}

// A composable lambda as the item type it is (an `as` would check the arity it first declares).
@Suppress("UNCHECKED_CAST")
private fun <T> Any.typed(): T = this as T

// The text field's session calls are private in the library's CoreTextField.kt: reached by name.
private fun textField(name: String, vararg args: Any?) =
    Class.forName("androidx.compose.foundation.text.CoreTextFieldKt").declaredMethods.first { it.name == name }
        .apply { isAccessible = true }.invoke(null, *args)
