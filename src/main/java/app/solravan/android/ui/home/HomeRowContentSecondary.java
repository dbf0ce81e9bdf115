/*
 * Draws one of 30 pieces of home-screen content chosen by the byte stored at construction, with
 * the same skip-or-draw shape as HomeRowContentPrimary. Almost every branch draws a single Text
 * from a string resource inside a RowScope. Case 23 draws an icon, a spacer and a ButtonLabel
 * instead. Case 18 takes a LazyItemScopeImpl, folds that scope's own changed bit into the flags,
 * and remembers a click handler keyed on the Context and the scope. It then draws
 * HomeScreenKt.SetupCard with that handler. Case 6 leaves the switch by break and reaches the
 * shared return; all other cases return directly, always with Unit.INSTANCE.
 */
package app.solravan.android.ui.home;

import android.content.Context;

import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.layout.RowScope;
import app.solravan.android.ui.home.HomeRowCalls.SizeKt;
import androidx.compose.foundation.lazy.LazyItemScopeImpl;
import app.solravan.android.ui.home.HomeRowCalls.IconKt;
import app.solravan.android.ui.home.HomeRowCalls.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.GapComposer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.solravan.R;

import kotlin.Unit;
import androidx.compose.ui.res.StringResources_androidKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

/**
 * Instances are created by ComposableSingletons$HomeScreenKt, one per byte it uses, and each is
 * wrapped once there.
 */
public final class HomeRowContentSecondary implements Function3 {
    /**
     * Final and the only field, so an instance always selects the same case.
     */
    public final byte $r8$classId;

    public HomeRowContentSecondary(byte b) {
        this.$r8$classId = b;
    }

