/*
 * Draws one of 30 fixed pieces of content inside a RowScope, chosen by the byte stored at
 * construction. Each branch draws either a single Text from a string resource, an icon followed by
 * a 6.0f-wide spacer and a HomeScreenKt.ButtonLabel, or a ButtonLabel alone. invoke receives the
 * scope, the composer and a boxed Integer of changed flags, and null-checks the scope. It then
 * asks the composer whether to run; when it may skip, it calls skipToGroupEnd instead of drawing.
 * Bytes 0 to 28 have their own case, every other value falls to the default, and every path
 * returns Unit.INSTANCE.
 */
package app.solravan.android.ui.home;

import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.layout.RowScope;
import app.solravan.android.ui.home.HomeRowCalls.SizeKt;
import app.solravan.android.ui.home.HomeRowCalls.IconKt;
import app.solravan.android.ui.home.HomeRowCalls.TextKt;
import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.GapComposer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import app.solravan.R;

import kotlin.Unit;
import androidx.compose.ui.res.StringResources_androidKt;
import kotlin.jvm.functions.Function3;

/**
 * One class backs every branch. ComposableSingletons$HomeScreenKt creates exactly one instance for
 * each byte from 0 to 29 and wraps each in its own ComposableLambdaImpl.
 */
public final class HomeRowContentPrimary implements Function3 {
    /**
     * Final and the only field, so an instance draws the same branch on every invoke for its whole
     * life.
     */
    public final byte $r8$classId;

    public HomeRowContentPrimary(byte b) {
        this.$r8$classId = b;
    }

