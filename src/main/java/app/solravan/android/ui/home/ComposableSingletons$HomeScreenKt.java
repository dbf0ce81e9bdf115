/*
 * Builds a fixed set of composable content wrappers for the home screen and publishes them through
 * public static final fields. Each wrapper is a ComposableLambdaImpl created once in the static
 * initializer from an integer key and a block object that is constructed from a single byte. For
 * HomeRowContentPrimary and HomeRowContentSecondary, that byte picks the switch branch their
 * invoke runs. So the field a caller reads decides which label, icon row or card is drawn. The
 * fields never change after initialization, so every read of a given field yields the same wrapper
 * instance.
 */
package app.solravan.android.ui.home;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

import app.solravan.android.elevated.ElevatedLambda2;
import app.solravan.android.mirror.InputService$$ExternalSyntheticLambda4;

/**
 * Declared abstract, so it cannot be instantiated. All access goes through its static fields,
 * which the JVM sets when the class is first initialized.
 */
public abstract class ComposableSingletons$HomeScreenKt {
    /**
     * Fields built with a positive key are named lambda$ followed by that key. For example,
     * lambda$578362025 holds the wrapper built with key 578362025.
     */
    public static final ComposableLambdaImpl lambda$1157207704;
    public static final ComposableLambdaImpl lambda$1272241912;
    public static final ComposableLambdaImpl lambda$1428702292;
    public static final ComposableLambdaImpl lambda$1460534663;
    public static final ComposableLambdaImpl lambda$1567482980;
    public static final ComposableLambdaImpl lambda$158787645;
    public static final ComposableLambdaImpl lambda$160776399;
    public static final ComposableLambdaImpl lambda$1613398585;
    public static final ComposableLambdaImpl lambda$1620762372;
    public static final ComposableLambdaImpl lambda$1664336274;
    public static final ComposableLambdaImpl lambda$1732295925;
    public static final ComposableLambdaImpl lambda$1742549258;
    public static final ComposableLambdaImpl lambda$1768066876;
    public static final ComposableLambdaImpl lambda$1798421579;
    public static final ComposableLambdaImpl lambda$1811545369;
    public static final ComposableLambdaImpl lambda$1848851346;
    public static final ComposableLambdaImpl lambda$1874122668;
    public static final ComposableLambdaImpl lambda$1910606680;
    public static final ComposableLambdaImpl lambda$202464618;
    public static final ComposableLambdaImpl lambda$2074785437;
    public static final ComposableLambdaImpl lambda$2124658653;
    public static final ComposableLambdaImpl lambda$286471615;
    public static final ComposableLambdaImpl lambda$294999255;
    public static final ComposableLambdaImpl lambda$302632363;
    public static final ComposableLambdaImpl lambda$332723234;
    public static final ComposableLambdaImpl lambda$373919324;
    public static final ComposableLambdaImpl lambda$395502914;
    public static final ComposableLambdaImpl lambda$425971997;
    public static final ComposableLambdaImpl lambda$427181533;
    public static final ComposableLambdaImpl lambda$53810231;
    public static final ComposableLambdaImpl lambda$578362025;
    public static final ComposableLambdaImpl lambda$593198485;
    public static final ComposableLambdaImpl lambda$931656807;
    /**
     * Fields built with a negative key write the minus sign as an underscore. For example,
     * _lambda$_671736720 holds the wrapper built with key -671736720. The static block is the only
     * place where a name and its key are paired, so an added entry needs both written consistently
     * there.
     */
    public static final ComposableLambdaImpl _lambda$_1098903926;
    public static final ComposableLambdaImpl _lambda$_1124855070;
    public static final ComposableLambdaImpl _lambda$_1151437736;
    public static final ComposableLambdaImpl _lambda$_1242693494;
    public static final ComposableLambdaImpl _lambda$_1409519747;
    public static final ComposableLambdaImpl _lambda$_1409851394;
    public static final ComposableLambdaImpl _lambda$_1414302842;
    public static final ComposableLambdaImpl _lambda$_1423260617;
    public static final ComposableLambdaImpl _lambda$_1463137030;
    public static final ComposableLambdaImpl _lambda$_1788553133;
    public static final ComposableLambdaImpl _lambda$_183272288;
    public static final ComposableLambdaImpl _lambda$_1960605950;
    public static final ComposableLambdaImpl _lambda$_1966689509;
    public static final ComposableLambdaImpl _lambda$_1988059497;
    public static final ComposableLambdaImpl _lambda$_1999550233;
    public static final ComposableLambdaImpl _lambda$_2092358378;
    public static final ComposableLambdaImpl _lambda$_2096653305;
    public static final ComposableLambdaImpl _lambda$_2120726569;
    public static final ComposableLambdaImpl _lambda$_247576924;
    public static final ComposableLambdaImpl _lambda$_312272135;
    public static final ComposableLambdaImpl _lambda$_41735867;
    public static final ComposableLambdaImpl _lambda$_444806047;
    public static final ComposableLambdaImpl _lambda$_493020737;
    public static final ComposableLambdaImpl _lambda$_511349557;
    public static final ComposableLambdaImpl _lambda$_544286032;
    public static final ComposableLambdaImpl _lambda$_671736720;
    public static final ComposableLambdaImpl _lambda$_68358874;
    public static final ComposableLambdaImpl _lambda$_768222335;
    public static final ComposableLambdaImpl _lambda$_788199302;
    public static final ComposableLambdaImpl _lambda$_835321592;
    public static final ComposableLambdaImpl _lambda$_83191564;
    public static final ComposableLambdaImpl _lambda$_885677718;
    public static final ComposableLambdaImpl _lambda$_976693517;