    /**
     * Case 18 casts obj to LazyItemScopeImpl and every other case casts it to RowScope. A receiver
     * that does not match the stored byte throws ClassCastException.
     */
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        byte b = this.$r8$classId;
        // No Modifier.Companion local is kept here. Case 23 is the only case that builds
        // modifiers, and it reads Modifier.Companion directly.
        Unit unit = Unit.INSTANCE;
        switch (b) {
            case 0:
                RowScope rowScope = (RowScope) obj;
                GapComposer gapComposer = (GapComposer) obj2;
                int intValue = ((Integer) obj3).intValue();
                rowScope.getClass();
                if (gapComposer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
                    // Case 0 gives action_pair_new; case 26 gives action_pair.
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.action_pair_new, gapComposer, 0), null, 0L, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, gapComposer, 0, 0, 262142);
                } else {
                    gapComposer.skipToGroupEnd();
                }
                return unit;
            case 1:
                RowScope rowScope2 = (RowScope) obj;
                GapComposer gapComposer2 = (GapComposer) obj2;
                int intValue2 = ((Integer) obj3).intValue();
                rowScope2.getClass();
                if (gapComposer2.shouldExecute((intValue2 & 17) != 16, intValue2 & 1)) {
                    // Case 1 gives transfer_resume; HomeRowContentPrimary case 27 has the matching
                    // transfer_pause.
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.transfer_resume, gapComposer2, 0), null, 0L, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, gapComposer2, 0, 0, 262142);
                } else {
                    gapComposer2.skipToGroupEnd();
                }
                return unit;
            case 2:
                RowScope rowScope3 = (RowScope) obj;
                GapComposer gapComposer3 = (GapComposer) obj2;
                int intValue3 = ((Integer) obj3).intValue();
                rowScope3.getClass();
                if (gapComposer3.shouldExecute((intValue3 & 17) != 16, intValue3 & 1)) {
                    // Case 2 gives action_cancel, the same resource as case 25 and
                    // HomeRowContentPrimary case 28.
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.action_cancel, gapComposer3, 0), null, 0L, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, gapComposer3, 0, 0, 262142);
                } else {
                    gapComposer3.skipToGroupEnd();
                }
                return unit;
            case 3:
                RowScope rowScope4 = (RowScope) obj;
                GapComposer gapComposer4 = (GapComposer) obj2;
                int intValue4 = ((Integer) obj3).intValue();
                rowScope4.getClass();
                if (gapComposer4.shouldExecute((intValue4 & 17) != 16, intValue4 & 1)) {
                    // Cases 3 and 4 are the action_accept and action_decline pair.
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.action_accept, gapComposer4, 0), null, 0L, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, gapComposer4, 0, 0, 262142);
                } else {
                    gapComposer4.skipToGroupEnd();
                }
                return unit;
            case 4:
                RowScope rowScope5 = (RowScope) obj;
                GapComposer gapComposer5 = (GapComposer) obj2;
                int intValue5 = ((Integer) obj3).intValue();
                rowScope5.getClass();
                if (gapComposer5.shouldExecute((intValue5 & 17) != 16, intValue5 & 1)) {
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.action_decline, gapComposer5, 0), null, 0L, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, gapComposer5, 0, 0, 262142);
                } else {
                    gapComposer5.skipToGroupEnd();
                }
                return unit;
            case 5:
                RowScope rowScope6 = (RowScope) obj;
                GapComposer gapComposer6 = (GapComposer) obj2;
                int intValue6 = ((Integer) obj3).intValue();
                rowScope6.getClass();
                if (gapComposer6.shouldExecute((intValue6 & 17) != 16, intValue6 & 1)) {
                    // Case 5 gives clipboard_history_done, also drawn by HomeRowContentPrimary
                    // cases 13 and 14.
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.clipboard_history_done, gapComposer6, 0), null, 0L, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, gapComposer6, 0, 0, 262142);
                } else {
                    gapComposer6.skipToGroupEnd();
                }
                return unit;
            case 6:
                RowScope rowScope7 = (RowScope) obj;
                GapComposer gapComposer7 = (GapComposer) obj2;
                int intValue7 = ((Integer) obj3).intValue();
                rowScope7.getClass();
                // Same test as the other cases, but written inverted: the skip path comes first,
                // and both paths break out of the switch instead of returning.
                if (!gapComposer7.shouldExecute((intValue7 & 17) != 16, intValue7 & 1)) {
                    gapComposer7.skipToGroupEnd();
                    break;
                } else {
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.timeline_action_clear_all, gapComposer7, 0), null, 0L, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, gapComposer7, 0, 0, 262142);
                    // The break falls through to the return after the switch, so the result is the
                    // same Unit.
                    break;
                }
            case 7:
                RowScope rowScope8 = (RowScope) obj;
                GapComposer gapComposer8 = (GapComposer) obj2;
                int intValue8 = ((Integer) obj3).intValue();
                rowScope8.getClass();
                if (gapComposer8.shouldExecute((intValue8 & 17) != 16, intValue8 & 1)) {
                    // Cases 7, 8 and 10 to 13 are the timeline action labels: load_more, open,
                    // folder, copy, send_again and remove.
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.timeline_action_load_more, gapComposer8, 0), null, 0L, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, gapComposer8, 0, 0, 262142);
                } else {
                    gapComposer8.skipToGroupEnd();
                }
                return unit;
            case 8:
                RowScope rowScope9 = (RowScope) obj;
                GapComposer gapComposer9 = (GapComposer) obj2;
                int intValue9 = ((Integer) obj3).intValue();
                rowScope9.getClass();
                if (gapComposer9.shouldExecute((intValue9 & 17) != 16, intValue9 & 1)) {
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.timeline_action_open, gapComposer9, 0), null, 0L, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, gapComposer9, 0, 0, 262142);
                } else {
                    gapComposer9.skipToGroupEnd();
                }
                return unit;
            case 9:
                RowScope rowScope10 = (RowScope) obj;
                GapComposer gapComposer10 = (GapComposer) obj2;
                int intValue10 = ((Integer) obj3).intValue();
                rowScope10.getClass();
                if (gapComposer10.shouldExecute((intValue10 & 17) != 16, intValue10 & 1)) {
                    // Cases 9 and 17 draw the same action_not_now text; they back
                    // lambda$1613398585 and _lambda$_1463137030.
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.action_not_now, gapComposer10, 0), null, 0L, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, gapComposer10, 0, 0, 262142);
                } else {
                    gapComposer10.skipToGroupEnd();
                }
                return unit;
            case 10:
                RowScope rowScope11 = (RowScope) obj;
                GapComposer gapComposer11 = (GapComposer) obj2;
                int intValue11 = ((Integer) obj3).intValue();
                rowScope11.getClass();
                if (gapComposer11.shouldExecute((intValue11 & 17) != 16, intValue11 & 1)) {
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.timeline_action_folder, gapComposer11, 0), null, 0L, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, gapComposer11, 0, 0, 262142);
                } else {
                    gapComposer11.skipToGroupEnd();
                }
                return unit;
            case 11:
                RowScope rowScope12 = (RowScope) obj;
                GapComposer gapComposer12 = (GapComposer) obj2;
                int intValue12 = ((Integer) obj3).intValue();
                rowScope12.getClass();
                if (gapComposer12.shouldExecute((intValue12 & 17) != 16, intValue12 & 1)) {
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.timeline_action_copy, gapComposer12, 0), null, 0L, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, gapComposer12, 0, 0, 262142);
                } else {
                    gapComposer12.skipToGroupEnd();
                }
                return unit;
            case 12:
                RowScope rowScope13 = (RowScope) obj;
                GapComposer gapComposer13 = (GapComposer) obj2;
                int intValue13 = ((Integer) obj3).intValue();
                rowScope13.getClass();
                if (gapComposer13.shouldExecute((intValue13 & 17) != 16, intValue13 & 1)) {
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.timeline_action_send_again, gapComposer13, 0), null, 0L, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, gapComposer13, 0, 0, 262142);
                } else {
                    gapComposer13.skipToGroupEnd();
                }
                return unit;
            case 13:
                RowScope rowScope14 = (RowScope) obj;
                GapComposer gapComposer14 = (GapComposer) obj2;
                int intValue14 = ((Integer) obj3).intValue();
                rowScope14.getClass();
                if (gapComposer14.shouldExecute((intValue14 & 17) != 16, intValue14 & 1)) {
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.timeline_action_remove, gapComposer14, 0), null, 0L, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, gapComposer14, 0, 0, 262142);
                } else {
                    gapComposer14.skipToGroupEnd();
                }
                return unit;
            case 14:
                RowScope rowScope15 = (RowScope) obj;
                GapComposer gapComposer15 = (GapComposer) obj2;
                int intValue15 = ((Integer) obj3).intValue();
                rowScope15.getClass();
                if (gapComposer15.shouldExecute((intValue15 & 17) != 16, intValue15 & 1)) {
                    // Case 14 gives guide_open_walkthrough. Case 19 gives the separate
                    // walkthrough_action_open_guide, and case 20 gives guide_title.
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.guide_open_walkthrough, gapComposer15, 0), null, 0L, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, gapComposer15, 0, 0, 262142);
                } else {
                    gapComposer15.skipToGroupEnd();
                }
                return unit;
            case 15:
                RowScope rowScope16 = (RowScope) obj;
                GapComposer gapComposer16 = (GapComposer) obj2;
                int intValue16 = ((Integer) obj3).intValue();
                rowScope16.getClass();
                if (gapComposer16.shouldExecute((intValue16 & 17) != 16, intValue16 & 1)) {
                    // Case 15 gives pc_files_up; case 16 gives action_allow.
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.pc_files_up, gapComposer16, 0), null, 0L, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, gapComposer16, 0, 0, 262142);
                } else {
                    gapComposer16.skipToGroupEnd();
                }
                return unit;
            case 16:
                RowScope rowScope17 = (RowScope) obj;
                GapComposer gapComposer17 = (GapComposer) obj2;
                int intValue17 = ((Integer) obj3).intValue();
                rowScope17.getClass();
                if (gapComposer17.shouldExecute((intValue17 & 17) != 16, intValue17 & 1)) {
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.action_allow, gapComposer17, 0), null, 0L, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, gapComposer17, 0, 0, 262142);
                } else {
                    gapComposer17.skipToGroupEnd();
                }
                return unit;
            case 17:
                RowScope rowScope18 = (RowScope) obj;
                GapComposer gapComposer18 = (GapComposer) obj2;
                int intValue18 = ((Integer) obj3).intValue();
                rowScope18.getClass();
                if (gapComposer18.shouldExecute((intValue18 & 17) != 16, intValue18 & 1)) {
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.action_not_now, gapComposer18, 0), null, 0L, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, gapComposer18, 0, 0, 262142);
                } else {
                    gapComposer18.skipToGroupEnd();
                }
                return unit;
            case 18:
                LazyItemScopeImpl lazyItemScopeImpl = (LazyItemScopeImpl) obj;
                GapComposer gapComposer19 = (GapComposer) obj2;
                int intValue19 = ((Integer) obj3).intValue();
                lazyItemScopeImpl.getClass();
                // Flag values 2 and 4 carry the changed state of this slot's scope. If the caller
                // set neither, the composer is asked: 4 when the scope differs from the last pass,
                // 2 when it is the same. Flags that already carry 2 or 4 are kept as given.
                if ((intValue19 & 6) == 0) {
                    intValue19 |= gapComposer19.changed(lazyItemScopeImpl) ? 4 : 2;
                }
                // The mask 19 adds the scope bits to the usual 16 and 1 test, so a skip needs an
                // unchanged scope as well. Worked values: incoming 16 with the scope unchanged
                // gives 18, and 18 & 19 = 18, so false and the composer may skip. Incoming 16 with
                // the scope changed gives 20, and 20 & 19 = 16, so true. Incoming 0 gives 2, so
                // true.
                if (gapComposer19.shouldExecute((intValue19 & 19) != 18, intValue19 & 1)) {
                    // The Context is read from LocalContext on every run pass, before both strings
                    // are resolved.
                    Context context = (Context) gapComposer19.consume(AndroidCompositionLocals_androidKt.getLocalContext());
                    String stringResource = StringResources_androidKt.stringResource(R.string.remote_input_requested_title, gapComposer19, 0);
                    String stringResource2 = StringResources_androidKt.stringResource(R.string.remote_input_requested_text, gapComposer19, 0);
                    // Using | rather than || makes changedInstance(context) run on every pass, so
                    // the composer sees the same call sequence whatever the flags hold.
                    // (intValue19 & 14) == 4 holds when the scope was reported changed. For
                    // example, flags 20 give 20 & 14 = 4, while flags 18 give 2.
                    boolean changedInstance = gapComposer19.changedInstance(context) | ((intValue19 & 14) == 4);
                    Object rememberedValue = gapComposer19.rememberedValue();
                    // The handler is rebuilt only when the Context instance or the scope changed,
                    // or when the slot still holds Composer.Companion.getEmpty() on the first
                    // pass. Otherwise the stored Function0 is reused, and SetupCard receives the
                    // same object each time.
                    if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                        // Captures the Context: opens the accessibility settings, where input access is switched on.
                        rememberedValue = (Function0) () -> { context.startActivity(app.solravan.android.mirror.InputService.settingsIntent()); return unit; };
                        // Writing the new lambda back to the slot is what lets the next pass find
                        // it through rememberedValue. Without it, the handler would be built again
                        // on every run.
                        gapComposer19.updateRememberedValue(rememberedValue);
                    }
                    // The title and body strings go first, the four nulls follow, and the
                    // remembered handler is the last argument before the composer.
                    HomeScreenKt.SetupCard(stringResource, stringResource2, null, null, null, null, (Function0) rememberedValue, gapComposer19, 0, 60);
                } else {
                    // On a skip, the remembered handler and the card drawn last time are both
                    // kept.
                    gapComposer19.skipToGroupEnd();
                }
                return unit;
            case 19:
                RowScope rowScope19 = (RowScope) obj;
                GapComposer gapComposer20 = (GapComposer) obj2;
                int intValue20 = ((Integer) obj3).intValue();
                rowScope19.getClass();
                if (gapComposer20.shouldExecute((intValue20 & 17) != 16, intValue20 & 1)) {
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.walkthrough_action_open_guide, gapComposer20, 0), null, 0L, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, gapComposer20, 0, 0, 262142);
                } else {
                    gapComposer20.skipToGroupEnd();
                }
                return unit;
            case 20:
                RowScope rowScope20 = (RowScope) obj;
                GapComposer gapComposer21 = (GapComposer) obj2;
                int intValue21 = ((Integer) obj3).intValue();
                rowScope20.getClass();
                if (gapComposer21.shouldExecute((intValue21 & 17) != 16, intValue21 & 1)) {
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.guide_title, gapComposer21, 0), null, 0L, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, gapComposer21, 0, 0, 262142);
                } else {
                    gapComposer21.skipToGroupEnd();
                }
                return unit;
            case 21:
                RowScope rowScope21 = (RowScope) obj;
                GapComposer gapComposer22 = (GapComposer) obj2;
                int intValue22 = ((Integer) obj3).intValue();
                rowScope21.getClass();
                if (gapComposer22.shouldExecute((intValue22 & 17) != 16, intValue22 & 1)) {
                    // Case 21 gives action_stop_ringing; case 22 gives keyboard_stop.
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.action_stop_ringing, gapComposer22, 0), null, 0L, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, gapComposer22, 0, 0, 262142);
                } else {
                    gapComposer22.skipToGroupEnd();
                }
                return unit;
            case 22:
                RowScope rowScope22 = (RowScope) obj;
                GapComposer gapComposer23 = (GapComposer) obj2;
                int intValue23 = ((Integer) obj3).intValue();
                rowScope22.getClass();
                if (gapComposer23.shouldExecute((intValue23 & 17) != 16, intValue23 & 1)) {
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.keyboard_stop, gapComposer23, 0), null, 0L, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, gapComposer23, 0, 0, 262142);
                } else {
                    gapComposer23.skipToGroupEnd();
                }
                return unit;
            case 23:
                RowScope rowScope23 = (RowScope) obj;
                GapComposer gapComposer24 = (GapComposer) obj2;
                int intValue24 = ((Integer) obj3).intValue();
                rowScope23.getClass();
                if (gapComposer24.shouldExecute((intValue24 & 17) != 16, intValue24 & 1)) {
                    // Same 15.0f SendArrowIcon, 6.0f spacer and action_send_files ButtonLabel as
                    // HomeRowContentPrimary case 4; this copy is held in _lambda$_511349557.
                    IconKt.Icon_ww6aTOc_2((ImageVector) HomeScreenKt.SendArrowIcon$delegate.getValue(), null, SizeKt.size_3ABfNKs(Modifier.Companion, 15.0f), 0L, gapComposer24, 432, 8);
                    SpacerKt.Spacer(SizeKt.width_3ABfNKs(Modifier.Companion, 6.0f), gapComposer24, 6);
                    HomeScreenKt.ButtonLabel(StringResources_androidKt.stringResource(R.string.action_send_files, gapComposer24, 0), gapComposer24, 0);
                } else {
                    gapComposer24.skipToGroupEnd();
                }
                return unit;
            case 24:
                RowScope rowScope24 = (RowScope) obj;
                GapComposer gapComposer25 = (GapComposer) obj2;
                int intValue25 = ((Integer) obj3).intValue();
                rowScope24.getClass();
                if (gapComposer25.shouldExecute((intValue25 & 17) != 16, intValue25 & 1)) {
                    // Case 24 gives action_try_again; case 25 gives action_cancel.
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.action_try_again, gapComposer25, 0), null, 0L, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, gapComposer25, 0, 0, 262142);
                } else {
                    gapComposer25.skipToGroupEnd();
                }
                return unit;
            case 25:
                RowScope rowScope25 = (RowScope) obj;
                GapComposer gapComposer26 = (GapComposer) obj2;
                int intValue26 = ((Integer) obj3).intValue();
                rowScope25.getClass();
                if (gapComposer26.shouldExecute((intValue26 & 17) != 16, intValue26 & 1)) {
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.action_cancel, gapComposer26, 0), null, 0L, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, gapComposer26, 0, 0, 262142);
                } else {
                    gapComposer26.skipToGroupEnd();
                }
                return unit;
            case 26:
                RowScope rowScope26 = (RowScope) obj;
                GapComposer gapComposer27 = (GapComposer) obj2;
                int intValue27 = ((Integer) obj3).intValue();
                rowScope26.getClass();
                if (gapComposer27.shouldExecute((intValue27 & 17) != 16, intValue27 & 1)) {
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.action_pair, gapComposer27, 0), null, 0L, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, gapComposer27, 0, 0, 262142);
                } else {
                    gapComposer27.skipToGroupEnd();
                }
                return unit;
            case 27:
                RowScope rowScope27 = (RowScope) obj;
                GapComposer gapComposer28 = (GapComposer) obj2;
                int intValue28 = ((Integer) obj3).intValue();
                rowScope27.getClass();
                if (gapComposer28.shouldExecute((intValue28 & 17) != 16, intValue28 & 1)) {
                    // Cases 27 and 28 are the action_codes_match and action_codes_differ pair.
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.action_codes_match, gapComposer28, 0), null, 0L, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, gapComposer28, 0, 0, 262142);
                } else {
                    gapComposer28.skipToGroupEnd();
                }
                return unit;
            case 28:
                RowScope rowScope28 = (RowScope) obj;
                GapComposer gapComposer29 = (GapComposer) obj2;
                int intValue29 = ((Integer) obj3).intValue();
                rowScope28.getClass();
                if (gapComposer29.shouldExecute((intValue29 & 17) != 16, intValue29 & 1)) {
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.action_codes_differ, gapComposer29, 0), null, 0L, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, gapComposer29, 0, 0, 262142);
                } else {
                    gapComposer29.skipToGroupEnd();
                }
                return unit;
            // Any byte other than 0 to 28, including 29 and negative values, draws
            // R.string.action_allow_camera.
            default:
                RowScope rowScope29 = (RowScope) obj;
                GapComposer gapComposer30 = (GapComposer) obj2;
                int intValue30 = ((Integer) obj3).intValue();
                rowScope29.getClass();
                if (gapComposer30.shouldExecute((intValue30 & 17) != 16, intValue30 & 1)) {
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.action_allow_camera, gapComposer30, 0), null, 0L, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, gapComposer30, 0, 0, 262142);
                } else {
                    gapComposer30.skipToGroupEnd();
                }
                return unit;
        }
        // Only case 6 reaches this line; every other case returns inside the switch.
        return unit;
    }
}