    /**
     * Arguments arrive untyped, as Function3 requires. Each case casts obj to RowScope and obj2 to
     * GapComposer, and unboxes obj3. A wrong type throws ClassCastException, and a null obj3
     * throws NullPointerException before anything is drawn.
     */
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        byte b = this.$r8$classId;
        // The icon cases build their size and width modifiers from companion; the text-only cases
        // never read it.
        Modifier.Companion companion = Modifier.Companion;
        // The same Unit instance is returned by every case.
        Unit unit = Unit.INSTANCE;
        // Case numbers are the bytes passed in by ComposableSingletons$HomeScreenKt. For example,
        // lambda$332723234 was built with byte 0, so invoking it lands in case 0 and draws
        // R.string.action_dismiss.
        switch (b) {
            case 0:
                RowScope rowScope = (RowScope) obj;
                GapComposer gapComposer = (GapComposer) obj2;
                int intValue = ((Integer) obj3).intValue();
                // Called only for its null check: a null scope throws NullPointerException here,
                // before the composer is consulted.
                rowScope.getClass();
                // Bit 0 goes in by itself, second. The first argument is true unless the masked bits
                // equal exactly 16. Worked values: flags 16 gives 16 & 17 = 16, so false and the
                // composer may skip; flags 17 gives 17, so true; flags 0 gives 0, so true.
                if (gapComposer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
                    // The string is looked up inside the run branch, so a skipped pass neither
                    // reads the resource nor emits text. Every plain-text case except 21 and 22
                    // passes this same trailing 0, 0, 262142.
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.action_dismiss, gapComposer, 0), null, 0L, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, gapComposer, 0, 0, 262142);
                } else {
                    // On the skip path, skipToGroupEnd lets the composer keep what was drawn last
                    // time. Every case pairs this call with the same shouldExecute test.
                    gapComposer.skipToGroupEnd();
                }
                // Drawing happens as a side effect on the composer; the caller gets only Unit
                // back.
                return unit;
            case 1:
                RowScope rowScope2 = (RowScope) obj;
                GapComposer gapComposer2 = (GapComposer) obj2;
                int intValue2 = ((Integer) obj3).intValue();
                rowScope2.getClass();
                if (gapComposer2.shouldExecute((intValue2 & 17) != 16, intValue2 & 1)) {
                    // Emission order is layout order in the Row: the icon, then the 6.0f spacer,
                    // then the label, placed start to end. The icon comes from HomeScreenKt's
                    // delegate field on each run and is cast to ImageVector.
                    IconKt.Icon_ww6aTOc_2((ImageVector) HomeScreenKt.DeckGridIcon$delegate.getValue(), null, SizeKt.size_3ABfNKs(companion, 16.0f), 0L, gapComposer2, 432, 8);
                    SpacerKt.Spacer(SizeKt.width_3ABfNKs(companion, 6.0f), gapComposer2, 6);
                    HomeScreenKt.ButtonLabel(StringResources_androidKt.stringResource(R.string.action_deck_pc, gapComposer2, 0), gapComposer2, 0);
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
                    // Same icon, spacer and label layout as case 1; only the icon delegate and the
                    // string resource differ.
                    IconKt.Icon_ww6aTOc_2((ImageVector) HomeScreenKt.DeskClockIcon$delegate.getValue(), null, SizeKt.size_3ABfNKs(companion, 16.0f), 0L, gapComposer3, 432, 8);
                    SpacerKt.Spacer(SizeKt.width_3ABfNKs(companion, 6.0f), gapComposer3, 6);
                    HomeScreenKt.ButtonLabel(StringResources_androidKt.stringResource(R.string.action_desk_pc, gapComposer3, 0), gapComposer3, 0);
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
                    // Cases 1 to 3 size the icon at 16.0f. Cases 4 to 7 and 9 use 15.0f with the
                    // same 6.0f spacer.
                    IconKt.Icon_ww6aTOc_2((ImageVector) HomeScreenKt.CameraLensIcon$delegate.getValue(), null, SizeKt.size_3ABfNKs(companion, 16.0f), 0L, gapComposer4, 432, 8);
                    SpacerKt.Spacer(SizeKt.width_3ABfNKs(companion, 6.0f), gapComposer4, 6);
                    HomeScreenKt.ButtonLabel(StringResources_androidKt.stringResource(R.string.action_webcam_pc, gapComposer4, 0), gapComposer4, 0);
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
                    // SendArrowIcon with action_send_files. Case 20 uses the same string as plain
                    // Text, and HomeRowContentSecondary case 23 draws this exact row.
                    IconKt.Icon_ww6aTOc_2((ImageVector) HomeScreenKt.SendArrowIcon$delegate.getValue(), null, SizeKt.size_3ABfNKs(companion, 15.0f), 0L, gapComposer5, 432, 8);
                    SpacerKt.Spacer(SizeKt.width_3ABfNKs(companion, 6.0f), gapComposer5, 6);
                    HomeScreenKt.ButtonLabel(StringResources_androidKt.stringResource(R.string.action_send_files, gapComposer5, 0), gapComposer5, 0);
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
                    // Cases 5, 6 and 7 keep the case 4 layout, swapping in the folder, clipboard
                    // and PC folder icons with their matching labels.
                    IconKt.Icon_ww6aTOc_2((ImageVector) HomeScreenKt.FolderIcon$delegate.getValue(), null, SizeKt.size_3ABfNKs(companion, 15.0f), 0L, gapComposer6, 432, 8);
                    SpacerKt.Spacer(SizeKt.width_3ABfNKs(companion, 6.0f), gapComposer6, 6);
                    HomeScreenKt.ButtonLabel(StringResources_androidKt.stringResource(R.string.action_send_folder, gapComposer6, 0), gapComposer6, 0);
                } else {
                    gapComposer6.skipToGroupEnd();
                }
                return unit;
            case 6:
                RowScope rowScope7 = (RowScope) obj;
                GapComposer gapComposer7 = (GapComposer) obj2;
                int intValue7 = ((Integer) obj3).intValue();
                rowScope7.getClass();
                if (gapComposer7.shouldExecute((intValue7 & 17) != 16, intValue7 & 1)) {
                    IconKt.Icon_ww6aTOc_2((ImageVector) HomeScreenKt.ClipboardIcon$delegate.getValue(), null, SizeKt.size_3ABfNKs(companion, 15.0f), 0L, gapComposer7, 432, 8);
                    SpacerKt.Spacer(SizeKt.width_3ABfNKs(companion, 6.0f), gapComposer7, 6);
                    HomeScreenKt.ButtonLabel(StringResources_androidKt.stringResource(R.string.action_send_clipboard, gapComposer7, 0), gapComposer7, 0);
                } else {
                    gapComposer7.skipToGroupEnd();
                }
                return unit;
            case 7:
                RowScope rowScope8 = (RowScope) obj;
                GapComposer gapComposer8 = (GapComposer) obj2;
                int intValue8 = ((Integer) obj3).intValue();
                rowScope8.getClass();
                if (gapComposer8.shouldExecute((intValue8 & 17) != 16, intValue8 & 1)) {
                    IconKt.Icon_ww6aTOc_2((ImageVector) HomeScreenKt.PcFolderIcon$delegate.getValue(), null, SizeKt.size_3ABfNKs(companion, 15.0f), 0L, gapComposer8, 432, 8);
                    SpacerKt.Spacer(SizeKt.width_3ABfNKs(companion, 6.0f), gapComposer8, 6);
                    HomeScreenKt.ButtonLabel(StringResources_androidKt.stringResource(R.string.action_browse_pc_files, gapComposer8, 0), gapComposer8, 0);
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
                    // Case 8 breaks the icon run: it draws webcam_start with Text and no icon,
                    // rather than with ButtonLabel.
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.webcam_start, gapComposer9, 0), null, 0L, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, gapComposer9, 0, 0, 262142);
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
                    // Case 9 returns to the icon layout at 15.0f, with MicIcon and
                    // action_record_pc.
                    IconKt.Icon_ww6aTOc_2((ImageVector) HomeScreenKt.MicIcon$delegate.getValue(), null, SizeKt.size_3ABfNKs(companion, 15.0f), 0L, gapComposer10, 432, 8);
                    SpacerKt.Spacer(SizeKt.width_3ABfNKs(companion, 6.0f), gapComposer10, 6);
                    HomeScreenKt.ButtonLabel(StringResources_androidKt.stringResource(R.string.action_record_pc, gapComposer10, 0), gapComposer10, 0);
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
                    // Cases 10, 11 and 12 call ButtonLabel alone, with no icon or spacer in front
                    // of the label.
                    HomeScreenKt.ButtonLabel(StringResources_androidKt.stringResource(R.string.action_lock_pc, gapComposer11, 0), gapComposer11, 0);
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
                    HomeScreenKt.ButtonLabel(StringResources_androidKt.stringResource(R.string.action_sleep_pc, gapComposer12, 0), gapComposer12, 0);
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
                    HomeScreenKt.ButtonLabel(StringResources_androidKt.stringResource(R.string.action_hibernate_pc, gapComposer13, 0), gapComposer13, 0);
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
                    // Cases 13 and 14 draw identical clipboard_history_done text. They exist as
                    // separate bytes, so each has its own singleton field.
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.clipboard_history_done, gapComposer14, 0), null, 0L, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, gapComposer14, 0, 0, 262142);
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
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.clipboard_history_done, gapComposer15, 0), null, 0L, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, gapComposer15, 0, 0, 262142);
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
                    // Case 15 gives clipboard_history_clear. Cases 17 and 18 give
                    // clipboard_history_copy and clipboard_history_delete.
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.clipboard_history_clear, gapComposer16, 0), null, 0L, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, gapComposer16, 0, 0, 262142);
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
                    // Case 16 gives hive_invite_try; case 24 gives the matching
                    // hive_invite_dismiss.
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.hive_invite_try, gapComposer17, 0), null, 0L, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, gapComposer17, 0, 0, 262142);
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
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.clipboard_history_copy, gapComposer18, 0), null, 0L, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, gapComposer18, 0, 0, 262142);
                } else {
                    gapComposer18.skipToGroupEnd();
                }
                return unit;
            case 18:
                RowScope rowScope19 = (RowScope) obj;
                GapComposer gapComposer19 = (GapComposer) obj2;
                int intValue19 = ((Integer) obj3).intValue();
                rowScope19.getClass();
                if (gapComposer19.shouldExecute((intValue19 & 17) != 16, intValue19 & 1)) {
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.clipboard_history_delete, gapComposer19, 0), null, 0L, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, gapComposer19, 0, 0, 262142);
                } else {
                    gapComposer19.skipToGroupEnd();
                }
                return unit;
            case 19:
                RowScope rowScope20 = (RowScope) obj;
                GapComposer gapComposer20 = (GapComposer) obj2;
                int intValue20 = ((Integer) obj3).intValue();
                rowScope20.getClass();
                if (gapComposer20.shouldExecute((intValue20 & 17) != 16, intValue20 & 1)) {
                    // HomeRowContentSecondary cases 9 and 17 resolve the same action_not_now
                    // string.
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.action_not_now, gapComposer20, 0), null, 0L, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, gapComposer20, 0, 0, 262142);
                } else {
                    gapComposer20.skipToGroupEnd();
                }
                return unit;
            case 20:
                RowScope rowScope21 = (RowScope) obj;
                GapComposer gapComposer21 = (GapComposer) obj2;
                int intValue21 = ((Integer) obj3).intValue();
                rowScope21.getClass();
                if (gapComposer21.shouldExecute((intValue21 & 17) != 16, intValue21 & 1)) {
                    // Plain Text with action_send_files, in contrast to case 4, which wraps the
                    // same string in the icon row.
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.action_send_files, gapComposer21, 0), null, 0L, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, gapComposer21, 0, 0, 262142);
                } else {
                    gapComposer21.skipToGroupEnd();
                }
                return unit;
            case 21:
                RowScope rowScope22 = (RowScope) obj;
                GapComposer gapComposer22 = (GapComposer) obj2;
                int intValue22 = ((Integer) obj3).intValue();
                rowScope22.getClass();
                if (gapComposer22.shouldExecute((intValue22 & 17) != 16, intValue22 & 1)) {
                    // Reads the current Typography through
                    // consume(TypographyKt.getLocalTypography()) on each run and passes its
                    // labelMedium as the style. Here the last argument is 131070 rather than
                    // 262142, exactly 131072 less. In this class the style argument and that
                    // number change together.
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.send_queue_cancel_all, gapComposer22, 0), null, 0L, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, ((Typography) gapComposer22.consume(TypographyKt.getLocalTypography())).getLabelMedium(), gapComposer22, 0, 0, 131070);
                } else {
                    gapComposer22.skipToGroupEnd();
                }
                return unit;
            case 22:
                RowScope rowScope23 = (RowScope) obj;
                GapComposer gapComposer23 = (GapComposer) obj2;
                int intValue23 = ((Integer) obj3).intValue();
                rowScope23.getClass();
                if (gapComposer23.shouldExecute((intValue23 & 17) != 16, intValue23 & 1)) {
                    // Case 22 repeats the case 21 call with send_queue_clear, including the
                    // labelMedium style and the 131070 argument.
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.send_queue_clear, gapComposer23, 0), null, 0L, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, ((Typography) gapComposer23.consume(TypographyKt.getLocalTypography())).getLabelMedium(), gapComposer23, 0, 0, 131070);
                } else {
                    gapComposer23.skipToGroupEnd();
                }
                return unit;
            case 23:
                RowScope rowScope24 = (RowScope) obj;
                GapComposer gapComposer24 = (GapComposer) obj2;
                int intValue24 = ((Integer) obj3).intValue();
                rowScope24.getClass();
                if (gapComposer24.shouldExecute((intValue24 & 17) != 16, intValue24 & 1)) {
                    // Back to the default text call with a null style and 262142, drawing
                    // send_queue_retry.
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.send_queue_retry, gapComposer24, 0), null, 0L, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, gapComposer24, 0, 0, 262142);
                } else {
                    gapComposer24.skipToGroupEnd();
                }
                return unit;
            case 24:
                RowScope rowScope25 = (RowScope) obj;
                GapComposer gapComposer25 = (GapComposer) obj2;
                int intValue25 = ((Integer) obj3).intValue();
                rowScope25.getClass();
                if (gapComposer25.shouldExecute((intValue25 & 17) != 16, intValue25 & 1)) {
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.hive_invite_dismiss, gapComposer25, 0), null, 0L, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, gapComposer25, 0, 0, 262142);
                } else {
                    gapComposer25.skipToGroupEnd();
                }
                return unit;
            case 25:
                RowScope rowScope26 = (RowScope) obj;
                GapComposer gapComposer26 = (GapComposer) obj2;
                int intValue26 = ((Integer) obj3).intValue();
                rowScope26.getClass();
                if (gapComposer26.shouldExecute((intValue26 & 17) != 16, intValue26 & 1)) {
                    // Cases 25 and 26 both draw send_queue_dismiss; the same text is reached from
                    // two distinct bytes.
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.send_queue_dismiss, gapComposer26, 0), null, 0L, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, gapComposer26, 0, 0, 262142);
                } else {
                    gapComposer26.skipToGroupEnd();
                }
                return unit;
            case 26:
                RowScope rowScope27 = (RowScope) obj;
                GapComposer gapComposer27 = (GapComposer) obj2;
                int intValue27 = ((Integer) obj3).intValue();
                rowScope27.getClass();
                if (gapComposer27.shouldExecute((intValue27 & 17) != 16, intValue27 & 1)) {
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.send_queue_dismiss, gapComposer27, 0), null, 0L, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, gapComposer27, 0, 0, 262142);
                } else {
                    gapComposer27.skipToGroupEnd();
                }
                return unit;
            case 27:
                RowScope rowScope28 = (RowScope) obj;
                GapComposer gapComposer28 = (GapComposer) obj2;
                int intValue28 = ((Integer) obj3).intValue();
                rowScope28.getClass();
                if (gapComposer28.shouldExecute((intValue28 & 17) != 16, intValue28 & 1)) {
                    // Case 27 gives transfer_pause; HomeRowContentSecondary case 1 has the
                    // matching transfer_resume.
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.transfer_pause, gapComposer28, 0), null, 0L, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, gapComposer28, 0, 0, 262142);
                } else {
                    gapComposer28.skipToGroupEnd();
                }
                return unit;
            case 28:
                RowScope rowScope29 = (RowScope) obj;
                GapComposer gapComposer29 = (GapComposer) obj2;
                int intValue29 = ((Integer) obj3).intValue();
                rowScope29.getClass();
                if (gapComposer29.shouldExecute((intValue29 & 17) != 16, intValue29 & 1)) {
                    // Case 28 gives action_cancel, the same resource that HomeRowContentSecondary
                    // cases 2 and 25 use.
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.action_cancel, gapComposer29, 0), null, 0L, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, gapComposer29, 0, 0, 262142);
                } else {
                    gapComposer29.skipToGroupEnd();
                }
                return unit;
            // Reached for byte 29, held in lambda$53810231, and for any byte above 28 or below 0.
            // Draws R.string.mic_request_start.
            default:
                RowScope rowScope30 = (RowScope) obj;
                GapComposer gapComposer30 = (GapComposer) obj2;
                int intValue30 = ((Integer) obj3).intValue();
                rowScope30.getClass();
                if (gapComposer30.shouldExecute((intValue30 & 17) != 16, intValue30 & 1)) {
                    TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.mic_request_start, gapComposer30, 0), null, 0L, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, gapComposer30, 0, 0, 262142);
                } else {
                    gapComposer30.skipToGroupEnd();
                }
                // Same Unit result as every numbered case, so callers cannot tell which branch
                // ran.
                return unit;
        }
    }
}