    static {
        // Each step builds a wrapper with tracked set to false and assigns it straight to its
        // field; the numbered locals exist only for that assignment. The two HomeRowContent block
        // classes only store their byte when constructed. In all, 66 wrappers are built, one for
        // each static field.
        ComposableLambdaImpl composableLambdaImpl = new ComposableLambdaImpl(-671736720, false, new InputService$$ExternalSyntheticLambda4((byte) 25));
        _lambda$_671736720 = composableLambdaImpl;
        // ElevatedLambda2 blocks take bytes 10 to 16 across this block. What each one draws is
        // decided in that class, not by anything here.
        ComposableLambdaImpl composableLambdaImpl2 = new ComposableLambdaImpl(578362025, false, new ElevatedLambda2((byte) 10));
        lambda$578362025 = composableLambdaImpl2;
        // HomeRowContentPrimary byte 8 resolves to its case 8, so invoking lambda$1460534663 draws
        // the R.string.webcam_start text.
        ComposableLambdaImpl composableLambdaImpl3 = new ComposableLambdaImpl(1460534663, false, new HomeRowContentPrimary((byte) 8));
        lambda$1460534663 = composableLambdaImpl3;
        // HomeRowContentPrimary byte 19 resolves to the R.string.action_not_now text.
        ComposableLambdaImpl composableLambdaImpl4 = new ComposableLambdaImpl(-41735867, false, new HomeRowContentPrimary((byte) 19));
        _lambda$_41735867 = composableLambdaImpl4;
        // Byte 29 has no case of its own in HomeRowContentPrimary. It falls to the default branch,
        // which draws R.string.mic_request_start.
        ComposableLambdaImpl composableLambdaImpl5 = new ComposableLambdaImpl(53810231, false, new HomeRowContentPrimary((byte) 29));
        lambda$53810231 = composableLambdaImpl5;
        // HomeRowContentSecondary bytes 9, 16 and 17 give action_not_now, action_allow and
        // action_not_now again. Each is held in its own field with its own key.
        ComposableLambdaImpl composableLambdaImpl6 = new ComposableLambdaImpl(1613398585, false, new HomeRowContentSecondary((byte) 9));
        lambda$1613398585 = composableLambdaImpl6;
        ComposableLambdaImpl composableLambdaImpl7 = new ComposableLambdaImpl(1272241912, false, new HomeRowContentSecondary((byte) 16));
        lambda$1272241912 = composableLambdaImpl7;
        ComposableLambdaImpl composableLambdaImpl8 = new ComposableLambdaImpl(-1463137030, false, new HomeRowContentSecondary((byte) 17));
        _lambda$_1463137030 = composableLambdaImpl8;
        // HomeRowContentSecondary byte 18 is the case whose receiver is cast to LazyItemScopeImpl
        // instead of RowScope, so lambda$931656807 must be invoked with an item scope. It draws
        // HomeScreenKt.SetupCard with a remembered click handler.
        ComposableLambdaImpl composableLambdaImpl9 = new ComposableLambdaImpl(931656807, false, new HomeRowContentSecondary((byte) 18));
        lambda$931656807 = composableLambdaImpl9;
        // HomeRowContentSecondary byte 19 gives the walkthrough_action_open_guide text.
        ComposableLambdaImpl composableLambdaImpl10 = new ComposableLambdaImpl(1567482980, false, new HomeRowContentSecondary((byte) 19));
        lambda$1567482980 = composableLambdaImpl10;
        // HomeRowContentPrimary byte 0 gives action_dismiss. Bytes 16 and 24, built next, give
        // hive_invite_try and hive_invite_dismiss.
        ComposableLambdaImpl composableLambdaImpl11 = new ComposableLambdaImpl(332723234, false, new HomeRowContentPrimary((byte) 0));
        lambda$332723234 = composableLambdaImpl11;
        ComposableLambdaImpl composableLambdaImpl12 = new ComposableLambdaImpl(-1423260617, false, new HomeRowContentPrimary((byte) 16));
        _lambda$_1423260617 = composableLambdaImpl12;
        ComposableLambdaImpl composableLambdaImpl13 = new ComposableLambdaImpl(1620762372, false, new HomeRowContentPrimary((byte) 24));
        lambda$1620762372 = composableLambdaImpl13;
        // HomeRowContentSecondary bytes 0, 14, 20, 21 and 22 give, in that order, action_pair_new,
        // guide_open_walkthrough, guide_title, action_stop_ringing and keyboard_stop.
        ComposableLambdaImpl composableLambdaImpl14 = new ComposableLambdaImpl(-1988059497, false, new HomeRowContentSecondary((byte) 0));
        _lambda$_1988059497 = composableLambdaImpl14;
        ComposableLambdaImpl composableLambdaImpl15 = new ComposableLambdaImpl(-312272135, false, new HomeRowContentSecondary((byte) 14));
        _lambda$_312272135 = composableLambdaImpl15;
        ComposableLambdaImpl composableLambdaImpl16 = new ComposableLambdaImpl(1811545369, false, new HomeRowContentSecondary((byte) 20));
        lambda$1811545369 = composableLambdaImpl16;
        ComposableLambdaImpl composableLambdaImpl17 = new ComposableLambdaImpl(302632363, false, new HomeRowContentSecondary((byte) 21));
        lambda$302632363 = composableLambdaImpl17;
        ComposableLambdaImpl composableLambdaImpl18 = new ComposableLambdaImpl(-544286032, false, new HomeRowContentSecondary((byte) 22));
        _lambda$_544286032 = composableLambdaImpl18;
        // HomeRowContentSecondary byte 23 is that class's only icon row: SendArrowIcon, a 6.0f
        // spacer, then the action_send_files ButtonLabel.
        ComposableLambdaImpl composableLambdaImpl19 = new ComposableLambdaImpl(-511349557, false, new HomeRowContentSecondary((byte) 23));
        _lambda$_511349557 = composableLambdaImpl19;
        // InputService$$ExternalSyntheticLambda4 blocks take bytes 26 to 29 here, following the
        // byte 25 entry that opens the block.
        ComposableLambdaImpl composableLambdaImpl20 = new ComposableLambdaImpl(2124658653, false, new InputService$$ExternalSyntheticLambda4((byte) 26));
        lambda$2124658653 = composableLambdaImpl20;
        ComposableLambdaImpl composableLambdaImpl21 = new ComposableLambdaImpl(-247576924, false, new InputService$$ExternalSyntheticLambda4((byte) 27));
        _lambda$_247576924 = composableLambdaImpl21;
        ComposableLambdaImpl composableLambdaImpl22 = new ComposableLambdaImpl(-1966689509, false, new InputService$$ExternalSyntheticLambda4((byte) 28));
        _lambda$_1966689509 = composableLambdaImpl22;
        ComposableLambdaImpl composableLambdaImpl23 = new ComposableLambdaImpl(1874122668, false, new InputService$$ExternalSyntheticLambda4((byte) 29));
        lambda$1874122668 = composableLambdaImpl23;
        // HomeRowContentPrimary bytes 1 to 7 are the icon, spacer and ButtonLabel rows, with
        // labels from action_deck_pc through action_browse_pc_files.
        ComposableLambdaImpl composableLambdaImpl24 = new ComposableLambdaImpl(-1242693494, false, new HomeRowContentPrimary((byte) 1));
        _lambda$_1242693494 = composableLambdaImpl24;
        ComposableLambdaImpl composableLambdaImpl25 = new ComposableLambdaImpl(-976693517, false, new HomeRowContentPrimary((byte) 2));
        _lambda$_976693517 = composableLambdaImpl25;
        ComposableLambdaImpl composableLambdaImpl26 = new ComposableLambdaImpl(373919324, false, new HomeRowContentPrimary((byte) 3));
        lambda$373919324 = composableLambdaImpl26;
        ComposableLambdaImpl composableLambdaImpl27 = new ComposableLambdaImpl(1428702292, false, new HomeRowContentPrimary((byte) 4));
        lambda$1428702292 = composableLambdaImpl27;
        ComposableLambdaImpl composableLambdaImpl28 = new ComposableLambdaImpl(-1409519747, false, new HomeRowContentPrimary((byte) 5));
        _lambda$_1409519747 = composableLambdaImpl28;
        ComposableLambdaImpl composableLambdaImpl29 = new ComposableLambdaImpl(158787645, false, new HomeRowContentPrimary((byte) 6));
        lambda$158787645 = composableLambdaImpl29;
        ComposableLambdaImpl composableLambdaImpl30 = new ComposableLambdaImpl(-68358874, false, new HomeRowContentPrimary((byte) 7));
        _lambda$_68358874 = composableLambdaImpl30;
        // Byte 9 is the MicIcon row labelled action_record_pc. Bytes 10, 11 and 12 are
        // ButtonLabel-only rows for action_lock_pc, action_sleep_pc and action_hibernate_pc.
        ComposableLambdaImpl composableLambdaImpl31 = new ComposableLambdaImpl(1664336274, false, new HomeRowContentPrimary((byte) 9));
        lambda$1664336274 = composableLambdaImpl31;
        ComposableLambdaImpl composableLambdaImpl32 = new ComposableLambdaImpl(1910606680, false, new HomeRowContentPrimary((byte) 10));
        lambda$1910606680 = composableLambdaImpl32;
        ComposableLambdaImpl composableLambdaImpl33 = new ComposableLambdaImpl(-768222335, false, new HomeRowContentPrimary((byte) 11));
        _lambda$_768222335 = composableLambdaImpl33;
        ComposableLambdaImpl composableLambdaImpl34 = new ComposableLambdaImpl(427181533, false, new HomeRowContentPrimary((byte) 12));
        lambda$427181533 = composableLambdaImpl34;
        // HomeRowContentPrimary bytes 13 and 14 both draw clipboard_history_done, so
        // _lambda$_1999550233 and _lambda$_2096653305 render the same text under different keys.
        ComposableLambdaImpl composableLambdaImpl35 = new ComposableLambdaImpl(-1999550233, false, new HomeRowContentPrimary((byte) 13));
        _lambda$_1999550233 = composableLambdaImpl35;
        ComposableLambdaImpl composableLambdaImpl36 = new ComposableLambdaImpl(-2096653305, false, new HomeRowContentPrimary((byte) 14));
        _lambda$_2096653305 = composableLambdaImpl36;
        // Byte 15 gives clipboard_history_clear. Bytes 17 and 18, built after the next
        // ElevatedLambda2 entry, give clipboard_history_copy and clipboard_history_delete.
        ComposableLambdaImpl composableLambdaImpl37 = new ComposableLambdaImpl(-1098903926, false, new HomeRowContentPrimary((byte) 15));
        _lambda$_1098903926 = composableLambdaImpl37;
        ComposableLambdaImpl composableLambdaImpl38 = new ComposableLambdaImpl(-183272288, false, new ElevatedLambda2((byte) 11));
        _lambda$_183272288 = composableLambdaImpl38;
        ComposableLambdaImpl composableLambdaImpl39 = new ComposableLambdaImpl(-493020737, false, new HomeRowContentPrimary((byte) 17));
        _lambda$_493020737 = composableLambdaImpl39;
        ComposableLambdaImpl composableLambdaImpl40 = new ComposableLambdaImpl(425971997, false, new HomeRowContentPrimary((byte) 18));
        lambda$425971997 = composableLambdaImpl40;
        ComposableLambdaImpl composableLambdaImpl41 = new ComposableLambdaImpl(-835321592, false, new ElevatedLambda2((byte) 12));
        _lambda$_835321592 = composableLambdaImpl41;
        // Byte 20 draws action_send_files as plain Text. Byte 4 shows the same string as an icon
        // and ButtonLabel row instead.
        ComposableLambdaImpl composableLambdaImpl42 = new ComposableLambdaImpl(1848851346, false, new HomeRowContentPrimary((byte) 20));
        lambda$1848851346 = composableLambdaImpl42;
        // Bytes 21 and 22 are the two HomeRowContentPrimary cases that style their text with the
        // theme's labelMedium. They give send_queue_cancel_all and send_queue_clear.
        ComposableLambdaImpl composableLambdaImpl43 = new ComposableLambdaImpl(-1124855070, false, new HomeRowContentPrimary((byte) 21));
        _lambda$_1124855070 = composableLambdaImpl43;
        ComposableLambdaImpl composableLambdaImpl44 = new ComposableLambdaImpl(1798421579, false, new HomeRowContentPrimary((byte) 22));
        lambda$1798421579 = composableLambdaImpl44;
        ComposableLambdaImpl composableLambdaImpl45 = new ComposableLambdaImpl(1768066876, false, new ElevatedLambda2((byte) 13));
        lambda$1768066876 = composableLambdaImpl45;
        // Byte 23 gives the send_queue_retry text.
        ComposableLambdaImpl composableLambdaImpl46 = new ComposableLambdaImpl(-83191564, false, new HomeRowContentPrimary((byte) 23));
        _lambda$_83191564 = composableLambdaImpl46;
        // HomeRowContentPrimary bytes 25 and 26 both draw send_queue_dismiss, so lambda$2074785437
        // and lambda$1732295925 render the same text.
        ComposableLambdaImpl composableLambdaImpl47 = new ComposableLambdaImpl(2074785437, false, new HomeRowContentPrimary((byte) 25));
        lambda$2074785437 = composableLambdaImpl47;
        ComposableLambdaImpl composableLambdaImpl48 = new ComposableLambdaImpl(1732295925, false, new HomeRowContentPrimary((byte) 26));
        lambda$1732295925 = composableLambdaImpl48;
        // Byte 27 gives transfer_pause, and byte 28, built next, gives action_cancel.
        ComposableLambdaImpl composableLambdaImpl49 = new ComposableLambdaImpl(202464618, false, new HomeRowContentPrimary((byte) 27));
        lambda$202464618 = composableLambdaImpl49;
        ComposableLambdaImpl composableLambdaImpl50 = new ComposableLambdaImpl(-1788553133, false, new HomeRowContentPrimary((byte) 28));
        _lambda$_1788553133 = composableLambdaImpl50;
        // HomeRowContentSecondary bytes 1 to 6 give, in that order, transfer_resume,
        // action_cancel, action_accept, action_decline, clipboard_history_done and
        // timeline_action_clear_all.
        ComposableLambdaImpl composableLambdaImpl51 = new ComposableLambdaImpl(-444806047, false, new HomeRowContentSecondary((byte) 1));
        _lambda$_444806047 = composableLambdaImpl51;
        ComposableLambdaImpl composableLambdaImpl52 = new ComposableLambdaImpl(1742549258, false, new HomeRowContentSecondary((byte) 2));
        lambda$1742549258 = composableLambdaImpl52;
        ComposableLambdaImpl composableLambdaImpl53 = new ComposableLambdaImpl(-2120726569, false, new HomeRowContentSecondary((byte) 3));
        _lambda$_2120726569 = composableLambdaImpl53;
        ComposableLambdaImpl composableLambdaImpl54 = new ComposableLambdaImpl(593198485, false, new HomeRowContentSecondary((byte) 4));
        lambda$593198485 = composableLambdaImpl54;
        ComposableLambdaImpl composableLambdaImpl55 = new ComposableLambdaImpl(286471615, false, new HomeRowContentSecondary((byte) 5));
        lambda$286471615 = composableLambdaImpl55;
        // Byte 6 is the case that leaves the switch with break instead of return. The caller still
        // gets Unit.
        ComposableLambdaImpl composableLambdaImpl56 = new ComposableLambdaImpl(-1960605950, false, new HomeRowContentSecondary((byte) 6));
        _lambda$_1960605950 = composableLambdaImpl56;
        ComposableLambdaImpl composableLambdaImpl57 = new ComposableLambdaImpl(1157207704, false, new ElevatedLambda2((byte) 14));
        lambda$1157207704 = composableLambdaImpl57;
        ComposableLambdaImpl composableLambdaImpl58 = new ComposableLambdaImpl(160776399, false, new ElevatedLambda2((byte) 15));
        lambda$160776399 = composableLambdaImpl58;
        // HomeRowContentSecondary bytes 7, 8, 10, 11, 12 and 13 give the timeline actions
        // load_more, open, folder, copy, send_again and remove, in that order.
        ComposableLambdaImpl composableLambdaImpl59 = new ComposableLambdaImpl(-1409851394, false, new HomeRowContentSecondary((byte) 7));
        _lambda$_1409851394 = composableLambdaImpl59;
        ComposableLambdaImpl composableLambdaImpl60 = new ComposableLambdaImpl(-788199302, false, new HomeRowContentSecondary((byte) 8));
        _lambda$_788199302 = composableLambdaImpl60;
        ComposableLambdaImpl composableLambdaImpl61 = new ComposableLambdaImpl(-1151437736, false, new HomeRowContentSecondary((byte) 10));
        _lambda$_1151437736 = composableLambdaImpl61;
        ComposableLambdaImpl composableLambdaImpl62 = new ComposableLambdaImpl(395502914, false, new HomeRowContentSecondary((byte) 11));
        lambda$395502914 = composableLambdaImpl62;
        ComposableLambdaImpl composableLambdaImpl63 = new ComposableLambdaImpl(-2092358378, false, new HomeRowContentSecondary((byte) 12));
        _lambda$_2092358378 = composableLambdaImpl63;
        ComposableLambdaImpl composableLambdaImpl64 = new ComposableLambdaImpl(-885677718, false, new HomeRowContentSecondary((byte) 13));
        _lambda$_885677718 = composableLambdaImpl64;
        // HomeRowContentSecondary byte 15 gives the pc_files_up text.
        ComposableLambdaImpl composableLambdaImpl65 = new ComposableLambdaImpl(-1414302842, false, new HomeRowContentSecondary((byte) 15));
        _lambda$_1414302842 = composableLambdaImpl65;
        // This is the last assignment; once the initializer completes, every declared field holds
        // its wrapper.
        ComposableLambdaImpl composableLambdaImpl66 = new ComposableLambdaImpl(294999255, false, new ElevatedLambda2((byte) 16));
        lambda$294999255 = composableLambdaImpl66;
    }
}
