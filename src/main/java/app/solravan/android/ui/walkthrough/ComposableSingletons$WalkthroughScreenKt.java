/*
 * Creates eleven Compose lambda wrappers once, when the class initializes. Each is kept in a
 * public static final field, so every caller shares the same instance. Each wrapper is a
 * ComposableLambdaImpl built from an integer key, a false flag and a
 * ComposableSingletonsSettingsScreenKtExternalSyntheticLambda4 instance. These instances differ
 * from one another only in the byte they are given.
 */
package app.solravan.android.ui.walkthrough;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

import app.solravan.android.ui.settings.ComposableSingletonsSettingsScreenKtExternalSyntheticLambda4;

/**
 * Abstract with only static fields, so it serves purely as a holder.
 */
public abstract class ComposableSingletons$WalkthroughScreenKt {
    /**
     * Each field name carries its key, and an underscore right after the dollar sign marks a
     * negative key. So _lambda$_1291911774 holds key -1291911774, while lambda$1761698029 holds
     * 1761698029. Keep name and key in step when adding or editing a field.
     */
    public static final ComposableLambdaImpl _lambda$_1291911774;
    public static final ComposableLambdaImpl _lambda$_741933640;
    public static final ComposableLambdaImpl _lambda$_2003705387;
    public static final ComposableLambdaImpl lambda$1761698029;
    public static final ComposableLambdaImpl lambda$1077415245;
    public static final ComposableLambdaImpl _lambda$_1676728120;
    public static final ComposableLambdaImpl lambda$1868854244;
    public static final ComposableLambdaImpl _lambda$_1831605918;
    public static final ComposableLambdaImpl _lambda$_58891644;
    public static final ComposableLambdaImpl lambda$339003138;
    public static final ComposableLambdaImpl lambda$1800949009;

    static {
        ComposableSingletonsSettingsScreenKtExternalSyntheticLambda4 settingsContentLambda = new ComposableSingletonsSettingsScreenKtExternalSyntheticLambda4((byte) 19);
        // The first argument is the key Compose uses to identify this lambda group, and all eleven
        // keys here are distinct. The false argument builds the wrapper untracked.
        _lambda$_1291911774 = new ComposableLambdaImpl(-1291911774, false, settingsContentLambda);
        ComposableSingletonsSettingsScreenKtExternalSyntheticLambda4 settingsContentLambda2 = new ComposableSingletonsSettingsScreenKtExternalSyntheticLambda4((byte) 22);
        _lambda$_741933640 = new ComposableLambdaImpl(-741933640, false, settingsContentLambda2);
        ComposableSingletonsSettingsScreenKtExternalSyntheticLambda4 settingsContentLambda3 = new ComposableSingletonsSettingsScreenKtExternalSyntheticLambda4((byte) 23);
        _lambda$_2003705387 = new ComposableLambdaImpl(-2003705387, false, settingsContentLambda3);
        ComposableSingletonsSettingsScreenKtExternalSyntheticLambda4 settingsContentLambda4 = new ComposableSingletonsSettingsScreenKtExternalSyntheticLambda4((byte) 24);
        lambda$1761698029 = new ComposableLambdaImpl(1761698029, false, settingsContentLambda4);
        ComposableSingletonsSettingsScreenKtExternalSyntheticLambda4 settingsContentLambda5 = new ComposableSingletonsSettingsScreenKtExternalSyntheticLambda4((byte) 25);
        lambda$1077415245 = new ComposableLambdaImpl(1077415245, false, settingsContentLambda5);
        ComposableSingletonsSettingsScreenKtExternalSyntheticLambda4 settingsContentLambda6 = new ComposableSingletonsSettingsScreenKtExternalSyntheticLambda4((byte) 26);
        _lambda$_1676728120 = new ComposableLambdaImpl(-1676728120, false, settingsContentLambda6);
        ComposableSingletonsSettingsScreenKtExternalSyntheticLambda4 settingsContentLambda7 = new ComposableSingletonsSettingsScreenKtExternalSyntheticLambda4((byte) 27);
        lambda$1868854244 = new ComposableLambdaImpl(1868854244, false, settingsContentLambda7);
        ComposableSingletonsSettingsScreenKtExternalSyntheticLambda4 settingsContentLambda8 = new ComposableSingletonsSettingsScreenKtExternalSyntheticLambda4((byte) 28);
        _lambda$_1831605918 = new ComposableLambdaImpl(-1831605918, false, settingsContentLambda8);
        ComposableSingletonsSettingsScreenKtExternalSyntheticLambda4 settingsContentLambda9 = new ComposableSingletonsSettingsScreenKtExternalSyntheticLambda4((byte) 29);
        _lambda$_58891644 = new ComposableLambdaImpl(-58891644, false, settingsContentLambda9);
        // Bytes 19 and 22 through 29 go to the first nine fields, and 20 and 21 go to the last
        // two, so byte order does not follow field order. Each value from 19 to 29 is used once.
        ComposableSingletonsSettingsScreenKtExternalSyntheticLambda4 settingsContentLambda10 = new ComposableSingletonsSettingsScreenKtExternalSyntheticLambda4((byte) 20);
        lambda$339003138 = new ComposableLambdaImpl(339003138, false, settingsContentLambda10);
        ComposableSingletonsSettingsScreenKtExternalSyntheticLambda4 settingsContentLambda11 = new ComposableSingletonsSettingsScreenKtExternalSyntheticLambda4((byte) 21);
        lambda$1800949009 = new ComposableLambdaImpl(1800949009, false, settingsContentLambda11);
    }
}
