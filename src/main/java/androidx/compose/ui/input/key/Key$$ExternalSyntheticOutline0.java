package androidx.compose.ui.input.key;

import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.StringResources_androidKt;

import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function2;

/**
 * Outlined code shared by several callers: the sequence converters of app.solravan.core and the
 * lowered Compose layouts of the app.
 */
public final class Key$$ExternalSyntheticOutline0 {
    private Key$$ExternalSyntheticOutline0() {
    }

    // Sequence converters: writes the element count, then hands back the elements to write.
    public static Iterator m(List list, ByteBuffer buf) {
        buf.putInt(list.size());
        return list.iterator();
    }

    // A layout node's composite key hash, set like Updater.set: only when inserting or changed.
    public static void m(int keyHash, Composer composer, Function2 setKeyHash, Composer updater) {
        Integer value = Integer.valueOf(keyHash);
        if (updater.getInserting() || !value.equals(updater.rememberedValue())) {
            updater.updateRememberedValue(value);
            composer.apply(value, setKeyHash);
        }
    }

    // Sets a Row node's modifier, then gives the weight modifier for the Row's next child.
    public static Modifier m(Composer composer, Modifier materialized, Function2 setModifier, float weight, boolean fill) {
        if (composer.getInserting() || !materialized.equals(composer.rememberedValue())) {
            composer.updateRememberedValue(materialized);
            composer.apply(materialized, setModifier);
        }
        return RowScopeInstance.INSTANCE.weight(Modifier.Companion, weight, fill);
    }

    // Emits a node's content, then closes the node (or the group, when isNode is false).
    public static void m(int changed, Composer composer, Function2 content, boolean isNode) {
        content.invoke(composer, Integer.valueOf(changed));
        end(composer, isNode);
    }

    // A when that matched no branch: its empty group is closed and the exception handed back.
    public static NoWhenBranchMatchedException m(int key, Composer composer, boolean isNode) {
        composer.startReplaceGroup(key);
        end(composer, isNode);
        return new NoWhenBranchMatchedException();
    }

    // A string resource read inside its own replace group.
    public static String m(Composer composer, int key, int resId, Composer reader, boolean isNode) {
        composer.startReplaceGroup(key);
        String text = StringResources_androidKt.stringResource(resId, reader, 0);
        end(composer, isNode);
        return text;
    }

    private static void end(Composer composer, boolean isNode) {
        if (isNode) {
            composer.endNode();
        } else {
            composer.endReplaceGroup();
        }
    }
}
