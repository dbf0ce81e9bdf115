/*
 * Composes the header row of a home list item: a title that takes the spare width, a text button,
 * an icon button with a rotating refresh icon, and a filled tonal icon button. The lazy list calls
 * invoke with its item scope, the composer and change flags. invoke builds a padded row layout
 * node and emits the four children into it before closing the node. A remembered Animatable and a
 * composition coroutine scope are shared by the refresh click callback and the RefreshIcon
 * content, so both work on the same animation. The remembered slots are read in a fixed order on
 * every composition, so that order must stay the same.
 */
package app.solravan.android.ui.home

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.PaddingValuesImpl
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowMeasurePolicy
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.material3.ButtonKt
import androidx.compose.material3.`SheetDefaultsKt$$ExternalSyntheticLambda2`
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.internal.PersistentCompositionLocalHashMap
import androidx.compose.material3.IconButtonKt
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.Modifier
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.text.TextStyle

import app.solravan.R

import kotlin.Unit
import kotlin.coroutines.EmptyCoroutineContext
import androidx.compose.runtime.Composer

import kotlinx.coroutines.CoroutineScope
import androidx.compose.ui.Alignment

/**
 * Header row of the home list: the title, a text button, the refresh icon button
 * and a filled tonal icon button.
 */
class HomeScreenLambda36(
    @JvmField val onClick: Function0<*>,
    @JvmField val onIconClick: Function0<*>,
    @JvmField val animateRefresh: Boolean,
    @JvmField val onFilledClick: Function0<*>
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * The item scope is only type-checked and never used, the composer drives all emission, and
     * the int carries the caller's change flags; the result is always Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        p1 as LazyItemScopeImpl
        val composer = p2 as GapComposer
        val flags = p3 as Int
        // When shouldExecute returns false, the else branch skips to the group end and the row
        // composed last time stays in place.
        if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
            // Adds 8 dp above and 4 dp below the row and no horizontal padding.
            val modifier: Modifier = PaddingKt.`padding-qDBjuR0`(Modifier.Companion, 0.0f, 8.0f,
                    0.0f, 4.0f)
            val vertical = Alignment.Companion.CenterVertically
            // Children are packed from the start edge and centred vertically in the row.
            val measurePolicy = RowKt.rowMeasurePolicy(Arrangement.Start, vertical, composer, 48)
            // The key hash, composition locals and materialized modifier are captured here and
            // pushed into the node below through Updater once the node exists.
            val keyHash = composer.compositeKeyHashCode.hashCode()
            val locals = composer.currentCompositionLocalMap
            val materialized: Modifier = ComposedModifierKt.materializeModifier(composer, modifier)
            // Emit the row layout node.
            composer.startReusableNode()
            // On first composition a new LayoutNode is created; on later passes the existing node
            // is reused so its state survives.
            if (composer.inserting) {
                composer.createNode(LayoutNode.Constructor)
            } else {
                composer.useNode()
            }
            // Each Updater step pushes one value into the current node: measure policy, locals,
            // key hash, then the modifier last.
            Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(locals, ComposeUiNode.Companion.SetResolvedCompositionLocals)
            Updater<ComposeUiNode>(composer).set(keyHash, ComposeUiNode.Companion.SetCompositeKeyHash)
            Updater<ComposeUiNode>(composer).reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
            Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.Companion.SetModifier)
            // The title gets weight 1 with fill, so it takes all width the buttons leave and
            // pushes them to the end of the row.
            val title: String = StringResources_androidKt.stringResource(R.string.home_title, composer, 0)
            val headlineMedium: TextStyle = (composer.consume(TypographyKt.getLocalTypography()) as Typography).headlineMedium
            TextKt.`Text-Nvy7gAk`(title, LayoutWeightElement(1.0f, true), 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, headlineMedium, composer, 0, 0, 131068)
            // The text button uses 10 dp horizontal and 4 dp vertical content padding.
            val buttonPadding = PaddingValuesImpl(Dp(10.0f), Dp(4.0f), Dp(10.0f), Dp(4.0f))
            // The label slot is called from a lambda: Kotlin's cast to a function type checks the arity, and counts the
            // slot (which is every FunctionN) as a Function2.
            ButtonKt.TextButton(onClick as Function0<Unit>, null, false, null, null, null, null, buttonPadding, null,
                    { scope: RowScope, c: Composer, f: Int -> `ComposableSingletons$HomeScreenKt`.`_lambda$_671736720`.invoke(scope, c, f) },
                    composer, 817889280, 382)
            // Empty marks a slot that has no stored value yet, which is true only on the first
            // composition at this position.
            val empty = Composer.Companion.Empty
            var rotationValue = composer.rememberedValue()
            if (rotationValue === empty) {
                // The rotation Animatable starts at 0 and is created once, so its progress carries
                // across recompositions.
                rotationValue = Animatable(0.0f)
                composer.updateRememberedValue(rotationValue)
            }
            val animatable = rotationValue as Animatable<*, *>
            var scopeValue = composer.rememberedValue()
            if (scopeValue === empty) {
                // The coroutine scope is tied to this composition, giving the refresh callback a
                // place to launch the animation.
                scopeValue = EffectsKt.createCompositionCoroutineScope(EmptyCoroutineContext, composer)
                composer.updateRememberedValue(scopeValue)
            }
            val scope = scopeValue as CoroutineScope
            // Uses non-short-circuit or, so every changed call runs; each call reads a slot, and
            // skipping one would shift the slots read after it.
            val invalid = composer.changed(onIconClick) or composer.changed(animateRefresh) or
                    composer.changedInstance(scope) or composer.changedInstance(animatable)
            var refreshClick = composer.rememberedValue()
            // Rebuilds the refresh callback when any of its four inputs changed or nothing is
            // stored yet; otherwise the stored callback is reused.
            if (invalid || refreshClick === empty) {
                refreshClick = `SheetDefaultsKt$$ExternalSyntheticLambda2`(onIconClick, animateRefresh, scope, animatable)
                composer.updateRememberedValue(refreshClick)
            }
            // The icon content receives the same animatable that the refresh callback was built
            // with.
            IconButtonKt.IconButton(refreshClick as Function0<Unit>, null, false, null, null, null,
                    ComposableLambdaKt.rememberComposableLambda(-1254307951, true,
                    { c: Composer, _: Int -> RefreshIcon(animatable, c) }, composer, 54) as Function2<Composer, Int, Unit>, composer,
                    1572864, 62)
            // The filled tonal button shows fixed shared content and calls onFilledClick.
            IconButtonKt.FilledTonalIconButton(onFilledClick as Function0<Unit>, null, false, null, null, null,
                    `ComposableSingletons$HomeScreenKt`.`lambda$578362025` as Function2<Composer, Int, Unit>, composer, 1572864, 62)
            // Closes the row node opened above, so the title and all three buttons become its
            // children.
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
