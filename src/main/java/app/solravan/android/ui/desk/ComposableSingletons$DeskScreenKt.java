/*
 * Holds four composable lambdas as static singletons so each is built once and shared, not rebuilt
 * on every recomposition. None of them emits any UI: each body only checks the change flags and,
 * when Compose reports that nothing changed and it may skip, jumps to the end of its group. The
 * first argument to each is the group key, and false marks the lambda as untracked.
 */
package app.solravan.android.ui.desk;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public abstract class ComposableSingletons$DeskScreenKt {
    public static final ComposableLambdaImpl lambda1 = new ComposableLambdaImpl(703715050, false,
            (Function3<RowScope, Composer, Integer, Unit>) (rowScope, composer, changed) -> {
                // The mask test on the change bits decides whether the inputs are unchanged;
                // skipping only happens when the composer also permits it.
                if ((changed & 81) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            });
    public static final ComposableLambdaImpl lambda2 = new ComposableLambdaImpl(-2108668468, false,
            (Function3<Modifier, Composer, Integer, Unit>) (modifier, composer, changed) -> {
                // Uses a different mask from the scope lambdas because its receiver is a Modifier
                // parameter.
                if ((changed & 11) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            });
    public static final ComposableLambdaImpl lambda3 = new ComposableLambdaImpl(1201975508, false,
            (Function3<BoxScope, Composer, Integer, Unit>) (boxScope, composer, changed) -> {
                if ((changed & 81) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            });
    public static final ComposableLambdaImpl lambda4 = new ComposableLambdaImpl(279513952, false,
            (Function3<BoxScope, Composer, Integer, Unit>) (boxScope, composer, changed) -> {
                if ((changed & 81) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            });
}
