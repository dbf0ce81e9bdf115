/*
 * Renders one fixed text label inside a row scope, picked by the byte given to the constructor.
 * Compose calls invoke with the row scope, the composer and a change bitmask. The byte selects one
 * of 29 numbered branches or the fallback, and each branch either draws a single Text from a
 * string resource or skips its group when the composer reports nothing to redo. Nothing is stored
 * besides the byte, so an instance shows the same label on every executing pass. Several indices
 * resolve to the same resource, so an index, not its text, identifies a slot.
 */
package app.solravan.android.ui.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.TextKt
import androidx.compose.runtime.GapComposer

import app.solravan.R

import androidx.compose.ui.res.StringResources_androidKt

/**
 * classId is read only by the when in invoke. Values 0 to 28 each have a branch, and every other
 * byte, such as 29, 127 or -1, lands in the else branch and shows the manage label. Five numbered
 * indices (3, 10, 12, 14 and 17) show that label as well.
 */
class ComposableSingletonsSettingsScreenKtExternalSyntheticLambda1(private val classId: Byte) : Function3<Any, Any, Any, Any> {

    /**
     * All three arguments arrive as Any, so each cast below throws ClassCastException if the
     * caller passes anything other than a RowScope, a GapComposer and a boxed Int, in that order.
     * The casts run before any branch is chosen, whatever classId is.
     */
    override fun invoke(arg0: Any, arg1: Any, arg2: Any): Any {
        // Each branch ends by returning this Unit, so the Any result never carries data.
        val obj = Unit
        val row = arg0 as RowScope
        val composer = arg1 as GapComposer
        // Only bits 0 and 4 of this bitmask are read, since 17 is binary 10001 and 1 is bit 0.
        val intValue = arg2 as Int
        // The byte is widened to Int to match integer literals. Bytes span -128 to 127, so the
        // else branch takes 29 to 127 and -128 to -1.
        return when (classId.toInt()) {
            // Index 0 shows the data clear action. All 30 branches share the same test, draw and
            // skip shape and differ only in the resource id, so a change to that shape has to be
            // repeated in each of them.
            0 -> {
                // changed is false only when bit 4 is set and bit 0 is clear. For example,
                // intValue 16 gives 16 and 17 = 16, so false, while 0, 1 and 17 give 0, 1 and 17,
                // so true.
                val changed = (intValue and 17) != 16
                // shouldExecute decides whether the body runs this pass, using changed and bit 0
                // of intValue. When it says no, the else path skips the group instead of
                // rebuilding the Text.
                if (composer.shouldExecute(changed, intValue and 1)) {
                    // stringResource looks the id up through the composer on every executing pass.
                    // Apart from the id, the arguments of this Text call are identical in every
                    // branch of this class.
                    TextKt.`Text-Nvy7gAk`(StringResources_androidKt.stringResource(R.string.data_action_clear, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    // skipToGroupEnd moves the composer past this group's stored content, leaving
                    // the Text emitted earlier in place and keeping the composer's position in
                    // step with the group the branch would have filled.
                    composer.skipToGroupEnd()
                }
                obj
            }
            // Index 1 is the only branch showing the clear-everything confirmation text.
            1 -> {
                val changed = (intValue and 17) != 16
                if (composer.shouldExecute(changed, intValue and 1)) {
                    TextKt.`Text-Nvy7gAk`(StringResources_androidKt.stringResource(R.string.data_clear_everything_confirm, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                obj
            }
            // Index 2 and index 28 both show the cancel label.
            2 -> {
                val changed = (intValue and 17) != 16
                if (composer.shouldExecute(changed, intValue and 1)) {
                    TextKt.`Text-Nvy7gAk`(StringResources_androidKt.stringResource(R.string.action_cancel, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                obj
            }
            // Index 3 is the first of six paths to the manage label, together with 10, 12, 14, 17
            // and the else branch.
            3 -> {
                val changed = (intValue and 17) != 16
                if (composer.shouldExecute(changed, intValue and 1)) {
                    TextKt.`Text-Nvy7gAk`(StringResources_androidKt.stringResource(R.string.action_manage, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                obj
            }
            // Index 4 shows the allow label, shared with indices 6, 13, 15 and 18.
            4 -> {
                val changed = (intValue and 17) != 16
                if (composer.shouldExecute(changed, intValue and 1)) {
                    TextKt.`Text-Nvy7gAk`(StringResources_androidKt.stringResource(R.string.action_allow, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                obj
            }
            // Index 5 shows the app info label, as index 19 does.
            5 -> {
                val changed = (intValue and 17) != 16
                if (composer.shouldExecute(changed, intValue and 1)) {
                    TextKt.`Text-Nvy7gAk`(StringResources_androidKt.stringResource(R.string.action_app_info, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                obj
            }
            // Index 6 repeats the allow label of index 4, so the two slots render identically.
            6 -> {
                val changed = (intValue and 17) != 16
                if (composer.shouldExecute(changed, intValue and 1)) {
                    TextKt.`Text-Nvy7gAk`(StringResources_androidKt.stringResource(R.string.action_allow, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                obj
            }
            // Index 7 shows the OEM battery settings label, also used by index 9.
            7 -> {
                val changed = (intValue and 17) != 16
                if (composer.shouldExecute(changed, intValue and 1)) {
                    TextKt.`Text-Nvy7gAk`(StringResources_androidKt.stringResource(R.string.battery_open_oem_settings, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                obj
            }
            // Index 8 is the only branch showing the pair-new label.
            8 -> {
                val changed = (intValue and 17) != 16
                if (composer.shouldExecute(changed, intValue and 1)) {
                    TextKt.`Text-Nvy7gAk`(StringResources_androidKt.stringResource(R.string.action_pair_new, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                obj
            }
            // Index 9 renders exactly what index 7 renders.
            9 -> {
                val changed = (intValue and 17) != 16
                if (composer.shouldExecute(changed, intValue and 1)) {
                    TextKt.`Text-Nvy7gAk`(StringResources_androidKt.stringResource(R.string.battery_open_oem_settings, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                obj
            }
            // Index 10 shows the manage label again.
            10 -> {
                val changed = (intValue and 17) != 16
                if (composer.shouldExecute(changed, intValue and 1)) {
                    TextKt.`Text-Nvy7gAk`(StringResources_androidKt.stringResource(R.string.action_manage, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                obj
            }
            // Index 11 alone shows the companion wake associate label.
            11 -> {
                val changed = (intValue and 17) != 16
                if (composer.shouldExecute(changed, intValue and 1)) {
                    TextKt.`Text-Nvy7gAk`(StringResources_androidKt.stringResource(R.string.companion_wake_associate, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                obj
            }
            // Index 12 also resolves to the manage label.
            12 -> {
                val changed = (intValue and 17) != 16
                if (composer.shouldExecute(changed, intValue and 1)) {
                    TextKt.`Text-Nvy7gAk`(StringResources_androidKt.stringResource(R.string.action_manage, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                obj
            }
            // Index 13 is another allow slot, identical to index 4.
            13 -> {
                val changed = (intValue and 17) != 16
                if (composer.shouldExecute(changed, intValue and 1)) {
                    TextKt.`Text-Nvy7gAk`(StringResources_androidKt.stringResource(R.string.action_allow, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                obj
            }
            // Index 14 shows the manage label. Changing that resource changes this slot and the
            // other five manage paths with it.
            14 -> {
                val changed = (intValue and 17) != 16
                if (composer.shouldExecute(changed, intValue and 1)) {
                    TextKt.`Text-Nvy7gAk`(StringResources_androidKt.stringResource(R.string.action_manage, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                obj
            }
            // Index 15 is an allow slot, like 4, 6, 13 and 18.
            15 -> {
                val changed = (intValue and 17) != 16
                if (composer.shouldExecute(changed, intValue and 1)) {
                    TextKt.`Text-Nvy7gAk`(StringResources_androidKt.stringResource(R.string.action_allow, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                obj
            }
            // Index 16 shows the clear-everything button text, which is a different resource from
            // the confirmation text of index 1.
            16 -> {
                val changed = (intValue and 17) != 16
                if (composer.shouldExecute(changed, intValue and 1)) {
                    TextKt.`Text-Nvy7gAk`(StringResources_androidKt.stringResource(R.string.data_clear_everything_button, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                obj
            }
            // Index 17 is the last numbered manage slot before the fallback.
            17 -> {
                val changed = (intValue and 17) != 16
                if (composer.shouldExecute(changed, intValue and 1)) {
                    TextKt.`Text-Nvy7gAk`(StringResources_androidKt.stringResource(R.string.action_manage, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                obj
            }
            // Index 18 is the last of the five allow slots.
            18 -> {
                val changed = (intValue and 17) != 16
                if (composer.shouldExecute(changed, intValue and 1)) {
                    TextKt.`Text-Nvy7gAk`(StringResources_androidKt.stringResource(R.string.action_allow, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                obj
            }
            // Index 19 repeats the app info label of index 5.
            19 -> {
                val changed = (intValue and 17) != 16
                if (composer.shouldExecute(changed, intValue and 1)) {
                    TextKt.`Text-Nvy7gAk`(StringResources_androidKt.stringResource(R.string.action_app_info, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                obj
            }
            // Index 20 draws the relay settings title through the same plain Text call as the
            // other branches.
            20 -> {
                val changed = (intValue and 17) != 16
                if (composer.shouldExecute(changed, intValue and 1)) {
                    TextKt.`Text-Nvy7gAk`(StringResources_androidKt.stringResource(R.string.relay_settings_title, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                obj
            }
            // Indices 21 to 26 draw the elevated_* labels, starting here with set-up.
            21 -> {
                val changed = (intValue and 17) != 16
                if (composer.shouldExecute(changed, intValue and 1)) {
                    TextKt.`Text-Nvy7gAk`(StringResources_androidKt.stringResource(R.string.elevated_set_up, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                obj
            }
            // Index 22 shows the elevated retry label.
            22 -> {
                val changed = (intValue and 17) != 16
                if (composer.shouldExecute(changed, intValue and 1)) {
                    TextKt.`Text-Nvy7gAk`(StringResources_androidKt.stringResource(R.string.elevated_try_again, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                obj
            }
            // Index 23 shows the elevated turn-off label.
            23 -> {
                val changed = (intValue and 17) != 16
                if (composer.shouldExecute(changed, intValue and 1)) {
                    TextKt.`Text-Nvy7gAk`(StringResources_androidKt.stringResource(R.string.elevated_turn_off, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                obj
            }
            // Index 24 shows an elevated open label that no other branch uses.
            24 -> {
                val changed = (intValue and 17) != 16
                if (composer.shouldExecute(changed, intValue and 1)) {
                    TextKt.`Text-Nvy7gAk`(StringResources_androidKt.stringResource(R.string.elevated_open_shizuku, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                obj
            }
            // Index 25 shows the elevated developer-open label, which index 26 repeats.
            25 -> {
                val changed = (intValue and 17) != 16
                if (composer.shouldExecute(changed, intValue and 1)) {
                    TextKt.`Text-Nvy7gAk`(StringResources_androidKt.stringResource(R.string.elevated_open_developer, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                obj
            }
            // Index 26 duplicates index 25 exactly.
            26 -> {
                val changed = (intValue and 17) != 16
                if (composer.shouldExecute(changed, intValue and 1)) {
                    TextKt.`Text-Nvy7gAk`(StringResources_androidKt.stringResource(R.string.elevated_open_developer, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                obj
            }
            // Index 27 shows the clip open label.
            27 -> {
                val changed = (intValue and 17) != 16
                if (composer.shouldExecute(changed, intValue and 1)) {
                    TextKt.`Text-Nvy7gAk`(StringResources_androidKt.stringResource(R.string.clip_action_open, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                obj
            }
            // Index 28 shows cancel, the same text as index 2.
            28 -> {
                val changed = (intValue and 17) != 16
                if (composer.shouldExecute(changed, intValue and 1)) {
                    TextKt.`Text-Nvy7gAk`(StringResources_androidKt.stringResource(R.string.action_cancel, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                obj
            }
            else -> {
                // This fallback catches every classId outside 0 to 28 and shows the manage label
                // rather than failing, so an out-of-range index still renders a label.
                val changed = (intValue and 17) != 16
                if (composer.shouldExecute(changed, intValue and 1)) {
                    TextKt.`Text-Nvy7gAk`(StringResources_androidKt.stringResource(R.string.action_manage, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                obj
            }
        }
    }
}
